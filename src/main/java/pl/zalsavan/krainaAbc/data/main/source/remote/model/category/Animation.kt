/*
 * Holds nullable background and foreground strings, read from JSON keys of the same names, and can
 * be written to an Android Parcel.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model.category

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Animation(
    @Json(name = "background")
    val background: String?,
    @Json(name = "foreground")
    val foreground: String?,
) : Parcelable
