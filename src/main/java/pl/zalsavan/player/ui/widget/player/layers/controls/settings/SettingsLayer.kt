/*
 * Owns the settings view. It builds the SettingsController that fills the list and sets up the
 * list layout, and show and hide toggle the whole layer for ControlsNavigatorImpl.
 */
package pl.zalsavan.player.ui.widget.player.layers.controls.settings

import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pl.zalsavan.player.R
import pl.zalsavan.player.databinding.TvpPlayerLayerControlsSettingsBinding

class SettingsLayer(val binding: TvpPlayerLayerControlsSettingsBinding) {

    private val context = binding.root.context

    /**
     * The controller binds the main group's adapter in its constructor, before setupList adds the
     * layout manager and the divider.
     */
    val settingsController = SettingsController(context, binding)

    init {
        setupList()
    }

    private fun setupList() {
        val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
            this.setDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.tvp_player_default_light_divider, null)!!)
        }
        binding.menuList.addItemDecoration(decoration)
        binding.menuList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Fixed size tells the list that its own bounds do not depend on the adapter contents, so
        // item changes skip a full relayout.
        binding.menuList.setHasFixedSize(true)
        binding.menuList.isNestedScrollingEnabled = false
    }

    fun hide() {
        binding.root.visibility = View.GONE
    }

    fun show() {
        binding.root.visibility = View.VISIBLE
        ViewCompat.performAccessibilityAction(binding.root, AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS, null)
    }


}
