/*
 * Converts between ElapsedTimePojo and a JSON object with play_from, play_to and remaining_time
 * keys, using Moshi's nullable String and Int adapters. fromJson records in a bit mask which keys
 * appeared. When all three appear it calls the primary constructor. Otherwise it calls the Kotlin
 * defaults constructor, looked up by reflection once and cached in constructorRef, so absent
 * fields keep their null defaults. toJson writes all three keys for any non-null value.
 */
package pl.zalsavan.krainaAbc.data.profiles.source

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ElapsedTimePojoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ElapsedTimePojo>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("play_from", "play_to", "remaining_time")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "playFrom")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "remainingTime")

    /**
     * Volatile so a constructor cached by one thread is seen by others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ElapsedTimePojo>? = null

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): ElapsedTimePojo? {
        var playFrom: String? = null
        var playTo: String? = null
        var remainingTime: Int? = null
        // All bits start set, and each key read clears its bit, so a bit still set marks an absent
        // field; an explicit null still clears it.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices 0 to 2 follow the order of options, and a repeated key overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    playFrom = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    playTo = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    remainingTime = nullableIntAdapter.fromJson(reader)
                    mask = mask and (1 shl 2).inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF8 is -1 with the low three bits cleared. If only play_from came, the mask is
        // 0xFFFFFFFE and the defaults path runs instead.
        if (mask == 0xFFFFFFF8.toInt()) {
            // Every property was present in the JSON, so the constructor can be invoked directly.
            return ElapsedTimePojo(
                playFrom = playFrom,
                playTo = playTo,
                remainingTime = remainingTime,
            )
        }

        // Reflectively invoke the synthetic defaults constructor. It is lazily fetched as it is only needed when some values are absent, and
        // it is cached so that it is only done once per adapter instance.
        @Suppress("UNCHECKED_CAST")
        val localConstructor = this.constructorRef ?: ElapsedTimePojo::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }

        // The set bits in mask tell this constructor which arguments to replace with defaults, and
        // the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            playFrom,
            playTo,
            remainingTime,
            mask,
            null,
        )
    }

    /**
     * A null value throws; otherwise every key is written, with null fields handed to the nullable
     * adapters.
     */
    override fun toJson(writer: JsonWriter, value: ElapsedTimePojo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("play_from")
        nullableStringAdapter.toJson(writer, value.playFrom)
        writer.name("play_to")
        nullableStringAdapter.toJson(writer, value.playTo)
        writer.name("remaining_time")
        nullableIntAdapter.toJson(writer, value.remainingTime)
        writer.endObject()
    }

    /**
     * 37 is exactly 21 + 15 + 1 characters appended, so the builder needs no resize.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ElapsedTimePojo").append(')')
    }
}
