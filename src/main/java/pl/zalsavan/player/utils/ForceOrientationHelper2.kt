/*
 * Keeps the activity's requested orientation in step with the physical angle reported by an
 * OrientationEventListener, with a manual override. forcePortrait and forceLandscape switch to the
 * sensor variant of that orientation and set a flag. While a flag is set, readings are used only
 * to clear it once the device itself reaches the forced orientation, and requestedOrientation is
 * left as it was. With no flag set, a reading within 10 degrees of portrait or landscape switches
 * requestedOrientation to that side. The listener runs only between resume and pause, and the
 * flags survive recreation through the Bundle methods.
 */
package pl.zalsavan.player.utils

import android.content.pm.ActivityInfo
import android.hardware.SensorManager
import android.os.Bundle
import android.util.Log
import android.view.OrientationEventListener

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Base on activity requestedOrientation attr
 */
internal class ForceOrientationHelper2(private val activity: FragmentActivity) : LifecycleObserver {

    private var forcedLandscape = false
    private var forcedPortrait = false
    private val orientationListener = object : OrientationEventListener(activity, SensorManager.SENSOR_DELAY_NORMAL) {
        override fun onOrientationChanged(degrees: Int) {
            Log.d(ForceOrientationHelper2.LOG_TAG, "degrees changed: $degrees")
            // Unknown is reported when the device is too flat to give an angle, so such readings
            // are dropped rather than treated as a rotation.
            if (degrees == OrientationEventListener.ORIENTATION_UNKNOWN) return
            updateForcedOrientationIfNeeded(degrees)
        }
    }

    init {
        this.activity.lifecycle.addObserver(this)
    }

    fun onRestoreInstanceState(savedState: Bundle) {
        Log.d(LOG_TAG, "landscape" + forcedLandscape + "portrait:" + forcedPortrait)
        forcedLandscape = savedState.getBoolean(FORCED_LANDSCAPE, false)
        forcedPortrait = savedState.getBoolean(FORCED_PORTRAIT, false)
    }

    fun onSaveInstanceState(outState: Bundle) {
        Log.d(LOG_TAG, "onSaveInstanceState" + forcedLandscape + "portrait:" + forcedPortrait)
        outState.putBoolean(FORCED_LANDSCAPE, forcedLandscape)
        outState.putBoolean(FORCED_PORTRAIT, forcedPortrait)
    }


    //           landscape 90
    //-----------------------------------
    //-----------------------------------
    //-----------------------------------
    //portrait 0 |-------------| 270  180
    //-----------------------------------
    //-----------------------------------
    internal fun updateForcedOrientationIfNeeded(rotation: Int) {
        // A landscape lock is released at either landscape angle; the activity keeps
        // SENSOR_LANDSCAPE until a later unforced reading changes it.
        if (forcedLandscape) {
            if (isDeviceInLandscape(rotation)) {
                Log.d(LOG_TAG, "Unlocking landscape orientation")
                clearForcedOrientationInfo()
            }
        } else if (forcedPortrait) {
            if (isDeviceInPortrait(rotation)) {
                Log.d(LOG_TAG, "Unlocking portrait orientation")
                clearForcedOrientationInfo()
            }
        } else {
            // Between the windows, for example at 45 or 135 degrees, neither branch runs and the
            // current request stays.
            if(isDeviceInLandscape(rotation)){
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            }
            else if(isDeviceInPortrait(rotation)){
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            }
        }
    }

    private fun isDeviceInLandscape(rotation: Int): Boolean {
        // True within 10 degrees of 90 or 270, for example at 85 or 275, and false at 80 or 100.
        return epsilonCheck(LEFT_LANDSCAPE, rotation, EPSILON) or epsilonCheck(RIGHT_LANDSCAPE, rotation, EPSILON);
    }

    private fun isDeviceInPortrait(rotation: Int): Boolean {
        return epsilonCheck(PORTRAIT, rotation, EPSILON) or epsilonCheck(PORTRAIT_UPSIDE, rotation, EPSILON);
    }

    fun forcePortrait() {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        forcedPortrait = true
        forcedLandscape = false
        Log.d(LOG_TAG, "Orientation is locked to portrait")
    }

    fun forceLandscape() {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        forcedLandscape = true
        forcedPortrait = false
        Log.d(LOG_TAG, "Orientation is locked to landscape")
    }

    private fun clearForcedOrientationInfo() {
        Log.d(LOG_TAG, "clearForcedOrientationInfo")
        forcedLandscape = false
        forcedPortrait = false
    }

    fun toggleOrientation() {
        if (activity.resources.configuration.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            forceLandscape()
        } else {
            forcePortrait()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        // enable starts delivering readings, so nothing arrives before the first resume or after
        // pause.
        orientationListener.enable()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        orientationListener.disable()
    }

    fun isForcingOrientation(): Boolean {
        return forcedPortrait || forcedLandscape
    }

    private fun epsilonCheck(orientation_degree: Int, rotation: Int, epsilon: Int): Boolean {
        // Adding 360 before the second modulo keeps diff in 0..359 even when rotation is below the
        // target. For example, rotation 355 against portrait 0 gives 355, which is above 350, so
        // it counts as portrait.
        val diff = ((rotation - orientation_degree) % 360 + 360) % 360
        return diff < epsilon || diff > 360 - epsilon
    }

    companion object {
        val PORTRAIT = 0
        val FORCED_PORTRAIT = "FORCED_PORTRAIT"
        val FORCED_LANDSCAPE = "FORCED_LANDSCAPE"
        internal val LOG_TAG = "ForceOrientationHelper2"
        val LEFT_LANDSCAPE = 90
        val RIGHT_LANDSCAPE = 270
        val PORTRAIT_UPSIDE = 180
        val EPSILON = 10
    }
}
