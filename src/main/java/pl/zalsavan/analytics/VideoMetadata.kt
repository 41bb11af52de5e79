package pl.zalsavan.analytics

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code; paid defaults to the string "0".
 */
@Parcelize
data class VideoMetadata(
    val id: String,
    val title: String?,
    val durationSec: Int?,
    val year: Int?,
    val mainCategory: String?,
    val isLive: Boolean,
    val channel: String?,
    val startTimestamp: Long?,
    val paid: String? = "0",
) : Parcelable
