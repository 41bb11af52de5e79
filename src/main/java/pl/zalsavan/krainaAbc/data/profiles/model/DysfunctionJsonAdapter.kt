/*
 * Converts Dysfunction to and from JSON for Moshi, mapping the snake_case keys to the three
 * Boolean properties. Reading walks the object once, matches each key by index against a fixed
 * name table and passes values to one shared Boolean adapter, skipping unknown keys. Once the
 * object closes, every flag must have been seen, or a missing-property error is thrown. Writing
 * emits all three keys in a fixed order and rejects a null value.
 */
package pl.zalsavan.krainaAbc.data.profiles.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("OVERRIDE_DEPRECATION", "DEPRECATION")
class DysfunctionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Dysfunction>() {

  /**
   * Index order here must match the when branches in fromJson: 0 is sign_language, 1 is
   * subtitles_auto and 2 is audio_description.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sign_language",
      "subtitles_auto",
      "audio_description")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "signLanguage")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Dysfunction").append(')') }

  override fun fromJson(reader: JsonReader): Dysfunction {
    var signLanguage: Boolean? = null
    var subtitlesAuto: Boolean? = null
    var audioDescription: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a known key fails at once instead of leaving the flag unset, and a
        // repeated key overwrites the earlier value.
        0 -> signLanguage = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signLanguage", "sign_language", reader)

        1 -> subtitlesAuto = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subtitlesAuto", "subtitles_auto", reader)

        2 -> audioDescription = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audioDescription", "audio_description", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Dysfunction(
        signLanguage = signLanguage ?: throw Util.missingProperty("signLanguage", "sign_language", reader),
        subtitlesAuto = subtitlesAuto ?: throw Util.missingProperty("subtitlesAuto", "subtitles_auto", reader),
        audioDescription = audioDescription ?: throw Util.missingProperty("audioDescription", "audio_description", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Dysfunction?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sign_language")
    booleanAdapter.toJson(writer, value_.signLanguage)
    writer.name("subtitles_auto")
    booleanAdapter.toJson(writer, value_.subtitlesAuto)
    writer.name("audio_description")
    booleanAdapter.toJson(writer, value_.audioDescription)
    writer.endObject()
  }
}
