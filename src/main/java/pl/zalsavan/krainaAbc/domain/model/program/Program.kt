/*
 * Flattens a program record into an Android Parcel and rebuilds it from one. writeToParcel writes
 * the fields in a fixed order, and CREATOR reads them back in exactly that order. Each nullable
 * field is preceded by an int flag. The nested Image, ProgramType and Cycle objects call their own
 * writeToParcel on the same parcel and are rebuilt through their own CREATOR.
 */
package pl.zalsavan.krainaAbc.domain.model.program

import android.os.Parcel
import android.os.Parcelable
import pl.zalsavan.krainaAbc.domain.model.Image
import pl.zalsavan.stream.domain.model.Cycle

class Program(
    val id: String,
    val type: String,
    val title: String,
    val year: Int?,
    val lang: String,
    val image: Image?,
    val programType: ProgramType?,
    val cycle: Cycle?
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(type)
        out.writeString(title)
        // A 0 flag marks null and 1 marks a present value: a year of 2019 is written as 1 then
        // 2019, and a null year as a lone 0, which createFromParcel mirrors.
        if (year == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(year)
        }
        out.writeString(lang)
        if (image == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            image.writeToParcel(out, flags)
        }
        if (programType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            programType.writeToParcel(out, flags)
        }
        if (cycle == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            cycle.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Program> = object : Parcelable.Creator<Program> {
            override fun createFromParcel(`in`: Parcel): Program {
                // Kotlin evaluates these arguments left to right, so the reads run in the write
                // order. The !! on each string throws if the parcel held null at that position.
                return Program(
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    if (`in`.readInt() == 0) null else `in`.readInt(),
                    `in`.readString()!!,
                    if (`in`.readInt() == 0) null else Image.CREATOR.createFromParcel(`in`),
                    if (`in`.readInt() == 0) null else ProgramType.CREATOR.createFromParcel(`in`),
                    if (`in`.readInt() == 0) null else Cycle.CREATOR.createFromParcel(`in`)
                )
            }

            override fun newArray(size: Int): Array<Program?> {
                return arrayOfNulls(size)
            }
        }
    }
}
