/*
 * Subclasses build the view for one menu entry from a context and the parent root.
 */
package pl.zalsavan.player.ui.widget.player.menu

import android.content.Context
import android.view.View
import android.view.ViewGroup

abstract class PlayerMenuItem {
    abstract fun onCreateMenuItem(context: Context, root: ViewGroup): View
}
