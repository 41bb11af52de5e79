/*
 * Holds one ad's details and flattens them into an analytics parameter map keyed by the Parameter
 * constants.
 */
package pl.zalsavan.stream.data.analytics

import androidx.collection.ArrayMap
import androidx.collection.arrayMapOf

data class VideoAdMetadata(
    val adId: String,
    val adType: String,
    val adName: String,
    val adPosition: Int,
    val adDuration: Int,
    val videoAdConfigId: String?,
    val videoAdConfigName: String?,
    val videoAdConfigAdNumber: Int,
    val videoAdConfigAdDuration: Int,
    val hasSound: Boolean?
) {
    /**
     * Builds ten entries, and null fields stay in the map as null values instead of being left
     * out. adType holds strings such as "PREROLL", "MIDROLL_1" or "POSTROLL", or the text "null"
     * when toAdMetadata found no placement.
     */
    fun toAnalyticsParamMap(): ArrayMap<String, out Any?> {
        return arrayMapOf(
            Constants.Event.Parameter.AD_TYPE to adType,
            Constants.Event.Parameter.VIDEO_AD_CONFIG_ID to videoAdConfigId,
            Constants.Event.Parameter.VIDEO_AD_CONFIG_NAME to videoAdConfigName,
            Constants.Event.Parameter.VIDEO_AD_CONFIG_AD_NUMBER to videoAdConfigAdNumber,
            Constants.Event.Parameter.AD_DURATION to adDuration,
            Constants.Event.Parameter.AD_NAME to adName,
            Constants.Event.Parameter.AD_ID to adId,
            Constants.Event.Parameter.AD_POSITION to adPosition,
            Constants.Event.Parameter.VIDEO_AD_CONFIG_AD_DURATION to videoAdConfigAdDuration,
            Constants.Event.Parameter.SOUND_ON_OFF to hasSound
        )
    }
}
