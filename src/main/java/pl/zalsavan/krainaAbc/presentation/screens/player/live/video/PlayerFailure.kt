/*
 * Wraps an ExoPlayer PlaybackException as an AppError.FeatureFailure, exposing it as cause and
 * passing it to the parent constructor.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live.video

import com.google.android.exoplayer2.PlaybackException
import pl.zalsavan.krainaAbc.data.AppError

data class PlayerFailure(override val cause: PlaybackException) : AppError.FeatureFailure(cause)
