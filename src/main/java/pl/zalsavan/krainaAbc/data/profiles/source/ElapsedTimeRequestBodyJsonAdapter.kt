/*
 * Reads and writes ElapsedTimeRequestBody as a JSON object with object_id and interval keys, using
 * Moshi's primitive Int and Long adapters. fromJson skips unknown keys and rejects an explicit
 * null with unexpectedNull. It rejects a missing key with missingProperty once the object closes.
 * No defaults constructor is involved, since neither field has a default.
 */
package pl.zalsavan.krainaAbc.data.profiles.source

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ElapsedTimeRequestBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ElapsedTimeRequestBody>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("object_id", "interval")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "objectId")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "intervalMinutes")

    override fun fromJson(reader: JsonReader): ElapsedTimeRequestBody {
        // Kept nullable so that null after the loop means the key never appeared.
        var objectId: Int? = null
        var intervalMinutes: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    objectId = intAdapter.fromJson(reader)
                    // An explicit null, as in "object_id": null, fails here at once, before any
                    // later keys are read.
                    if (objectId == null) {
                        throw Util.unexpectedNull("objectId", "object_id", reader)
                    }
                }
                1 -> {
                    intervalMinutes = longAdapter.fromJson(reader)
                    if (intervalMinutes == null) {
                        throw Util.unexpectedNull("intervalMinutes", "interval", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Missing-key checks run only after endObject, so {"interval": 5} fails on objectId.
        return ElapsedTimeRequestBody(
            objectId = objectId ?: throw Util.missingProperty("objectId", "object_id", reader),
            intervalMinutes = intervalMinutes ?: throw Util.missingProperty("intervalMinutes", "interval", reader)
        )
    }

    /**
     * Throws on a null value; otherwise writes both keys in declaration order.
     */
    override fun toJson(writer: JsonWriter, value: ElapsedTimeRequestBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("object_id")
        intAdapter.toJson(writer, value.objectId)
        writer.name("interval")
        longAdapter.toJson(writer, value.intervalMinutes)
        writer.endObject()
    }

    /**
     * 44 is 21 + 22 + 1 characters appended.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ElapsedTimeRequestBody").append(')')
    }
}
