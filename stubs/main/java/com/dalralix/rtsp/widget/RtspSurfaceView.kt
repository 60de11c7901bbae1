// Stand-in for the RTSP view of an outside library that no registry here serves. It opens and
// ends a real RTSP session over TCP (OPTIONS, DESCRIBE, SETUP, PLAY, TEARDOWN); decoding and
// drawing the frames is a renderer and is not rebuilt, so the surface stays blank.
package com.dalralix.rtsp.widget

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.SurfaceView

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.Socket
import java.util.Base64
import java.util.concurrent.Executors

class RtspSurfaceView : SurfaceView {

    /** Told, on the main thread, when the session plays and when it fails. */
    interface RtspStatusListener {
        fun onRtspStatusPlaying() {}
        fun onRtspStatusFailed(message: String?) {}
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    var isStarted = false
        private set

    private var uri: Uri? = null
    private var username: String? = null
    private var password: String? = null
    private var userAgent: String? = null
    private var statusListener: RtspStatusListener? = null

    // One thread per view runs its sessions one after the other, so a stop always follows its start.
    private val worker = Executors.newSingleThreadExecutor { Thread(it, "rtsp").apply { isDaemon = true } }
    private var socket: Socket? = null
    private var cSeq = 0
    private var session: String? = null

    fun init(uri: Uri, username: String?, password: String?, userAgent: String?) {
        this.uri = uri
        this.username = username
        this.password = password
        this.userAgent = userAgent
    }

    fun setStatusListener(listener: RtspStatusListener?) {
        statusListener = listener
    }

    fun start(requestVideo: Boolean, requestAudio: Boolean) {
        val target = uri ?: return
        isStarted = true
        worker.execute {
            try {
                play(target, requestVideo, requestAudio)
                notify { it.onRtspStatusPlaying() }
            } catch (e: Exception) {
                close()
                notify { it.onRtspStatusFailed(e.message) }
            }
        }
    }

    fun stop() {
        isStarted = false
        worker.execute {
            try {
                socket?.let { request("TEARDOWN", uri.toString(), emptyMap(), it) }
            } catch (e: Exception) {
            }
            close()
        }
    }

    private fun play(target: Uri, requestVideo: Boolean, requestAudio: Boolean) {
        val connection = Socket(target.host, if (target.port > 0) target.port else 554)
        socket = connection
        cSeq = 0
        session = null
        val url = target.toString()
        request("OPTIONS", url, emptyMap(), connection)
        val sdp = request("DESCRIBE", url, mapOf("Accept" to "application/sdp"), connection)
        // Each media section of the SDP starts with m=<type>; its a=control names the track.
        var media = ""
        var tracks = 0
        for (line in sdp.lines()) {
            if (line.startsWith("m=")) {
                media = line.substring(2).substringBefore(' ')
            } else if (line.startsWith("a=control:") && (media == "video" && requestVideo || media == "audio" && requestAudio)) {
                val control = line.substring("a=control:".length).trim()
                val trackUrl = if (control.startsWith("rtsp://")) control else url.trimEnd('/') + "/" + control
                request("SETUP", trackUrl, mapOf("Transport" to "RTP/AVP/TCP;unicast;interleaved=${tracks * 2}-${tracks * 2 + 1}"), connection)
                tracks++
                media = ""
            }
        }
        request("PLAY", url, mapOf("Range" to "npt=0.000-"), connection)
    }

    /** Sends one request and returns the body of its answer; an answer other than 200 throws. */
    private fun request(method: String, url: String, headers: Map<String, String>, connection: Socket): String {
        val text = StringBuilder("$method $url RTSP/1.0\r\nCSeq: ${++cSeq}\r\n")
        userAgent?.let { text.append("User-Agent: $it\r\n") }
        if (username != null && password != null) {
            val token = Base64.getEncoder().encodeToString("$username:$password".toByteArray())
            text.append("Authorization: Basic $token\r\n")
        }
        session?.let { text.append("Session: $it\r\n") }
        headers.forEach { (name, value) -> text.append("$name: $value\r\n") }
        connection.getOutputStream().write(text.append("\r\n").toString().toByteArray())
        if (method == "TEARDOWN") {
            return ""
        }

        val input = connection.getInputStream()
        val status = readLine(input)
        var length = 0
        while (true) {
            val line = readLine(input)
            if (line.isEmpty()) break
            val name = line.substringBefore(':').trim()
            val value = line.substringAfter(':').trim()
            if (name.equals("Content-Length", true)) length = value.toInt()
            if (name.equals("Session", true)) session = value.substringBefore(';')
        }
        val body = ByteArray(length)
        var read = 0
        while (read < length) {
            val count = input.read(body, read, length - read)
            if (count < 0) break
            read += count
        }
        if (status.split(' ').getOrNull(1) != "200") {
            throw IllegalStateException("$method $url: $status")
        }
        return String(body)
    }

    private fun readLine(input: InputStream): String {
        val line = ByteArrayOutputStream()
        while (true) {
            val b = input.read()
            if (b < 0) {
                if (line.size() == 0) throw IllegalStateException("connection closed")
                break
            }
            if (b == '\n'.code) break
            if (b != '\r'.code) line.write(b)
        }
        return line.toString()
    }

    private fun close() {
        try {
            socket?.close()
        } catch (e: Exception) {
        }
        socket = null
    }

    private fun notify(event: (RtspStatusListener) -> Unit) {
        val listener = statusListener ?: return
        Handler(Looper.getMainLooper()).post { event(listener) }
    }
}
