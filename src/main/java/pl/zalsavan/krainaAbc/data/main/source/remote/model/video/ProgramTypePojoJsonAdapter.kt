/*
 * Reads and writes ProgramTypePojo as a JSON object whose id, type and title are all required
 * strings, with one String adapter shared by all three. fromJson gathers the keys in any order and
 * ignores unknown keys. It fails if any required key is null or missing. toJson writes the three
 * keys in a fixed order.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model.video

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProgramTypePojoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProgramTypePojo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "title")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("ProgramTypePojo").append(')')
  }

  override fun fromJson(reader: JsonReader): ProgramTypePojo {
    var id: String? = null
    var type: String? = null
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails here with unexpectedNull, while an absent key fails only after
        // the loop.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in id, type, title order and the first gap throws; for example, with id and
    // title both absent, only id is reported.
    return ProgramTypePojo(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader)
      )
  }

  override fun toJson(writer: JsonWriter, value_: ProgramTypePojo?) {
    // A null value is refused, so callers must wrap the adapter with nullSafe to write null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
