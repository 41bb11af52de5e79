/*
 * Converts ApiResponse to and from a JSON object with "error" and "data" keys. The error value
 * goes through Moshi's ApiErrorPojo adapter. Data uses an adapter looked up for the single runtime
 * type passed in types, so the caller decides what T becomes. Unknown keys are skipped, and keys
 * that are absent leave their field null.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Type

import pl.zalsavan.krainaAbc.data.main.source.remote.model.error.ApiErrorPojo

class ApiResponseJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<ApiResponse<T>>() {
  init {
    require(types.size == 1) {
        "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("error", "data")

  private val nullableApiErrorPojoAdapter: JsonAdapter<ApiErrorPojo?> =
      moshi.adapter(ApiErrorPojo::class.java, emptySet(), "error")

  /**
   * types[0] exists here because init has already required exactly one element, and Kotlin runs
   * init blocks and property initializers in declaration order.
   */
  private val nullableTNullableAnyAdapter: JsonAdapter<T> = moshi.adapter(types[0], emptySet(),
      "data")

  /**
   * The 21-character prefix, the 11-character class name and the closing parenthesis add up to 33.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ApiResponse").append(')')
  }

  @Suppress("DEPRECATION", "UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): ApiResponse<T> {
    reader.beginObject()
    var error: ApiErrorPojo? = null
    var data: T? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> error = nullableApiErrorPojoAdapter.fromJson(reader)
        // If a key repeats, each read overwrites the previous one, so the last occurrence wins.
        1 -> data = nullableTNullableAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When "data" is absent or null, data stays null and the unchecked cast lets that null through
    // into the result.
    return ApiResponse(
        error = error,
        data = data as T
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiResponse<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    nullableApiErrorPojoAdapter.toJson(writer, value_.error)
    writer.name("data")
    nullableTNullableAnyAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
