/*
 * Converts ImagePojo to and from a JSON object with Moshi. fromJson stores each known key in a
 * nullable local and skips unknown ones, then checks the required fields only after endObject, so
 * key order does not matter. toJson always writes _id, url, width and height in that order,
 * writing JSON null for missing sizes.
 */
package pl.zalsavan.stream.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "DEPRECATION", "UNCHECKED_CAST")
class ImagePojoJsonAdapter(moshi: Moshi) : JsonAdapter<ImagePojo>() {

    private val options: JsonReader.Options = JsonReader.Options.of("_id", "url", "width", "height")

    /**
     * This one String adapter reads and writes both _id and url, since both are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "width")

    override fun toString(): String = "GeneratedJsonAdapter(ImagePojo)"

    override fun fromJson(reader: JsonReader): ImagePojo {
        var id: String? = null
        var urlPattern: String? = null
        var width: Int? = null
        var height: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for _id throws here, while an absent _id is caught after the loop.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id",
                    reader)

                1 -> urlPattern = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("urlPattern", "url", reader)

                2 -> width = nullableIntAdapter.fromJson(reader)

                3 -> height = nullableIntAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"_id":"x"} passes the loop and then throws missingProperty for urlPattern
        // here.
        return ImagePojo(
            id = id ?: throw Util.missingProperty("id", "_id", reader),
            urlPattern = urlPattern ?: throw Util.missingProperty("urlPattern", "url", reader),
            width = width,
            height = height
        )
    }

    override fun toJson(writer: JsonWriter, value_: ImagePojo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("url")
        stringAdapter.toJson(writer, value_.urlPattern)
        writer.name("width")
        nullableIntAdapter.toJson(writer, value_.width)
        writer.name("height")
        nullableIntAdapter.toJson(writer, value_.height)
        writer.endObject()
    }
}
