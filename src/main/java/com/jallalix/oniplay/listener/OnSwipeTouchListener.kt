/*
 * Feeds every touch event of a view to a GestureDetector and maps its results onto open hooks: a
 * fling becomes one of four swipes, and each single tap becomes onClick with the touched view.
 * onTouch stores that view before the detector runs, so the tap hook gets the view of the same
 * gesture even when one instance serves several views.
 */
package com.jallalix.oniplay.listener

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import kotlin.math.abs

/**
 * Turns the touches of the views it is set on into swipes in four directions and single taps.
 * Every hook does nothing; subclasses override those they handle.
 */
open class OnSwipeTouchListener(ctx: Context) : View.OnTouchListener {

    // Without double-tap detection every tap reaches onClick; the listener's users count them.
    private val gestureDetector = GestureDetector(ctx, GestureListener()).apply { setOnDoubleTapListener(null) }

    private var touchedView: View? = null

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        touchedView = v
        return gestureDetector.onTouchEvent(event)
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        // Returning true on down is what lets the detector see the rest of the gesture.
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            touchedView?.let { onClick(e, it) }
            return true
        }

        // The main direction of the move decides the swipe; short or slow moves are none.
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // This callback can get a null start event; with no start point there is no distance,
            // so no swipe is reported.
            if (e1 == null) {
                return false
            }
            val diffX = e2.x - e1.x
            val diffY = e2.y - e1.y
            // Equal distances count as vertical. Example: 250 px right and 0 down in 50 ms passes
            // both limits and calls onSwipeRight; a 90 px move is ignored however fast it is.
            if (abs(diffX) > abs(diffY)) {
                if (abs(diffX) < SWIPE_THRESHOLD || abs(velocityX) < SWIPE_VELOCITY_THRESHOLD) {
                    return false
                }
                if (diffX > 0) onSwipeRight() else onSwipeLeft()
            } else {
                if (abs(diffY) < SWIPE_THRESHOLD || abs(velocityY) < SWIPE_VELOCITY_THRESHOLD) {
                    return false
                }
                if (diffY > 0) onSwipeBottom() else onSwipeTop()
            }
            // True is returned only when a swipe hook ran.
            return true
        }
    }

    open fun onSwipeRight() {}

    open fun onSwipeLeft() {}

    open fun onSwipeTop() {}

    open fun onSwipeBottom() {}

    open fun onClick(e: MotionEvent?, v: View) {}

    companion object {
        /**
         * The distance in pixels and the speed in pixels per second that a fling needs along its
         * main direction.
         */
        private const val SWIPE_THRESHOLD = 100
        private const val SWIPE_VELOCITY_THRESHOLD = 100
    }
}
