/*
 * Circular progress spinner drawn in white, with its stroke width taken from the player's progress
 * width dimension resource.
 */
package pl.zalsavan.player.ui.widget

import android.content.Context
import android.graphics.Color
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import pl.zalsavan.player.R

class DefaultProgressDrawable(context: Context) : CircularProgressDrawable(context) {
    init {
        setColorSchemeColors(Color.WHITE)
        strokeWidth = context.resources.getDimension(R.dimen.tvp_player_progress_width)
    }
}
