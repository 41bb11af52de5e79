package pl.zalsavan.player.playback.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.exoplayer2.ui.AdViewProvider
import pl.zalsavan.player.databinding.TvpPlayerAdsOverlayBinding

/**
 * Owns the view group the ads loader draws its UI in, and moves it into the ad overlay of the
 * player view that is currently bound.
 */
internal interface AdsUiManager : AdViewProvider {
    override fun getAdViewGroup(): ViewGroup?

    fun attachUiGroup(parent: ViewGroup)

    fun detachUiGroup()
}

internal class AdsUiManagerImpl(context: Context) : AdsUiManager {
    private val binding = TvpPlayerAdsOverlayBinding.inflate(LayoutInflater.from(context))

    override fun getAdViewGroup(): ViewGroup = binding.root

    override fun attachUiGroup(parent: ViewGroup) {
        detachUiGroup()
        parent.addView(
            binding.root,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    override fun detachUiGroup() {
        (binding.root.parent as? ViewGroup)?.removeView(binding.root)
    }
}
