/*
 * Reads and writes AuthErrorPojo as a JSON object with "error" and "message" keys. The "error"
 * value is converted by the adapter the Moshi instance supplies for AuthServerErrorType, and the
 * message by its String adapter. fromJson leaves missing keys null, skips unknown ones and calls
 * the constructor directly. toJson writes both keys in a fixed order and rejects a null pojo.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import pl.zalsavan.krainaAbc.data.auth.model.AuthServerErrorType

internal class AuthErrorPojoJsonAdapter(moshi: Moshi) : JsonAdapter<AuthErrorPojo>() {
  /**
   * This order sets the selectName indexes 0 and 1 handled in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("error", "message")

  private val nullableAuthServerErrorTypeAdapter: JsonAdapter<AuthServerErrorType?> =
      moshi.adapter(AuthServerErrorType::class.java, emptySet(), "error")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  /**
   * 35 is the exact length of "GeneratedJsonAdapter(AuthErrorPojo)".
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("AuthErrorPojo").append(')')
    }

  override fun fromJson(reader: JsonReader): AuthErrorPojo {
    var error: AuthServerErrorType? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key not in options. Both the name and its whole value are
      // then skipped, so nested data under an unknown key does not break parsing.
      when (reader.selectName(options)) {
        0 -> error = nullableAuthServerErrorTypeAdapter.fromJson(reader)
        1 -> message = nullableStringAdapter.fromJson(reader)
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    return AuthErrorPojo(
      error = error,
      message = message
    )
  }

  /**
   * Throws for a null value instead of writing JSON null; wrap this adapter with nullSafe() when
   * null pojos must be written.
   */
  override fun toJson(writer: JsonWriter, value_: AuthErrorPojo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    nullableAuthServerErrorTypeAdapter.toJson(writer, value_.error)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
