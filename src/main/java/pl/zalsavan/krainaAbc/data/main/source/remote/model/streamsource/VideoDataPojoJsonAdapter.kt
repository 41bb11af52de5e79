/*
 * Reads and writes VideoDataPojo as a JSON object with keys vast_url and tokenizer_url through
 * Moshi. fromJson stores each recognised key in a local, skips unknown keys, and builds the object
 * only after the closing brace, so key order in the input does not matter. toJson writes both keys
 * in a fixed order. Each value goes through a String adapter obtained from the Moshi instance at
 * construction.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model.streamsource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VideoDataPojoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VideoDataPojo>() {
  /**
   * Position in this list is the index selectName returns: 0 is vast_url, 1 is tokenizer_url, and
   * -1 is any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("vast_url", "tokenizer_url")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "vastUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "streamSourceUrl")

  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("VideoDataPojo").append(')')
  }

  override fun fromJson(reader: JsonReader): VideoDataPojo {
    var vastUrl: String? = null
    var streamSourceUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> vastUrl = nullableStringAdapter.fromJson(reader)
        // An explicit JSON null for tokenizer_url fails here at once, while an absent key is
        // reported after the loop.
        1 -> streamSourceUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "streamSourceUrl", "tokenizer_url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VideoDataPojo(
        vastUrl = vastUrl,
        streamSourceUrl = streamSourceUrl ?: throw Util.missingProperty("streamSourceUrl",
            "tokenizer_url", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: VideoDataPojo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vast_url")
    nullableStringAdapter.toJson(writer, value_.vastUrl)
    writer.name("tokenizer_url")
    stringAdapter.toJson(writer, value_.streamSourceUrl)
    writer.endObject()
  }
}
