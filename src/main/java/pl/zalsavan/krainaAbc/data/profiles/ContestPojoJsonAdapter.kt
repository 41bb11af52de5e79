/*
 * Moshi JSON adapter that reads and writes ContestPojo's six fields by hand. fromJson walks the
 * object's names and matches each one against a prebuilt options table, so the returned index
 * picks the field and its delegate adapter. Unknown names are skipped, and the collected values,
 * null when absent, build the result. toJson writes each field under its JSON key in a fixed
 * order. The delegate adapters are obtained once from the Moshi instance passed in.
 */
package pl.zalsavan.krainaAbc.data.profiles

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import pl.zalsavan.stream.data.model.ImagePojo

class ContestPojoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContestPojo>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is "_id" and 5 is "url".
     */
    private val options: JsonReader.Options =
        JsonReader.Options
            .of("_id", "image", "lead", "title", "type", "url")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi
        .adapter(Int::class.javaObjectType, emptySet(), "id")
    private val nullableImagePojoAdapter: JsonAdapter<ImagePojo?> =
        moshi.adapter(ImagePojo::class.java, emptySet(), "image")
    /**
     * A single nullable String adapter serves lead, title, type and url alike.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi
        .adapter(String::class.java, emptySet(), "lead")
    override fun toString(): String =
        "GeneratedJsonAdapter(ContestPojo)"

    override fun fromJson(reader: JsonReader): ContestPojo {
        var id: Int? = null
        var image: ImagePojo? = null
        var lead: String? = null
        var title: String? = null
        var type: String? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key repeats, the later value overwrites the earlier one, so the last
                // occurrence wins.
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> image = nullableImagePojoAdapter.fromJson(reader)
                2 -> lead = nullableStringAdapter.fromJson(reader)
                3 -> title = nullableStringAdapter.fromJson(reader)
                4 -> type = nullableStringAdapter.fromJson(reader)
                5 -> url = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ContestPojo(
            id = id,
            image = image,
            lead = lead,
            title = title,
            type = type,
            url = url
        )
    }

    override fun toJson(writer: JsonWriter, value: ContestPojo?) {
        // A null top-level value is refused here instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("image")
        nullableImagePojoAdapter.toJson(writer, value.image)
        writer.name("lead")
        nullableStringAdapter.toJson(writer, value.lead)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
