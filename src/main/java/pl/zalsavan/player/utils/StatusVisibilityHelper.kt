/*
 * Switches an activity's system bars between shown, portrait full-screen and landscape full-screen
 * by overwriting the decor view's system UI flags; each call replaces the whole flag set, so
 * whichever call ran last decides the mode.
 */
package pl.zalsavan.player.utils

import android.app.Activity
import android.view.View

object StatusVisibilityHelper {

    fun setStatusNormalMode(activity: Activity) {
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }

    fun setPortraitFullScreenMode(activity: Activity) {
        activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            or View.SYSTEM_UI_FLAG_FULLSCREEN)
    }

    /**
     * Same as portrait mode, but it also hides the navigation bar and lays the content out behind
     * it.
     */
    fun setLandscapeFullScreenMode(activity: Activity) {
        activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_FULLSCREEN)
    }
}
