/*
 * Checks the start of the app: the Application object is a BaseClass, and the launcher splash
 * shows its first-run layout when nothing is stored. It also pins a few R values to fixed numbers,
 * so any change that renumbers those resources fails here.
 */
package com.example.dreamify

import android.view.View
import com.example.dreamify.activities.BaseClass
import com.example.dreamify.activities.SplashScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** The start: BaseClass as the Application, then the launcher SplashScreen with its first-run layout. */
class StartAppTest : AppTestBase() {
    @Test
    fun launcherShowsFirstRunSplash() {
        assertTrue(app is BaseClass)
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        val binding = splash.mainBinding
        // Prints the screen and the layout state it saw, for reading in the test output.
        println("Screen shown: ${splash.javaClass.simpleName}, first-run layout " +
            if (binding.firstLayout.visibility == View.VISIBLE) "visible" else "hidden")
        assertEquals(View.VISIBLE, binding.firstLayout.visibility)
        assertEquals(View.GONE, binding.secondLayout.visibility)
        assertEquals(0x7f0c0020, R.layout.activity_splash)
    }

    @Test
    fun pinnedIdsMatchR() {
        // The values are compared exactly; resource changes that shift these ids make this test
        // fail.
        assertEquals(0x7f110021, R.string.app_name)
        assertEquals(0x7f09028e, R.id.startBtn)
        assertEquals(0x7f0c001d, R.layout.activity_home)
        assertEquals(0x7f050317, R.color.popup_bg)
        assertEquals(0x7f070108, R.drawable.app_logo)
    }
}
