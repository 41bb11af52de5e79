/*
 * Converts JSON objects to and from ParagraphsPojo, handing the list to a Moshi adapter for
 * List<ParagraphPojo>. fromJson records in one mask bit whether the paragraphs key was read, then
 * picks either the plain constructor or a cached reflective default-argument constructor.
 */
package pl.zalsavan.krainaAbc.data.profiles

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ParagraphsPojoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ParagraphsPojo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("paragraphs")

    private val listOfParagraphPojoAdapter: JsonAdapter<List<ParagraphPojo>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        ParagraphPojo::class.java), kotlin.collections.emptySet(), "paragraphs")

    @Volatile
    private var constructorRef: Constructor<ParagraphsPojo>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ParagraphsPojo").append(')')
    }

    override fun fromJson(reader: JsonReader): ParagraphsPojo {
        var paragraphs: List<ParagraphPojo>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected because the property is non-nullable; only
                    // a missing key gets the empty-list default.
                    paragraphs = listOfParagraphPojoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paragraphs", "paragraphs", reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so the reader stays
                    // aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFE means bit 0 was cleared, so paragraphs was read and the cast cannot see null.
        if (mask0 == 0xFFFFFFFE.toInt()) {
            return ParagraphsPojo(paragraphs as List<ParagraphPojo>)
        }
        val localConstructor: Constructor<ParagraphsPojo> = this.constructorRef ?: ParagraphsPojo::class.java.getDeclaredConstructor(List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // With the key absent the mask stays -1, and its set bit 0 makes the synthetic constructor
        // substitute the empty-list default.
        return localConstructor.newInstance(paragraphs, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: ParagraphsPojo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paragraphs")
        listOfParagraphPojoAdapter.toJson(writer, value_.paragraphs)
        writer.endObject()
    }
}
