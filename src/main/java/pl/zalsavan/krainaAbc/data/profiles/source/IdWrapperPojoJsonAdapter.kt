/*
 * Converts between IdWrapperPojo and a JSON object holding one string key, id. fromJson ignores
 * other keys and throws if id is null or absent. toJson throws on a null value and otherwise
 * writes the single id entry.
 */
package pl.zalsavan.krainaAbc.data.profiles.source

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IdWrapperPojoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<IdWrapperPojo>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): IdWrapperPojo {
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // A JSON null for id, as in {"id": null}, stops parsing here rather than
                    // reaching the non-null constructor.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
            }
        }
        reader.endObject()
        // An object without id, such as {}, gets here and throws missingProperty.
        return IdWrapperPojo(
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: IdWrapperPojo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    /**
     * 35 is 21 + 13 + 1 characters appended.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("IdWrapperPojo").append(')')
    }
}
