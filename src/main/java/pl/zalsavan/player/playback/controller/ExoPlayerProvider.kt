package pl.zalsavan.player.playback.controller

import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory

/** Builds the local player. */
internal interface ExoPlayerProvider {
    fun provideExoPlayer(
        adsUiManager: AdsUiManager,
        adsLoaderProvider: DefaultMediaSourceFactory.AdsLoaderProvider
    ): SimpleExoPlayer
}

/**
 * Each call builds a new player on the given track selector, whose media items get their ads from
 * the given loader and draw them in the ads UI group.
 */
internal class ExoPlayerProviderImpl(private val playerParams: PlayerParams) : ExoPlayerProvider {
    override fun provideExoPlayer(
        adsUiManager: AdsUiManager,
        adsLoaderProvider: DefaultMediaSourceFactory.AdsLoaderProvider
    ): SimpleExoPlayer {
        val mediaSourceFactory = DefaultMediaSourceFactory(playerParams.context)
            .setLocalAdInsertionComponents(adsLoaderProvider, adsUiManager)
        return SimpleExoPlayer.Builder(playerParams.context)
            .setTrackSelector(playerParams.trackSelector)
            .setMediaSourceFactory(mediaSourceFactory)
            .build()
    }
}
