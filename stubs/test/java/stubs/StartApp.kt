// The start: launches the app under Robolectric, its host here, as a user would open it. Two
// camera stand-ins answer on loopback addresses and the Wi-Fi gateway points at 127.0.0.1, so the
// search stays on this machine. It prints what the screen shows and saves target/start.png.
// Not a test: it asserts nothing, and `mvn test -Dtest=StartApp` alone runs it.
package stubs

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.DhcpInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.widget.TextView

import com.jallalix.oniplay.R
import com.jallalix.oniplay.screens.MainActivity

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

import java.io.File
import java.net.InetAddress
import java.time.Duration

/** Makes the DHCP info of the Wi-Fi network name this address as its gateway. */
fun pointGatewayAt(address: String) {
    val wifi = RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE) as WifiManager
    // DhcpInfo keeps the address as an int in network byte order, first byte lowest.
    val bytes = InetAddress.getByName(address).address
    shadowOf(wifi).setDhcpInfo(DhcpInfo().apply {
        gateway = bytes.foldRight(0) { b, acc -> (acc shl 8) or (b.toInt() and 0xff) }
    })
}

/** Runs the main looper in steps of 50 ms until condition holds or the time is up. */
fun idleUntil(seconds: Long = 10, condition: () -> Boolean): Boolean {
    // The deadline is wall-clock time, while each step advances the main looper's own clock by 50
    // ms.
    val end = System.currentTimeMillis() + seconds * 1000
    while (!condition()) {
        if (System.currentTimeMillis() > end) return false
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
    return true
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowWindowSurfaceView::class])
class StartApp {

    @Test
    fun start() {
        val cameras = listOf(RtspCamera("127.0.0.2"), RtspCamera("127.0.0.3"))
        pointGatewayAt("127.0.0.1")

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { cameras.all { camera -> camera.requests.any { it.line.startsWith("PLAY") } } }
        // Three seconds of use: the frozen-picture watch restarts the blank streams once meanwhile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        Thread.sleep(300)

        println("gateway: " + activity.findViewById<TextView>(R.id.text_gateway_ip).text)
        println("active cameras: " + activity.findViewById<TextView>(R.id.camcount_layoutbar).text)
        activity.videoListCaption.forEach { println("tile: " + it.text) }
        for (camera in cameras) {
            camera.requests.forEach { println("camera ${camera.address} was asked: ${it.line} as ${it.credentials}") }
            camera.close()
        }

        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: " + file.absolutePath)
    }
}
