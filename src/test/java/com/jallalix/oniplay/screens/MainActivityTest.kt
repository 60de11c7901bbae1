package com.jallalix.oniplay.screens

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper

import com.jallalix.oniplay.R
import com.jallalix.oniplay.callbacks.CallbackCamMain
import com.jallalix.oniplay.libs.Settings
import com.jallalix.oniplay.screens.mainHelper.startSearchCam

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

import stubs.RtspCamera
import stubs.ShadowWindowSurfaceView
import stubs.idleUntil
import stubs.pointGatewayAt

import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowWindowSurfaceView::class])
class MainActivityTest {

    /**
     * Filled by start and closed after every test, even a failing one, so no server outlives its
     * test.
     */
    private val cameras = ArrayList<RtspCamera>()
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    @After
    fun closeCameras() {
        cameras.forEach { it.close() }
    }

    /** Starts camera stand-ins on these loopback addresses and the app on 127.0.0.1's network. */
    private fun start(vararg addresses: String) {
        addresses.forEach { cameras.add(RtspCamera(it)) }
        pointGatewayAt("127.0.0.1")
        // setup runs the activity through create, start and resume, and the search this begins
        // must find the servers already listening.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
    }

    /** Starts the app and waits until the search has built the grid and its streams started. */
    private fun launch(vararg addresses: String) {
        start(*addresses)
        // Eight tiles are the default of four per screen on two pages, whether filled or not.
        assertTrue(idleUntil { activity.videoList.size == 8 })
        idle(100)
    }

    /**
     * idleFor moves the paused looper's clock on by millis and runs every task due by then.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    private fun flipper() = view<LinearLayout>(R.id.linearlayout_main).getChildAt(0) as ViewFlipper

    /**
     * Each flipper child is a GridLayout page; the default gives [4, 4].
     */
    private fun pageSizes() = (0 until flipper().childCount).map { (flipper().getChildAt(it) as GridLayout).childCount }

    private fun captions() = activity.videoListCaption.map { it.text.toString() }

    /** A finger on the stage from one point to another in 50 ms. */
    private fun gesture(fromX: Float, fromY: Float, toX: Float, toY: Float) {
        val stage: View = view(R.id.container)
        val start = SystemClock.uptimeMillis()
        // All events share one down time, and the moves go 1/5 to 4/5 of the way in 10 ms steps. A
        // 250 px swipe in 50 ms is far past the listener's 100 px and 100 px/s limits. A tap has
        // no movement, so it comes out as a single tap.
        stage.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, fromY, 0))
        for (step in 1..4) {
            stage.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10, MotionEvent.ACTION_MOVE,
                fromX + (toX - fromX) * step / 5, fromY + (toY - fromY) * step / 5, 0))
        }
        stage.dispatchTouchEvent(MotionEvent.obtain(start, start + 50, MotionEvent.ACTION_UP, toX, toY, 0))
    }

    /**
     * Screen y grows downward, so swipeUp goes from 400 to 100 and the listener calls onSwipeTop.
     */
    private fun swipeUp() = gesture(160f, 400f, 160f, 100f)
    private fun swipeDown() = gesture(160f, 100f, 160f, 400f)
    private fun swipeRight() = gesture(50f, 300f, 300f, 300f)
    private fun swipeLeft() = gesture(300f, 300f, 50f, 300f)
    private fun tap() = gesture(160f, 300f, 160f, 300f)

    @Test
    fun startOpensTheLauncherActivityFullScreenAndHidesTheBar() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.resolveActivity(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0)!!
        assertEquals(MainActivity::class.java.name, launcher.activityInfo.name)
        // The launcher entry is MainActivity, and it declares that it handles orientation changes
        // itself.
        assertTrue(launcher.activityInfo.configChanges and ActivityInfo.CONFIG_ORIENTATION != 0)

        start()
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        assertTrue(activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION != 0)
        assertEquals(View.VISIBLE, view<View>(R.id.layout_bar).visibility)
        // The bar shows at start and is hidden after at most 50 ms of looper time.
        idle(50)
        assertEquals(View.INVISIBLE, view<View>(R.id.layout_bar).visibility)
        assertTrue(idleUntil { activity.videoList.size == 8 })
    }

    @Test
    fun searchHandsTheSlotsOfTheAnsweringCamerasToTheMainThread() {
        // Started in reverse order, because the rows must come back sorted by their last number.
        launch("127.0.0.3", "127.0.0.2")
        assertEquals("127.0.0.1", view<TextView>(R.id.text_gateway_ip).text.toString())

        var rows: ArrayList<ArrayList<String>>? = null
        // A second search besides the one launch waited for; its finish must arrive on the main
        // thread.
        startSearchCam.run(activity, object : CallbackCamMain() {
            override fun finish(rtspIps: ArrayList<ArrayList<String>>) {
                assertTrue(Looper.getMainLooper().isCurrentThread)
                rows = rtspIps
            }
        })
        assertTrue(idleUntil { rows != null })
        // Cameras fill the first slots in address order, the remaining slots keep an empty
        // address, and every row ends with 554.
        val expected = SLOTS.mapIndexed { i, slot -> listOf(slot, listOf("127.0.0.2", "127.0.0.3").getOrElse(i) { "" }, "554") }
        assertEquals(expected, rows)
    }

    @Test
    fun gridCaptionsTheFoundCamerasCountsThemAndPlaysTheirStreams() {
        launch("127.0.0.2", "127.0.0.3")
        // A filled tile is captioned with its slot and address; an empty one with Cam and its
        // position counted from 1.
        assertEquals(listOf("ef - 127.0.0.2", "et - 127.0.0.3") + (3..8).map { "Cam $it" }, captions())
        assertEquals(listOf(4, 4), pageSizes())
        // Only tiles with a camera start their view.
        assertTrue(activity.videoList[0].isStarted)
        assertFalse(activity.videoList[2].isStarted)
        assertTrue(idleUntil { view<TextView>(R.id.camcount_layoutbar).text.toString() == "2" })

        for (camera in cameras) {
            val url = "rtsp://${camera.address}/live/ch00_0"
            assertTrue(idleUntil { camera.requests.any { it.line.startsWith("PLAY $url ") } })
            // SETUP goes to a track URL that begins with the stream URL, so the startsWith test
            // covers it too.
            for (method in listOf("DESCRIBE", "SETUP", "PLAY")) {
                assertTrue(camera.requests.any { it.line.startsWith("$method $url") && it.credentials == "admin:secret" })
            }
        }
    }

    @Test
    fun savedLoginReplacesTheBuiltInOne() {
        Settings().apply { init(RuntimeEnvironment.getApplication()) }.run {
            // Saved before launch so the activity reads them. An empty password is still sent,
            // which gives the credentials viewer:.
            saveSetting("camUser", "viewer")
            saveSetting("camPassword", "")
        }
        launch("127.0.0.2")
        assertTrue(idleUntil { cameras[0].requests.any { it.line.startsWith("PLAY") } })
        // all includes OPTIONS, so no request may carry the built-in login.
        assertTrue(cameras[0].requests.all { it.credentials == "viewer:" })
    }

    @Test
    fun ninthCameraKeepsItsSlotButGetsNoTile() {
        launch(*(2..10).map { "127.0.0.$it" }.toTypedArray())
        assertEquals(SLOTS.mapIndexed { i, slot -> "$slot - 127.0.0.${i + 2}" }, captions())
        // The ninth camera is still saved, in the row after the eight slots, under custom-8.
        assertEquals(listOf("custom-8", "127.0.0.10"), Settings().apply { init(activity) }.getCams()[8])
        // The count starts at the 9 found and settles at the 8 tiles' cameras that answered.
        assertTrue(idleUntil { view<TextView>(R.id.camcount_layoutbar).text.toString() == "8" })
    }

    @Test
    fun searchThatFindsNoCameraLeavesEightEmptyTiles() {
        launch()
        assertEquals((1..8).map { "Cam $it" }, captions())
        assertEquals("0", view<TextView>(R.id.camcount_layoutbar).text.toString())
        assertTrue(activity.videoList.none { it.isStarted })
    }

    @Test
    fun swipeUpAndDownChangeCamerasPerScreenAndRestartTheStreams() {
        launch("127.0.0.2")
        val before = ArrayList(activity.videoList)
        swipeDown()
        // screenTypeCurrent indexes the portrait choices [2, 3, 4] cameras per screen. swipeDown
        // moves from index 2 to index 1, three per screen, so eight tiles make pages of 2, 3 and
        // 3.
        assertEquals("Tela com 3 câmeras", ShadowToast.getTextOfLatestToast())
        assertEquals("1", Settings().apply { init(activity) }.loadSetting("screenTypeCurrent"))
        // The old views stop at once; the new ones start only after the looper runs.
        assertFalse(before[0].isStarted)
        idle(100)
        assertEquals(listOf(2, 3, 3), pageSizes())
        assertTrue(activity.videoList[0].isStarted)

        swipeUp()
        assertEquals("Tela com 4 câmeras", ShadowToast.getTextOfLatestToast())
        assertEquals("2", Settings().apply { init(activity) }.loadSetting("screenTypeCurrent"))
        idle(100)
        assertEquals(listOf(4, 4), pageSizes())
    }

    @Test
    fun swipesPastEitherEndChangeNothing() {
        launch()
        // Index 2 is the last choice, so swipeUp shows no toast.
        swipeUp()
        assertEquals(0, ShadowToast.shownToastCount())
        swipeDown()
        swipeDown()
        assertEquals("Tela com 2 câmeras", ShadowToast.getTextOfLatestToast())
        // Index 0 is the first choice, so this third swipeDown adds no toast.
        swipeDown()
        assertEquals(2, ShadowToast.shownToastCount())
        idle(100)
        assertEquals(listOf(2, 2, 2, 2), pageSizes())
    }

    @Test
    fun swipeLeftAndRightTurnThePagesAndBlackenEmptySlots() {
        launch("127.0.0.2")
        // Pages are inserted first, so the first page of tiles is the flipper's last child.
        assertEquals(1, flipper().displayedChild)
        swipeRight()
        assertEquals(0, flipper().displayedChild)
        // With one camera only tile 0 is filled; empty tiles are black and filled ones
        // transparent.
        assertEquals(Color.BLACK, (activity.videoList[5].background as ColorDrawable).color)
        assertEquals(Color.TRANSPARENT, (activity.videoList[0].background as ColorDrawable).color)
        swipeLeft()
        assertEquals(1, flipper().displayedChild)
    }

    @Test
    fun oneTapTogglesTheBarTwoDoNotAndTheBarOrCloseHidesIt() {
        launch()
        val bar: View = view(R.id.layout_bar)
        // A single tap shows the bar only after a wait, and 500 ms is enough; two taps 200 ms
        // apart leave the bar hidden.
        tap()
        idle(500)
        assertEquals(View.VISIBLE, bar.visibility)
        view<View>(R.id.close_layoutbar).performClick()
        assertEquals(View.INVISIBLE, bar.visibility)

        tap()
        idle(200)
        tap()
        idle(500)
        assertEquals(View.INVISIBLE, bar.visibility)

        tap()
        idle(500)
        assertEquals(View.VISIBLE, bar.visibility)
        bar.performClick()
        assertEquals(View.INVISIBLE, bar.visibility)
    }

    @Test
    fun turningTheDeviceRebuildsWithThatOrientationsChoices() {
        // Index 1 means three per screen in portrait and two in landscape, whose choices are [1,
        // 2, 4].
        Settings().apply { init(RuntimeEnvironment.getApplication()) }.saveSetting("screenTypeCurrent", "1")
        launch("127.0.0.2")
        assertEquals(listOf(2, 3, 3), pageSizes())
        val before = ArrayList(activity.videoList)

        RuntimeEnvironment.setQualifiers("+land")
        controller.configurationChange()
        assertFalse(before[0].isStarted)
        idle(100)
        assertEquals(listOf("1", "2", "4"), activity.listScreensTypes)
        assertEquals(listOf(2, 2, 2, 2), pageSizes())
        swipeUp()
        // swipeUp moves to index 2, which is four per screen; back in portrait index 2 is also
        // four, giving [4, 4].
        assertEquals("Tela com 4 câmeras", ShadowToast.getTextOfLatestToast())

        RuntimeEnvironment.setQualifiers("+port")
        controller.configurationChange()
        idle(100)
        assertEquals(listOf("2", "3", "4"), activity.listScreensTypes)
        assertEquals(listOf(4, 4), pageSizes())

        // A turn while the frozen-picture watch waits to restart a stream leaves the old view stopped.
        val stopped = activity.videoList[0]
        assertTrue(idleUntil { !stopped.isStarted })
        RuntimeEnvironment.setQualifiers("+land")
        controller.configurationChange()
        idle(600)
        assertFalse(stopped.isStarted)
    }

    @Test
    fun frozenPictureStopsAndRestartsTheStream() {
        launch("127.0.0.2")
        val camera = cameras[0]
        // The view draws no frames, so two samples are equal: it is stopped and started again.
        assertTrue(idleUntil { camera.requests.count { it.line.startsWith("PLAY") } >= 2 })
        // The restart sends TEARDOWN on the old session before the second PLAY.
        assertTrue(camera.requests.any { it.line.startsWith("TEARDOWN") })
        assertTrue(activity.videoList[0].isStarted)
    }

    companion object {
        /**
         * The eight slot names, in the order Settings stores rows.
         */
        val SLOTS = listOf("ef", "et", "if", "it", "ee", "ed", "custom-1", "custom-2")
    }
}
