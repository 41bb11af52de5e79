/*
 * Reads and writes CategoryPojo as a JSON object, mapping backend keys to its seven properties.
 * Each property type gets a delegate adapter from the Moshi instance once, at construction, and
 * both directions hand every value to one of them. Reading accepts keys in any order and checks
 * the required ones only after the whole object is consumed; writing emits all keys in a fixed
 * order.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model.category

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import pl.zalsavan.krainaAbc.domain.model.category.CategoryType
import pl.zalsavan.stream.data.model.ImagePojo

class CategoryPojoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CategoryPojo>() {
    /**
     * Key order here fixes the indices selectName returns, 0 for "_id" through 6 for "color", so
     * the when branches in fromJson must follow it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "_id",
            "type",
            "title",
            "image",
            "image_logo",
            "animation",
            "color",
        )

    /**
     * The last argument is the field name Moshi uses in error messages, not the JSON key.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "id",
        )

    private val categoryTypeAdapter: JsonAdapter<CategoryType> =
        moshi.adapter(
            CategoryType::class.java,
            emptySet(),
            "type",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "title",
        )

    /**
     * Shared by the "image" and "image_logo" keys, since both hold an ImagePojo.
     */
    private val nullableImagePojoAdapter: JsonAdapter<ImagePojo?> =
        moshi.adapter(
            ImagePojo::class.java,
            emptySet(),
            "image",
        )

    private val nullableAnimationPojoAdapter: JsonAdapter<AnimationPojo?> =
        moshi.adapter(
            AnimationPojo::class.java,
            emptySet(),
            "animation",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "color",
        )

    /**
     * Capacity 34 matches the built text: 21 characters of prefix, 12 of class name and 1 closing
     * parenthesis.
     */
    override fun toString(): String =
        buildString(
            capacity = 34,
        ) {
            append("GeneratedJsonAdapter(")
            append("CategoryPojo")
            append(')')
        }

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): CategoryPojo {
        reader.beginObject()
        // Slots start null, so a required slot still null after the loop means its key never
        // appeared.
        var id: Int? = null
        var type: CategoryType? = null
        var title: String? = null
        var image: ImagePojo? = null
        var imageLogo: ImagePojo? = null
        var animation: AnimationPojo? = null
        var color: String? = null

        while (reader.hasNext()) {
            // Each name is matched against options; a key seen twice overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed with their values and dropped, so reading
                    // continues with the next pair.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required key fails here at once, before the object
                // ends.
                0 ->
                    id =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "id",
                            "_id",
                            reader,
                        )
                1 ->
                    type =
                        categoryTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "type",
                            "type",
                            reader,
                        )
                2 ->
                    title =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "title",
                            "title",
                            reader,
                        )
                // Optional keys end up null whether absent or sent as null.
                3 -> image = nullableImagePojoAdapter.fromJson(reader)
                4 -> imageLogo = nullableImagePojoAdapter.fromJson(reader)
                5 -> animation = nullableAnimationPojoAdapter.fromJson(reader)
                6 -> color = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Required keys that never appeared fail here, reporting both the Kotlin name and the JSON
        // key.
        return CategoryPojo(
            id = id ?: throw Util.missingProperty("id", "_id", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            image = image,
            imageLogo = imageLogo,
            animation = animation,
            color = color,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CategoryPojo?,
    ) {
        // Nulls are refused rather than written; callers with a possibly null value need the
        // nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        intAdapter.toJson(writer, value_.id)
        writer.name("type")
        categoryTypeAdapter.toJson(writer, value_.type)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        // Nullable properties are still named and passed on; whether a null pair reaches the
        // output depends on the writer's serializeNulls setting.
        writer.name("image")
        nullableImagePojoAdapter.toJson(writer, value_.image)
        writer.name("image_logo")
        nullableImagePojoAdapter.toJson(writer, value_.imageLogo)
        writer.name("animation")
        nullableAnimationPojoAdapter.toJson(writer, value_.animation)
        writer.name("color")
        nullableStringAdapter.toJson(writer, value_.color)
        writer.endObject()
    }
}
