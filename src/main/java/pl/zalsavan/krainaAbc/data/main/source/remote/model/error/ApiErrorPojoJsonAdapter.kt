/*
 * Reads and writes ApiErrorPojo as a JSON object with "code" and "message" keys. fromJson starts
 * both fields as null, fills them from matching keys and skips any other key. It then calls the
 * constructor directly, since there are no defaults to track. toJson writes both keys back in that
 * fixed order.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ApiErrorPojoJsonAdapter(moshi: Moshi) : JsonAdapter<ApiErrorPojo>() {
  /**
   * Indexes 0 and 1 here match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  /**
   * 34 is the exact length of "GeneratedJsonAdapter(ApiErrorPojo)".
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ApiErrorPojo").append(')')
    }

  override fun fromJson(reader: JsonReader): ApiErrorPojo {
    var code: Int? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = nullableIntAdapter.fromJson(reader)
        1 -> message = nullableStringAdapter.fromJson(reader)
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    // An empty object {} yields code and message both null, and a repeated key keeps its last
    // value.
    return ApiErrorPojo(
      code = code,
      message = message
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiErrorPojo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableIntAdapter.toJson(writer, value_.code)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
