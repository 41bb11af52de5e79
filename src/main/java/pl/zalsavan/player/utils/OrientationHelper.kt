/*
 * Reports whether the context's current resource configuration is landscape or portrait; when the
 * configuration reports neither, both checks return false.
 */
package pl.zalsavan.player.utils

import android.content.Context
import android.content.res.Configuration

internal object OrientationHelper {

    fun isInLandscape(context: Context): Boolean {
        return isInOrientation(Configuration.ORIENTATION_LANDSCAPE, context)
    }

    fun isInPortraint(context: Context): Boolean {
        return isInOrientation(Configuration.ORIENTATION_PORTRAIT, context)
    }

    private fun isInOrientation(orientationType: Int, context: Context): Boolean {
        return context.resources.configuration.orientation == orientationType
    }
}
