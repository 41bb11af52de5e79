/*
 * Reads and writes ApiNoResponse as a JSON object whose only recognized key is "error". That value
 * is handed to an ApiErrorPojo adapter looked up from Moshi at construction. fromJson walks the
 * object key by key, keeps the error it reads and skips every other key. toJson always writes the
 * error key, even when its value is null.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Type

import pl.zalsavan.krainaAbc.data.main.source.remote.model.error.ApiErrorPojo

class ApiNoResponseJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<ApiNoResponse<T>>() {
  init {
    // Construction fails unless exactly one type argument, matching T, is supplied.
    require(types.size == 1) {
        "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("error")

  private val nullableApiErrorPojoAdapter: JsonAdapter<ApiErrorPojo?> =
      moshi.adapter(ApiErrorPojo::class.java, emptySet(), "error")

  /**
   * The 21-character prefix, the 13-character class name and the closing parenthesis add up to 35,
   * so the builder is sized to the exact result.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ApiNoResponse").append(')')
  }

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): ApiNoResponse<T> {
    reader.beginObject()
    var error: ApiErrorPojo? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null and an absent key both leave error null, which makes isSuccessful report
        // true.
        0 -> error = nullableApiErrorPojoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiNoResponse(
        error = error
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiNoResponse<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    nullableApiErrorPojoAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
