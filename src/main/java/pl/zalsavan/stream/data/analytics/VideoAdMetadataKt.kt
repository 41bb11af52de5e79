/*
 * Converts an IMA ad event into VideoAdMetadata, and takes the ad type from whether the ad is
 * linear and from its pod index.
 */
@file:JvmName("VideoAdMetadataKt")

package pl.zalsavan.stream.data.analytics

import com.google.ads.interactivemedia.v3.api.AdEvent

fun AdEvent.toAdMetadata(watchingTime: Long? = null, hasSound: Boolean? = null): VideoAdMetadata {
    val linear: Boolean = ad.isLinear
    val podIndex: Int = ad.adPodInfo.podIndex
    // Pod index 0 gives PREROLL, -1 gives POSTROLL, and any positive n gives MIDROLL_n. A
    // non-linear ad, or an index below -1, gives null, which toString then turns into "null".
    val placement: String? = when {
        linear && podIndex == 0 -> Constants.Event.Parameter.PREROLL
        linear && podIndex > 0 -> Constants.Event.Parameter.Midroll(podIndex).name()
        linear && podIndex == -1 -> Constants.Event.Parameter.POSTROLL
        else -> null
    }

    // The config id and name are left null here, and toInt truncates both durations toward zero,
    // so 15.9 becomes 15.
    return VideoAdMetadata(
        adId = ad.adId,
        adType = placement.toString(),
        adName = ad.title,
        adPosition = ad.adPodInfo.adPosition,
        adDuration = ad.duration.toInt(),
        videoAdConfigId = null,
        videoAdConfigName = null,
        videoAdConfigAdNumber = ad.adPodInfo.totalAds,
        videoAdConfigAdDuration = ad.adPodInfo.maxDuration.toInt(),
        hasSound = hasSound
    )
}
