/*
 * Converts ProgramPojo to and from a JSON object with eight keys through Moshi. fromJson fills one
 * local per key while walking the object in any order and skips unknown keys. It constructs
 * ProgramPojo only after endObject, so the reader must be positioned at the start of an object.
 * Nested image, program_type and cycle values go to adapters resolved once from the Moshi instance
 * at construction. toJson writes every key name, each followed by its value through the matching
 * adapter, in the same order as the options list.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model.video

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import pl.zalsavan.krainaAbc.data.main.source.remote.model.CyclePojo
import pl.zalsavan.stream.data.model.ImagePojo

class ProgramPojoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProgramPojo>() {
  /**
   * Position in this list is the index selectName returns; for example, year is 3 and cycle is 7,
   * and unmatched keys give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "title", "year",
    "lang", "image", "program_type", "cycle")

  /**
   * One adapter serves id, title and lang.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * javaObjectType asks for the boxed Integer, so a JSON null can be read into year.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "year")

  private val nullableImagePojoAdapter: JsonAdapter<ImagePojo?> =
      moshi.adapter(ImagePojo::class.java, emptySet(), "image")

  private val nullableProgramTypePojoAdapter: JsonAdapter<ProgramTypePojo?> =
      moshi.adapter(ProgramTypePojo::class.java, emptySet(), "programTypePojo")

  private val nullableCyclePojoAdapter: JsonAdapter<CyclePojo?> =
      moshi.adapter(CyclePojo::class.java, emptySet(), "cycle")

  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("ProgramPojo").append(')')
  }

  override fun fromJson(reader: JsonReader): ProgramPojo {
    var id: String? = null
    var type: String? = null
    var title: String? = null
    var year: Int? = null
    var lang: String? = null
    var image: ImagePojo? = null
    var programTypePojo: ProgramTypePojo? = null
    var cycle: CyclePojo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        // An explicit null for type is rejected here, while a missing type key is reported later
        // by missingProperty.
        1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        2 -> title = nullableStringAdapter.fromJson(reader)
        3 -> year = nullableIntAdapter.fromJson(reader)
        4 -> lang = nullableStringAdapter.fromJson(reader)
        5 -> image = nullableImagePojoAdapter.fromJson(reader)
        6 -> programTypePojo = nullableProgramTypePojoAdapter.fromJson(reader)
        7 -> cycle = nullableCyclePojoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName and then skipValue drop both the key and its whole value, nested objects
          // included, so the reader stays aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No defaults are applied: every optional field absent from the JSON stays null.
    return ProgramPojo(
        id = id,
        type = type ?: throw Util.missingProperty("type", "type", reader),
        title = title,
        year = year,
        lang = lang,
        image = image,
        programTypePojo = programTypePojo,
        cycle = cycle
      )
  }

  override fun toJson(writer: JsonWriter, value_: ProgramPojo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("year")
    nullableIntAdapter.toJson(writer, value_.year)
    writer.name("lang")
    nullableStringAdapter.toJson(writer, value_.lang)
    writer.name("image")
    nullableImagePojoAdapter.toJson(writer, value_.image)
    writer.name("program_type")
    nullableProgramTypePojoAdapter.toJson(writer, value_.programTypePojo)
    writer.name("cycle")
    nullableCyclePojoAdapter.toJson(writer, value_.cycle)
    writer.endObject()
  }
}
