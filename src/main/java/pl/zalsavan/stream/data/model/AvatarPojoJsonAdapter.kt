/*
 * Converts AvatarPojo to and from a JSON object with Moshi. fromJson stores each known key in a
 * nullable local and builds the object only after endObject, so keys may come in any order and
 * unknown keys are skipped. toJson writes all four keys in a fixed order. The sub-adapters are
 * looked up once from the given Moshi and reused on every call.
 */
package pl.zalsavan.stream.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "DEPRECATION", "UNCHECKED_CAST")
class AvatarPojoJsonAdapter(moshi: Moshi) : JsonAdapter<AvatarPojo>() {

    /**
     * selectName returns an index into this list: 0 is _id, 3 is height, and -1 is any other key.
     * The when branches depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "url", "width", "height")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "urlPattern")

    /**
     * The boxed Integer type lets a JSON null come back as null. This one adapter serves both
     * width and height.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "width")

    override fun toString(): String = "GeneratedJsonAdapter(AvatarPojo)"

    override fun fromJson(reader: JsonReader): AvatarPojo {
        var id: Long? = null
        var urlPattern: String? = null
        var width: Int? = null
        var height: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for _id fails here at once, while a missing _id is caught later by
                // missingProperty.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id",
                    reader)

                1 -> urlPattern = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("urlPattern", "url", reader)

                // There is no null check here, so an explicit null and an absent key both leave
                // width null.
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
        // For example, {"url":"a"} reads through the loop and then throws missingProperty for id
        // here.
        return AvatarPojo(
            id = id ?: throw Util.missingProperty("id", "_id", reader),
            urlPattern = urlPattern ?: throw Util.missingProperty("urlPattern", "url", reader),
            width = width,
            height = height
        )
    }

    override fun toJson(writer: JsonWriter, value_: AvatarPojo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        longAdapter.toJson(writer, value_.id)
        writer.name("url")
        stringAdapter.toJson(writer, value_.urlPattern)
        writer.name("width")
        nullableIntAdapter.toJson(writer, value_.width)
        writer.name("height")
        nullableIntAdapter.toJson(writer, value_.height)
        writer.endObject()
    }
}
