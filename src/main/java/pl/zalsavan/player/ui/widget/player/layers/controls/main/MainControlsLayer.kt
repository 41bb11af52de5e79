/*
 * Wraps the main controls binding and turns player state into visibility, icons and click
 * handlers. Optional handlers decide whether their buttons exist at all: a null handler hides the
 * button, and a non-null one shows it and receives its clicks. Menu items build their own views
 * into the menu container. show and hide toggle the whole layer, as ControlsNavigatorImpl does
 * when switching layers.
 */
package pl.zalsavan.player.ui.widget.player.layers.controls.main

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.transition.Fade
import androidx.transition.TransitionManager
import pl.zalsavan.player.R
import pl.zalsavan.player.databinding.TvpPlayerLayerControlsDefaultBinding
import pl.zalsavan.player.ui.fragment.config.TimeLineStyle
import pl.zalsavan.player.ui.widget.player.handlers.FullscreenHandler
import pl.zalsavan.player.ui.widget.player.handlers.PlaylistHandler
import pl.zalsavan.player.ui.widget.player.menu.PlayerMenuItem

class MainControlsLayer(val binding: TvpPlayerLayerControlsDefaultBinding) {

    /**
     * Context of the root view, handed to menu items when they build their views.
     */
    private val context = binding.root.context

    init {
        // Announce the play/pause container as a button to accessibility services
        ViewCompat.setAccessibilityDelegate(binding.playPauseContainer, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info?.className = "android.widget.Button"
            }
        })
    }

    fun setSeekButtonsAvailability(isVisibile: Boolean) {
        val visibility = if (isVisibile) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The whole seek group toggles together, and GONE also frees its layout space.
        this.binding.seekGroup.visibility = visibility
    }

    fun setFullscreenHandler(fullscreenHandler: FullscreenHandler?) {
        val visibility = if (fullscreenHandler != null) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.tvpPlayerFullscreenView.visibility = visibility

        // The listener is set even for a null handler; the button is then GONE, and the safe call
        // makes any click do nothing.
        binding.tvpPlayerFullscreenView.setOnClickListener {
            fullscreenHandler?.toggleFullscreen()
        }
    }

    /**
     * REGULAR shows the time text and hides the live label, and LIVE does the reverse, so exactly
     * one of them is visible.
     */
    fun setTimeStyle(timelineStyle: TimeLineStyle) {
        when (timelineStyle) {
            TimeLineStyle.REGULAR -> {
                binding.timeTextContainer.visibility = View.VISIBLE
                binding.liveLabelContainer.visibility = View.GONE
            }
            TimeLineStyle.LIVE -> {
                binding.timeTextContainer.visibility = View.GONE
                binding.liveLabelContainer.visibility = View.VISIBLE
            }
        }
    }

    fun setPlaylistHandler(playlistHandler: PlaylistHandler?) {

        val visibility = if (playlistHandler != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Both buttons share one visibility, so prev and next appear or vanish together; enabling
        // each one is handled separately by setNextBtnEnabled and setPrevBtnEnabled.
        binding.apply {
            playerNext.visibility = visibility
            playerPrev.visibility = visibility

            playerPrev.setOnClickListener {
                playlistHandler?.onPrev()
            }

            playerNext.setOnClickListener {
                playlistHandler?.onNext()
            }
        }
    }

    fun setMenuItems(menuItems: List<PlayerMenuItem>) {
        // Views are appended in list order after whatever the container already holds.
        menuItems.forEach { item ->
            val view = item.onCreateMenuItem(context, binding.playerMenuContainer)
            binding.playerMenuContainer.addView(view)
        }
    }

    fun setNextBtnEnabled(isEnabled: Boolean) {
        binding.playerNext.isEnabled = isEnabled
    }

    fun setPrevBtnEnabled(isEnabled: Boolean) {
        binding.playerPrev.isEnabled = isEnabled
    }

    fun updateFullscreenIcon(drawable: Drawable) {
        binding.tvpPlayerFullscreenView.setImageDrawable(drawable)
    }

    fun setSubsEnabled(subsEnabled: Boolean) {
        // Only the icon reflects the subtitle state; visibility and clicks are set by the two
        // methods below.
        val icon = if (subsEnabled) {
            R.drawable.tvp_player_ic_subs_on
        } else {
            R.drawable.tvp_player_ic_subs_off
        }
        binding.playerSubs.setImageResource(icon)
    }

    fun setSubtitlesBtnVisibility(isVisibile: Boolean) {
        // The fade targets only the subtitles button, so other changes under the root are applied
        // without animation.
        val transition = Fade().apply {
            addTarget(binding.playerSubs)
        }
        TransitionManager.beginDelayedTransition(binding.root, transition)

        val visibility = if (isVisibile) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.playerSubs.visibility = visibility
    }

    fun setSubtitlesClickListener(subtitlesClickListener: View.OnClickListener) {
        binding.playerSubs.setOnClickListener(subtitlesClickListener)
    }

    fun hide() {
        binding.root.visibility = View.GONE
    }

    fun show() {
        binding.root.visibility = View.VISIBLE
        // Moves accessibility focus to the layer so screen readers start from it once it appears.
        ViewCompat.performAccessibilityAction(binding.root, AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS, null)
    }
}
