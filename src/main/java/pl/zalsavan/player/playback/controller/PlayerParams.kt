package pl.zalsavan.player.playback.controller

import android.content.Context
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

/** What a local player is built with: the application context and the shared track selector. */
class PlayerParams(
    val context: Context,
    val trackSelector: DefaultTrackSelector = DefaultTrackSelector(context)
)
