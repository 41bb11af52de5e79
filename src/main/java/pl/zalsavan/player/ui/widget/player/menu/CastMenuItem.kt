/*
 * Builds a media route (cast) button as a menu entry, square at the default button size with the
 * default button background, and keeps it in mediaRouteButton for outside access.
 */
package pl.zalsavan.player.ui.widget.player.menu

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.mediarouter.app.MediaRouteButton

import pl.zalsavan.player.R

internal class CastMenuItem : PlayerMenuItem() {

    /**
     * Set only by onCreateMenuItem, so reading it before that throws, and each later call replaces
     * it with a new button.
     */
    lateinit var mediaRouteButton: MediaRouteButton
        private set

    override fun onCreateMenuItem(context: Context, root: ViewGroup): View {
        val resources = context.resources
        this.mediaRouteButton = MediaRouteButton(context)

        var buttonSize = resources.getDimensionPixelSize(R.dimen.tvp_player_default_button_size)
        val params = ViewGroup.LayoutParams(buttonSize, buttonSize)
        mediaRouteButton.layoutParams = params
        mediaRouteButton.background = ResourcesCompat.getDrawable(
                context.resources,
                R.drawable.tvp_player_default_btn_background,
                null)

        return mediaRouteButton
    }
}
