package pl.zalsavan.player.ui.widget.player.menu

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.content.res.AppCompatResources

import pl.zalsavan.player.R

/**
 * Represents menu item, which apperance is represented by just one icon - eg. Share, Fullscreen etc
 * If you want to append youtr own menuItem to menuBar view consider inheriting from [PlayerMenuItem]
 * and overriding [onCreateMenuItem] method
 */
internal class IconMenuItem(
        val icon: Drawable,
        val onItemClickListener: View.OnClickListener?,
        val contentDescription: CharSequence? = null
) : PlayerMenuItem() {
    override fun onCreateMenuItem(context: Context, root: ViewGroup): View {
        val layoutInflater = LayoutInflater.from(context)
        // attachToRoot is false: root only supplies layout params, and the caller adds the view.
        // The layout's root must be an ImageView, or the cast throws ClassCastException.
        val menuItem = layoutInflater.inflate(R.layout.tvp_player_icon_menu_item, root, false) as ImageView
        menuItem.setImageDrawable(icon)
        menuItem.setOnClickListener(onItemClickListener)
        menuItem.setContentDescription(contentDescription)
        return menuItem
    }

    companion object Factory {
        fun createShareMenuItem(context: Context, onItemClickListener: View.OnClickListener?): IconMenuItem {
            // The !! throws if the share drawable cannot be loaded.
            return IconMenuItem(
                    AppCompatResources.getDrawable(context, R.drawable.tvp_player_ic_default_share)!!,
                    onItemClickListener,
                    context.getString(R.string.tvp_player_accessibility_share)
            )
        }

    }
}
