// Stand-in for a device: an RTSP camera on a loopback address, for the start and the tests only.
// It answers OPTIONS, DESCRIBE (one H.264 video track), SETUP, PLAY and TEARDOWN, sends no media,
// and records each request's line and credentials.
package stubs

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

class RtspCamera(val address: String, port: Int = 554) : AutoCloseable {

    /** The request line, such as "PLAY rtsp://127.0.0.2/live/ch00_0 RTSP/1.0", and "user:password". */
    data class Request(val line: String, val credentials: String?)

    val requests = CopyOnWriteArrayList<Request>()

    private val server = ServerSocket(port, 50, InetAddress.getByName(address))
    private val sessions = AtomicInteger(1000)

    init {
        thread(isDaemon = true, name = "camera $address") {
            while (!server.isClosed) {
                val client = try { server.accept() } catch (e: Exception) { break }
                thread(isDaemon = true) { serve(client) }
            }
        }
    }

    private fun serve(client: Socket) = client.use {
        val input = BufferedReader(InputStreamReader(client.getInputStream()))
        val output = client.getOutputStream()
        val session = sessions.incrementAndGet().toString()
        while (true) {
            val line = input.readLine() ?: break
            if (line.isEmpty()) continue
            val headers = HashMap<String, String>()
            while (true) {
                val header = input.readLine() ?: break
                if (header.isEmpty()) break
                headers[header.substringBefore(':').trim().lowercase()] = header.substringAfter(':').trim()
            }
            repeat(headers["content-length"]?.toInt() ?: 0) { input.read() }
            // Credentials are only recorded, never checked: every request gets 200 or 501, whereas
            // an RTSP server that requires a login answers 401 Unauthorized to a request without
            // valid ones.
            val credentials = headers["authorization"]?.takeIf { it.startsWith("Basic ") }
                ?.let { String(Base64.getDecoder().decode(it.substring(6))) }
            requests.add(Request(line, credentials))

            val url = line.split(' ').getOrElse(1) { "" }
            var body = ""
            val reply = StringBuilder()
            when (line.substringBefore(' ')) {
                "OPTIONS" -> reply.append("Public: OPTIONS, DESCRIBE, SETUP, PLAY, TEARDOWN\r\n")
                "DESCRIBE" -> {
                    body = "v=0\r\no=- $session 1 IN IP4 $address\r\ns=camera\r\nc=IN IP4 0.0.0.0\r\nt=0 0\r\n" +
                        "m=video 0 RTP/AVP 96\r\na=rtpmap:96 H264/90000\r\na=control:trackID=0\r\n"
                    reply.append("Content-Base: $url/\r\nContent-Type: application/sdp\r\n")
                }
                "SETUP" -> reply.append("Session: $session;timeout=60\r\nTransport: ${headers["transport"]}\r\n")
                "PLAY", "TEARDOWN" -> reply.append("Session: $session\r\n")
                else -> {
                    output.write("RTSP/1.0 501 Not Implemented\r\nCSeq: ${headers["cseq"]}\r\n\r\n".toByteArray())
                    continue
                }
            }
            output.write(("RTSP/1.0 200 OK\r\nCSeq: ${headers["cseq"]}\r\n$reply" +
                "Content-Length: ${body.length}\r\n\r\n$body").toByteArray())
        }
    }

    override fun close() {
        server.close()
    }
}
