// Stand-in for the compositor, for the start and the tests only: Robolectric gives a SurfaceView
// no surface of its own (its holder's surface is null). This hands it its window's surface, so
// PixelCopy samples what the window shows, as it would from a screen.
package stubs

import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowSurfaceView

@Implements(SurfaceView::class)
class ShadowWindowSurfaceView : ShadowSurfaceView() {

    /**
     * Builds a new holder object on every call, whereas SurfaceView always returns the same one.
     */
    @Implementation
    override fun getHolder(): SurfaceHolder = object : SurfaceHolder by fakeSurfaceHolder {
        override fun getSurface(): Surface? = realView.viewRootImpl?.mSurface
    }
}
