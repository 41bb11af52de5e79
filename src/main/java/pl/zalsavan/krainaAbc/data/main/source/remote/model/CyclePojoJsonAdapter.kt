/*
 * Converts CyclePojo to and from JSON with Moshi. fromJson reads the four keys in any order, skips
 * unknown ones, and builds the object only after the closing brace. toJson writes every key in a
 * fixed order, including a null logo. Delegate adapters are created once and reused, so no state
 * is kept between calls.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import pl.zalsavan.stream.data.model.ImagePojo

class CyclePojoJsonAdapter(moshi: Moshi) : JsonAdapter<CyclePojo>() {
  /**
   * Positions here must match the when branches in fromJson: id 0, image_logo 1, type 2, title 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "image_logo", "type", "title")

  /**
   * One String adapter serves id, type and title.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableImagePojoAdapter: JsonAdapter<ImagePojo?> =
      moshi.adapter(ImagePojo::class.java, emptySet(), "logoImage")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("CyclePojo").append(')')
  }

  override fun fromJson(reader: JsonReader): CyclePojo {
    reader.beginObject()
    var id: String? = null
    var logoImage: ImagePojo? = null
    var type: String? = null
    var title: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required key fails here at once. A key that never appears
        // fails only after the object ends.
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> logoImage = nullableImagePojoAdapter.fromJson(reader)
        2 -> type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
        3 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears twice, its last value wins, because each branch overwrites the local.
    return CyclePojo(
        id = id ?: throw missingProperty("id", "id", reader),
        logoImage = logoImage,
        type = type ?: throw missingProperty("type", "type", reader),
        title = title ?: throw missingProperty("title", "title", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CyclePojo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("image_logo")
    nullableImagePojoAdapter.toJson(writer, value.logoImage)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.endObject()
  }
}
