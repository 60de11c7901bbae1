/*
 * Probes one host and port without blocking the caller. Each call starts its own thread, so many
 * checks can run at once, and the callback must expect to run off the caller's thread.
 */
package com.jallalix.oniplay.libs

import com.jallalix.oniplay.callbacks.Callback

import java.net.InetSocketAddress
import java.net.Socket

object Helper {

    /**
     * Tries a TCP connection to ip:port on a background thread and reports "success" or "error"
     * with the ip through callback.call, from that thread.
     */
    fun checkPort(ip: String, port: Int, callback: Callback) {
        Thread {
            val status = try {
                // use closes the socket whether connect succeeds or throws; a refusal, or no
                // answer within 1000 ms, gives "error".
                Socket().use { socket -> socket.connect(InetSocketAddress(ip, port), 1000) }
                "success"
            } catch (e: Exception) {
                "error"
            }
            callback.call(status, ip)
        }.start()
    }
}
