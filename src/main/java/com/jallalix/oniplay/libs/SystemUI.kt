/*
 * Keeps no state, so one instance can set the full-screen flags on any window, and the call must
 * be repeated for each window.
 */
package com.jallalix.oniplay.libs

import android.view.View
import android.view.Window
import android.view.WindowManager

class SystemUI {

    /**
     * Hides the status and navigation bars; a swipe from an edge shows them for a moment.
     */
    fun fullscreen(window: Window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }
}
