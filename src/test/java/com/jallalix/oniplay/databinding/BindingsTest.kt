/*
 * Checks the view binding classes of four layouts. inflate must fill every bound view. bind on a
 * view without the layout's children must throw a NullPointerException naming the first id it
 * looks up. Views are inflated from the application themed with AppTheme.
 */
package com.jallalix.oniplay.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.RelativeLayout
import android.widget.ScrollView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
class BindingsTest {

    // MaterialButtonToggleGroup needs a MaterialComponents theme: the app's.
    private val context = RuntimeEnvironment.getApplication().apply { setTheme(com.jallalix.oniplay.R.style.AppTheme) }
    private val inflater = LayoutInflater.from(context)

    private fun assertEveryViewBound(binding: Any) {
        // The public fields are the bound views; a null one fails with the field's name as its
        // message.
        for (field in binding.javaClass.declaredFields.filter { Modifier.isPublic(it.modifiers) }) {
            assertNotNull(field.name, field.get(binding))
        }
    }

    @Test
    fun inflateBindsEveryViewOfItsLayout() {
        val main = ActivityMainBinding.inflate(inflater)
        // The layout's top view has the id container, so root and that field are the same view.
        assertSame(main.root, main.container)
        assertEveryViewBound(main)
        val splash = ActivitySplashBinding.inflate(inflater)
        assertSame(splash.root, splash.container)
        assertEveryViewBound(splash)
        val parent = FrameLayout(context)
        // With attachToParent true, the inflated root is added to parent.
        val live = FragmentLiveBinding.inflate(inflater, parent, true)
        assertSame(parent, live.root.parent)
        assertEveryViewBound(live)
        assertEveryViewBound(FragmentLogsBinding.inflate(inflater))
    }

    @Test
    fun bindOfAViewThatLacksOneNamesTheFirstMissing() {
        // Each bind gets an empty view of a class it accepts as its root, so what fails is the
        // lookup of a child, not a cast.
        val binds = mapOf<String, () -> Unit>(
            "camcount_layoutbar" to { ActivityMainBinding.bind(RelativeLayout(context)) },
            "imageView" to { ActivitySplashBinding.bind(RelativeLayout(context)) },
            "bnRotate0" to { FragmentLiveBinding.bind(ScrollView(context)) },
            "log_recycler" to { FragmentLogsBinding.bind(HorizontalScrollView(context)) })
        for ((id, bind) in binds) {
            try {
                bind()
                // fail throws an AssertionError, which the NullPointerException catch lets
                // through, so a bind that succeeds fails the test.
                fail("bind found $id")
            } catch (e: NullPointerException) {
                assertEquals("Missing required view with ID: com.jallalix.oniplay:id/$id", e.message)
            }
        }
    }
}
