/*
 * Bundles a playable source as a Parcelable: stream variants, live and duration data, ad and
 * time-shift switches, optional subtitle and VAST URLs, display text and an image. writeToParcel
 * writes a count-prefixed StreamData list, then booleans as ints, a flagged duration, four plain
 * nullable strings and a flagged Image. createFromParcel reads in exactly that order, so any
 * layout change must be made on both sides.
 */
package pl.zalsavan.krainaAbc.domain.model.video

import android.os.Parcel
import android.os.Parcelable
import pl.zalsavan.krainaAbc.domain.model.Image

data class StreamSourceData(
    val videoFormats: @JvmSuppressWildcards List<StreamData>,
    val isLive: Boolean,
    val durationSec: Long?,
    val adsEnabled: Boolean,
    val timeShiftEnabled: Boolean = true,
    val subtitlesUrl: String? = null,
    val vastUrl: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val image: Image? = null
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count prefix lets the reader preallocate and loop: two formats produce 2 followed by
        // two StreamData records.
        out.writeInt(videoFormats.size)
        for (videoFormat in videoFormats) {
            videoFormat.writeToParcel(out, flags)
        }
        out.writeInt(if (isLive) 1 else 0)
        if (durationSec == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(durationSec)
        }
        out.writeInt(if (adsEnabled) 1 else 0)
        out.writeInt(if (timeShiftEnabled) 1 else 0)
        // writeString accepts null, so these four optional strings need no flag, unlike
        // durationSec and image.
        out.writeString(subtitlesUrl)
        out.writeString(vastUrl)
        out.writeString(title)
        out.writeString(subtitle)
        if (image == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            image.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StreamSourceData> = object : Parcelable.Creator<StreamSourceData> {
            override fun newArray(size: Int): Array<StreamSourceData?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(`in`: Parcel): StreamSourceData {
                val videoFormatsSize = `in`.readInt()
                val videoFormats: MutableList<StreamData> = ArrayList(videoFormatsSize)
                for (i in 0 until videoFormatsSize) {
                    videoFormats.add(StreamData.CREATOR.createFromParcel(`in`))
                }
                // The argument order matches the write order: isLive, the duration flag and value,
                // adsEnabled, timeShiftEnabled, the four strings, then the image flag.
                return StreamSourceData(
                    videoFormats,
                    `in`.readInt() != 0,
                    if (`in`.readInt() == 0) null else `in`.readLong(),
                    `in`.readInt() != 0,
                    `in`.readInt() != 0,
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    if (`in`.readInt() == 0) null else Image.CREATOR.createFromParcel(`in`)
                )
            }
        }
    }
}
