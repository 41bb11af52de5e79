/*
 * Converts ShowMorePojo to and from a JSON object with one nullable string adapter for both
 * fields. Unlike ShowMoreJsonAdapter it never fails on a missing or null key: absent fields stay
 * null and unknown keys are skipped.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ShowMorePojoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ShowMorePojo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "url")

  /**
   * Both fields share this adapter because both are nullable strings with no qualifier
   * annotations.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ShowMorePojo").append(')') }

  override fun fromJson(reader: JsonReader): ShowMorePojo {
    var title: String? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = nullableStringAdapter.fromJson(reader)
        1 -> url = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object {} yields ShowMorePojo(null, null).
    return ShowMorePojo(
        title = title,
        url = url
    )
  }

  override fun toJson(writer: JsonWriter, value_: ShowMorePojo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
