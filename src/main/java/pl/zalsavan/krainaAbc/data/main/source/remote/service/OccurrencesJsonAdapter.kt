/*
 * Converts between JSON objects with the keys items, totalCount and showMore and Occurrences
 * instances through Moshi. Three value adapters are resolved once in the constructor and shared by
 * both directions. fromJson matches each key against options and hands its value to the matching
 * adapter. It records in mask0 whether totalCount appeared, which decides between the primary
 * constructor and a reflective constructor that applies defaults. That reflective constructor is
 * looked up lazily and cached in constructorRef across calls.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import pl.zalsavan.krainaAbc.domain.model.occurrence.Occurrence

public class OccurrencesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Occurrences>() {
    /**
     * The order here fixes the indexes selectName returns, so 0 is items, 1 is totalCount and 2 is
     * showMore, and the when branches in fromJson depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items", "totalCount",
            "showMore")

    /**
     * The last argument is only the property name Moshi uses in its error messages.
     */
    private val listOfOccurrenceAdapter: JsonAdapter<List<Occurrence>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Occurrence::class.java),
            emptySet(), "items")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "totalCount")

    private val nullableShowMoreAdapter: JsonAdapter<ShowMore?> =
            moshi.adapter(ShowMore::class.java, emptySet(), "showMore")

    /**
     * Volatile makes a constructor found on one thread visible to the others; if two threads race,
     * each only repeats the lookup and stores the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Occurrences>? = null

    public override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("Occurrences").append(')')
    }

    public override fun fromJson(reader: JsonReader): Occurrences {
        var items: List<Occurrence>? = null
        var totalCount: Long? = 0L
        // All bits start set; bit 1 stands for the second constructor parameter, totalCount, and
        // is cleared only when that key is read.
        var mask0 = -1
        var showMore: ShowMore? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the key in options, or -1 for any name not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails here at once, while a missing items key is only
                // caught after the loop.
                0 -> items = listOfOccurrenceAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("items", "items", reader)
                1 -> {
                    totalCount = longAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("totalCount", "totalCount", reader)
                    // $mask is inverted
                    mask0 = mask0 and 0x00000002.inv()
                }
                // showMore has no mask bit, so a missing key and an explicit null both leave it
                // null.
                2 -> showMore = nullableShowMoreAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Clearing bit 1 from -1 gives 0xfffffffd (-3), so this branch runs only when totalCount
        // was present in the input.
        if (mask0 == 0xfffffffd.toInt()) {
            // Every defaulted property was read, so the primary constructor can be used
            return Occurrences(
                items = items ?: throw Util.missingProperty("items", "items", reader),
                totalCount = totalCount ?: 0L,
                showMore = showMore
            )
        } else {
            // Fall back to the synthetic constructor that fills in defaults per mask bit
            val localConstructor: Constructor<Occurrences> = this.constructorRef
                    ?: Occurrences::class.java.getDeclaredConstructor(List::class.java,
                    Long::class.javaPrimitiveType, ShowMore::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Because bit 1 is still set in mask0, the constructor ignores the passed totalCount
            // of 0L and uses the property's declared default instead; the trailing null fills the
            // marker parameter.
            return localConstructor.newInstance(
                items ?: throw Util.missingProperty("items", "items", reader),
                totalCount,
                showMore,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: Occurrences?) {
        // Null is rejected rather than written; callers that need null output wrap the adapter
        // with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written on each call, in the same order as options, whatever the value.
        writer.beginObject()
        writer.name("items")
        listOfOccurrenceAdapter.toJson(writer, value_.items)
        writer.name("totalCount")
        longAdapter.toJson(writer, value_.totalCount)
        writer.name("showMore")
        nullableShowMoreAdapter.toJson(writer, value_.showMore)
        writer.endObject()
    }
}
