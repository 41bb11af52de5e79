/*
 * Converts Animation to and from a JSON object keyed background and foreground, with both values
 * going through one nullable String adapter. Reading matches names against a prebuilt option list
 * and ignores unknown keys, and writing emits both keys in that order.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model.category

import com.squareup.moshi.Moshi

class AnimationJsonAdapter(moshi: Moshi) : com.squareup.moshi.JsonAdapter<Animation>() {
  private val options: com.squareup.moshi.JsonReader.Options =
      com.squareup.moshi.JsonReader.Options.of("background", "foreground")

  private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> =
      moshi.adapter(String::class.java, kotlin.collections.emptySet(), "background")

  /**
   * A missing key leaves its field null, and a repeated key keeps the last value read.
   */
  public override fun fromJson(reader: com.squareup.moshi.JsonReader): Animation {
    var background: String? = null
    var foreground: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the index of the name in options, or -1 for a name not listed.
      when (reader.selectName(options)) {
        0 -> background = nullableStringAdapter.fromJson(reader)
        1 -> foreground = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Animation(
        background = background,
        foreground = foreground,
    )
  }

  public override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: Animation?) {
    if (value_ == null) {
      throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("background")
    nullableStringAdapter.toJson(writer, value_.background)
    writer.name("foreground")
    nullableStringAdapter.toJson(writer, value_.foreground)
    writer.endObject()
  }

  /**
   * Capacity 31 is the exact length of the result: 21 + 9 + 1 characters.
   */
  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Animation").append(')') }
}
