/*
 * Holds one timed entry on a station: ids, type, titles, start and end dates, duration, station
 * code, descriptions and an optional program and station. It is Parcelable, so writeToParcel and
 * the Parcel constructor must agree on field order. Strings are written directly, dates go as
 * Serializable, and duration, program and station each get a 0/1 presence flag first. CREATOR
 * builds instances through the Parcel constructor.
 */
package pl.zalsavan.krainaAbc.domain.model.occurrence

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import pl.zalsavan.krainaAbc.domain.model.Station
import pl.zalsavan.krainaAbc.domain.model.program.Program

data class Occurrence(
    val id: String,
    val recordId: String?,
    val type: OccurrenceType,
    val title: String?,
    val subtitle: String,
    val dateStart: Date,
    val dateEnd: Date,
    val duration: Int?,
    val stationCode: String,
    val description: String?,
    val descriptionLong: String?,
    val program: Program?,
    val station: Station?,
) : Parcelable {
    /**
     * Non-null fields (id, type, subtitle, stationCode) are read with !!, so a parcel holding null
     * there throws. The write side never writes null for them, since those properties are
     * non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        OccurrenceType.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readSerializable() as Date,
        parcel.readSerializable() as Date,
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            Program.CREATOR.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            Station.CREATOR.createFromParcel(parcel)
        },
    )

    /**
     * Lists every field, including the nested program and station through their own toString.
     */
    override fun toString(): String =
        "Occurrence(id=$id, recordId=$recordId, type=$type, title=$title, " +
            "subtitle=$subtitle, dateStart=$dateStart, dateEnd=$dateEnd, duration=$duration, " +
            "stationCode=$stationCode, description=$description, descriptionLong=$descriptionLong, " +
            "program=$program, station=$station)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(recordId)
        parcel.writeString(type.name)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeSerializable(dateStart)
        parcel.writeSerializable(dateEnd)
        // A duration of 90 writes 1 then 90, while null writes only 0; the reader checks that flag
        // before reading.
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(duration)
        }
        parcel.writeString(stationCode)
        parcel.writeString(description)
        parcel.writeString(descriptionLong)
        if (program == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            program.writeToParcel(parcel, flags)
        }
        if (station == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            station.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<Occurrence> {
                override fun createFromParcel(parcel: Parcel) = Occurrence(parcel)

                override fun newArray(size: Int): Array<Occurrence?> = arrayOfNulls(size)
            }
    }
}
