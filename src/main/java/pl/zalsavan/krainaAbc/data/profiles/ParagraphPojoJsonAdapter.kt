/*
 * Converts JSON objects to and from ParagraphPojo with Moshi's streaming reader and writer.
 * fromJson matches each key against a fixed options table and reads both strings through one
 * shared nullable adapter. It records which fields were seen in a bit mask, which then picks
 * either the plain constructor or a cached reflective default-argument constructor.
 */
package pl.zalsavan.krainaAbc.data.profiles

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ParagraphPojoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ParagraphPojo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "text")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "title")

    @Volatile
    private var constructorRef: Constructor<ParagraphPojo>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ParagraphPojo").append(')')
    }

    override fun fromJson(reader: JsonReader): ParagraphPojo {
        var title: String? = null
        var text: String? = null
        // All bits start set. Bit 0 is cleared once title is read and bit 1 once text is, and a
        // bit still set tells the default constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With both keys present the mask is -1 with bits 0 and 1 cleared, which is 0xFFFFFFFC, so
        // an explicit JSON null stays null rather than becoming an empty string.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            return ParagraphPojo(title, text)
        }
        val localConstructor: Constructor<ParagraphPojo> = this.constructorRef ?: ParagraphPojo::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(title, text, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: ParagraphPojo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }
}
