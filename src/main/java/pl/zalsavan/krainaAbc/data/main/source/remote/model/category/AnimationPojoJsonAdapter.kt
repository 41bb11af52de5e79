/*
 * Converts AnimationPojo to and from a JSON object keyed background_url and image_url, and the
 * latter fills the pet property. Both values share one nullable String adapter. Unknown keys are
 * skipped on reading, and writing passes both keys to the writer in that order.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model.category

import com.squareup.moshi.Moshi

class AnimationPojoJsonAdapter(moshi: Moshi) : com.squareup.moshi.JsonAdapter<AnimationPojo>() {
  private val options: com.squareup.moshi.JsonReader.Options =
      com.squareup.moshi.JsonReader.Options.of("background_url", "image_url")

  private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> =
      moshi.adapter(String::class.java, kotlin.collections.emptySet(), "background")

  /**
   * A missing key leaves its property null, and when a key repeats the last value wins.
   */
  public override fun fromJson(reader: com.squareup.moshi.JsonReader): AnimationPojo {
    var background: String? = null
    var pet: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> background = nullableStringAdapter.fromJson(reader)
        1 -> pet = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AnimationPojo(
        background = background,
        pet = pet,
    )
  }

  /**
   * Null input throws rather than writing JSON null; wrap the adapter with nullSafe() to accept
   * it.
   */
  public override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: AnimationPojo?) {
    if (value_ == null) {
      throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("background_url")
    nullableStringAdapter.toJson(writer, value_.background)
    writer.name("image_url")
    nullableStringAdapter.toJson(writer, value_.pet)
    writer.endObject()
  }

  /**
   * 35 matches the result length: 21 + 13 + 1 characters.
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("AnimationPojo").append(')') }
}
