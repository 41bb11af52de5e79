/*
 * Decodes and encodes StationPojo as a JSON object with nine snake_case keys, using Moshi adapters
 * resolved once in the constructor. fromJson collects each recognised key into a local variable,
 * skips unknown keys, and builds the object only after the whole object is read, so key order in
 * the input does not matter. toJson writes the same keys in the same order as the options table.
 */
package pl.zalsavan.stream.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JSON adapter for [StationPojo].
 */
class StationPojoJsonAdapter(moshi: Moshi) : JsonAdapter<StationPojo>() {
    /**
     * The position of each name here is the index selectName returns, so it must stay in step with
     * the branches in fromJson. Reordering or inserting a name shifts every branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "type", "name", "image",
        "image_different", "code", "video_id", "cms_id",
        "background_color"
    )
    /**
     * Used for the required id, type and code keys. A JSON null read through it is turned into an
     * unexpectedNull error by the caller.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")
    private val nullableImagePojoAdapter: JsonAdapter<ImagePojo?> =
        moshi.adapter(ImagePojo::class.java, emptySet(), "imagePojo")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "videoId")

    override fun toString(): String = "GeneratedJsonAdapter(StationPojo)"

    /**
     * If a key appears twice, the later value wins, because each branch simply overwrites its
     * local. Example: {"id":"a","type":"t","code":"c","video_id":5,"cms_id":7} yields a
     * StationPojo whose name, images and backgroundColor are null.
     */
    override fun fromJson(reader: JsonReader): StationPojo {
        var id: String? = null
        var type: String? = null
        var name: String? = null
        var imagePojo: ImagePojo? = null
        var imagePojoSquare: ImagePojo? = null
        var code: String? = null
        var videoId: Int? = null
        var cms_id: Int? = null
        var backgroundColor: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for a required key fails here at once, before the rest of
                    // the object is read.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    imagePojo = nullableImagePojoAdapter.fromJson(reader)
                }
                4 -> {
                    imagePojoSquare = nullableImagePojoAdapter.fromJson(reader)
                }
                5 -> {
                    code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                }
                6 -> {
                    // The JSON key is video_id while the property is videoId, and both names go
                    // into the error.
                    videoId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoId", "video_id", reader)
                }
                7 -> {
                    cms_id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cms_id", "cms_id", reader)
                }
                8 -> {
                    backgroundColor = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required keys that never appeared are only detected here, after endObject, and are
        // reported with missingProperty. The nullable ones simply stay null.
        return StationPojo(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            name = name,
            imagePojo = imagePojo,
            imagePojoSquare = imagePojoSquare,
            code = code ?: throw Util.missingProperty("code", "code", reader),
            videoId = videoId ?: throw Util.missingProperty("videoId", "video_id", reader),
            cms_id = cms_id ?: throw Util.missingProperty("cms_id", "cms_id", reader),
            backgroundColor = backgroundColor
        )
    }

    /**
     * Nullable fields are passed to the adapters as null. Whether their keys are then written
     * depends on the writer's null serialization setting.
     */
    override fun toJson(writer: JsonWriter, value_: StationPojo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("image")
        nullableImagePojoAdapter.toJson(writer, value_.imagePojo)
        writer.name("image_different")
        nullableImagePojoAdapter.toJson(writer, value_.imagePojoSquare)
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("video_id")
        intAdapter.toJson(writer, value_.videoId)
        writer.name("cms_id")
        intAdapter.toJson(writer, value_.cms_id)
        writer.name("background_color")
        nullableStringAdapter.toJson(writer, value_.backgroundColor)
        writer.endObject()
    }
}
