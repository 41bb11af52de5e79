/*
 * Reads and writes ShowMore as a JSON object through Moshi, handing each field's string conversion
 * to adapters taken from the Moshi instance at construction. Reading matches keys by index, skips
 * unknown keys and requires title to be present and non-null, while writing always emits both
 * names.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ShowMoreJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ShowMore>() {
  /**
   * The order here fixes the indexes selectName returns, so 0 means title and 1 means url;
   * reordering it silently swaps the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "url")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("ShowMore").append(')') }

  override fun fromJson(reader: JsonReader): ShowMore {
    var title: String? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for title fails at once here, while a title that never appears is
        // caught only after endObject.
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        1 -> url = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example {"url":"x"} reaches this point with title still null and throws missingProperty;
    // a repeated key keeps its last value.
    return ShowMore(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        url = url
    )
  }

  override fun toJson(writer: JsonWriter, value_: ShowMore?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
