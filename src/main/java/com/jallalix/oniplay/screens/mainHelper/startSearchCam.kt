/*
 * run calls search on the caller's thread. search reads the gateway and starts one port check per
 * host, and the thread that delivers the last answer runs finishSearch. That method reports the
 * cameras, saves them through Settings and reads back the slot rows. Only gatewayFound and finish
 * reach the main thread; start, searching, prefound and found run on whichever thread is current.
 */
package com.jallalix.oniplay.screens.mainHelper

import android.app.Activity
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.text.format.Formatter
import android.widget.TextView

import com.jallalix.oniplay.R
import com.jallalix.oniplay.callbacks.Callback
import com.jallalix.oniplay.callbacks.CallbackCam
import com.jallalix.oniplay.callbacks.CallbackCamMain
import com.jallalix.oniplay.libs.Helper
import com.jallalix.oniplay.libs.Settings

/**
 * Finds the RTSP cameras of the Wi-Fi network: every host of the gateway's /24 is tried on port
 * 554, and the cameras that answer are saved to their slots before the rows reach the caller.
 */
object startSearchCam {

    private const val RTSP_PORT = 554

    /**
     * Shows the gateway in text_gateway_ip and hands the rows [slot, IP, "554"] to callback.finish
     * on the main thread.
     */
    fun run(activity: Activity, callback: CallbackCamMain) {
        search(activity, object : CallbackCam() {
            override fun gatewayFound(ip: String) {
                activity.runOnUiThread {
                    val text_gateway_ip: TextView = activity.findViewById(R.id.text_gateway_ip)
                    text_gateway_ip.text = ip
                }
            }

            override fun finish(rtspIps: ArrayList<ArrayList<String>>) {
                Handler(Looper.getMainLooper()).post {
                    callback.finish(rtspIps)
                }
            }
        })
    }

    private fun search(ctx: Context, callbackCam: CallbackCam) {
        callbackCam.start()

        val wifiManager = ctx.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // The DHCP info holds the gateway as an int in network byte order.
        val gateway = Formatter.formatIpAddress(wifiManager.dhcpInfo.gateway)
        callbackCam.gatewayFound(gateway)

        val network = gateway.substringBeforeLast(".")
        val hosts = 1..254
        val actives = ArrayList<String>()
        var answered = 0
        // Each check has its own thread and waits at most 1000 ms, so all 254 run side by side.
        for (host in hosts) {
            Helper.checkPort("$network.$host", RTSP_PORT, object : Callback() {
                override fun call(status: String, value: String) {
                    // Answers come from as many threads as there are hosts; the last one finishes.
                    val done = synchronized(actives) {
                        if (status == "success") {
                            actives.add(value)
                        }
                        answered++
                        callbackCam.searching(answered.toString(), actives.size.toString())
                        answered == hosts.count()
                    }
                    if (done) {
                        finishSearch(ctx, actives, callbackCam)
                    }
                }
            })
        }
    }

    private fun finishSearch(ctx: Context, actives: ArrayList<String>, callbackCam: CallbackCam) {
        // Comparing the last number as an int puts .10 after .9; a string sort would not.
        actives.sortBy { it.substringAfterLast(".").toInt() }
        callbackCam.prefound(ArrayList(actives.map { arrayListOf(it, RTSP_PORT.toString()) }))
        actives.forEachIndexed { i, ip ->
            callbackCam.found(i, ip, RTSP_PORT)
        }

        // Settings returns [slot, IP] rows, with an empty IP for slots no camera filled (as
        // SettingsTest shows), and the port is appended to each.
        val settings = Settings()
        settings.init(ctx)
        settings.saveCams(ctx, actives)
        val cams = settings.getCams()
        for (cam in cams) {
            cam.add(RTSP_PORT.toString())
        }
        callbackCam.finish(cams)
    }
}
