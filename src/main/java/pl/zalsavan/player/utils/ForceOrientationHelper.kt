/*
 * Locks the activity into portrait or landscape on request and releases the lock once the device
 * is physically turned to match, as read from the rotation vector sensor. forcePortrait or
 * forceLandscape sets requestedOrientation, records the forced flag and starts sensor updates.
 * Each reading becomes a roll angle, and when roll crosses the threshold for the forced side, the
 * activity returns to full-sensor rotation, listening stops and both flags clear. The flags
 * survive recreation through the Bundle methods, and pause and resume stop and restart listening
 * while a lock is active.
 */
package pl.zalsavan.player.utils

import android.content.Context
import android.content.pm.ActivityInfo
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import pl.zalsavan.player.utils.PlayerLog.LOGD
import pl.zalsavan.player.utils.PlayerLog.makeLogTag

/**
 * Base on activity requestedOrientation attr
 */
internal class ForceOrientationHelper(private val activity: FragmentActivity) : SensorEventListener, LifecycleObserver {
    /**
     * Both thresholds are compared against the absolute roll in degrees: a portrait lock is
     * released at 35 or less and a landscape lock at 75 or more.
     */
    private val PORTRAIT_TRESHOLD = 35
    private val LANDSCPAE_TRESHOLD = 75
    private var forcedLandscape = false
    private var forcedPortrait = false
    private var mSensorManager: SensorManager? = null
    private var mRotationSensor: Sensor? = null

    init {
        this.activity.lifecycle.addObserver(this)
        try {
            // If the lookup throws, a toast is shown and both sensor fields stay null.
            mSensorManager = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            mRotationSensor = mSensorManager!!.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        } catch (e: Exception) {
            Toast.makeText(activity, "Hardware compatibility issue", Toast.LENGTH_LONG).show()
        }

    }


    fun onRestoreInstanceState(savedState: Bundle) {
        LOGD(LOG_TAG, "landscape" + forcedLandscape + "portrait:" + forcedPortrait)
        forcedLandscape = savedState.getBoolean(FORCED_LANDSCAPE, false)
        forcedPortrait = savedState.getBoolean(FORCED_PORTRAIT, false)
    }

    fun onSaveInstanceState(outState: Bundle) {
        LOGD(LOG_TAG, "onSaveInstanceState" + forcedLandscape + "portrait:" + forcedPortrait)
        outState.putBoolean(FORCED_LANDSCAPE, forcedLandscape)
        outState.putBoolean(FORCED_PORTRAIT, forcedPortrait)
    }

    fun isForcingOrientation(): Boolean {
        return forcedLandscape || forcedPortrait
    }

    /**
     * Example: with a landscape lock, roll readings of 40 and then 80 degrees release the lock
     * only at 80; with a portrait lock, readings of 50 and then 30 release it only at 30.
     */
    private fun updateForcedOrientationIfNeeded(roll: Float) {
        if (forcedLandscape) {
            if (Math.abs(roll) >= LANDSCPAE_TRESHOLD){
                LOGD(LOG_TAG, "roll > 75")
                // Full-sensor lets the screen follow the device through any of the four rotations
                // again.
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                clearForcedOrientationInfo()
            }

        } else if (forcedPortrait) {
            // unlock all only when degree is back in portrait
            if (Math.abs(roll) <= PORTRAIT_TRESHOLD) {
                LOGD(LOG_TAG, "roll <= 35")
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                clearForcedOrientationInfo()
            }
        }
    }

    fun forcePortrait() {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        forcedPortrait = true
        forcedLandscape = false
        // Listening starts only here, in forceLandscape and in onResume, so no readings arrive
        // while nothing is locked.
        mSensorManager!!.registerListener(this, mRotationSensor, SENSOR_DELAY)
        LOGD(LOG_TAG, "forcePortrait")
    }

    fun forceLandscape() {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        forcedLandscape = true
        forcedPortrait = false
        mSensorManager!!.registerListener(this, mRotationSensor, SENSOR_DELAY)
        LOGD(LOG_TAG, "forceLandscape")
    }

    fun toggleOrientation() {
        if (activity.resources.configuration.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            forceLandscape()
        } else {
            forcePortrait()
        }
    }

    private fun clearForcedOrientationInfo() {
        LOGD(LOG_TAG, "clearForcedOrientationInfo")
        mSensorManager!!.unregisterListener(this)
        forcedLandscape = false
        forcedPortrait = false
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        // Re-registers only when a lock outlived the pause, for example one restored from a
        // Bundle.
        if (forcedPortrait || forcedLandscape) {
            mSensorManager!!.registerListener(this, mRotationSensor, SENSOR_DELAY)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        mSensorManager!!.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor == mRotationSensor) {
            // Rotation vector events can carry a fifth, heading-accuracy value, so only the first
            // four components are passed on to getRotationMatrixFromVector.
            if (event.values.size > 4) {
                val truncatedRotationVector = FloatArray(4)
                System.arraycopy(event.values, 0, truncatedRotationVector, 0, 4)
                onSensorDataChanged(truncatedRotationVector)
            } else {
                onSensorDataChanged(event.values)
            }
        }
    }

    private fun onSensorDataChanged(vectors: FloatArray) {
        val rotationMatrix = FloatArray(9)
        val rotated = FloatArray(9)

        SensorManager.getRotationMatrixFromVector(rotationMatrix, vectors)
        // Remapping with the X and Z axes measures angles for a device held upright rather than
        // lying flat.
        SensorManager.remapCoordinateSystem(rotationMatrix,
                SensorManager.AXIS_X, SensorManager.AXIS_Z, rotated)
        val orientation = FloatArray(3)
        SensorManager.getOrientation(rotated, orientation)
        val pitch = orientation[1] * FROM_RADS_TO_DEGS
        // getOrientation returns radians; multiplying by -57 gives roughly degrees with the sign
        // flipped, which the absolute-value checks ignore.
        val roll = orientation[2] * FROM_RADS_TO_DEGS
        LOGD(LOG_TAG, "roll " + roll)
        updateForcedOrientationIfNeeded(roll)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) { /* do nothing */
    }

    companion object {
        val FORCED_PORTRAIT = "FORCED_PORTRAIT"
        val FORCED_LANDSCAPE = "FORCED_LANDSCAPE"
        private val LOG_TAG = makeLogTag("ForceOrientationHelper")
        /**
         * Passed to registerListener as a requested sampling period in microseconds, about two
         * readings per second.
         */
        private val SENSOR_DELAY = 500 * 1000 // 500ms
        private val FROM_RADS_TO_DEGS = -57
    }
}
