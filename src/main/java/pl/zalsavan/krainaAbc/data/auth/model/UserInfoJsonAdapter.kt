/*
 * A Moshi adapter that converts UserInfo to and from a JSON object with the keys id, has_abo,
 * alias and name. fromJson matches keys against options, holds the values in nullable locals and
 * builds UserInfo after endObject. id and has_abo must be present and non-null, while alias and
 * name may be absent or null and then become null. toJson writes all four keys in the same order.
 */
package pl.zalsavan.krainaAbc.data.auth.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class UserInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserInfo>() {
  /**
   * Positions 0 to 3 map to id, hasAbo, email (read from "alias") and name in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "has_abo", "alias", "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * A JSON null for has_abo throws through unexpectedNull, because a null local means the key was
   * absent.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "hasAbo")

  /**
   * Shared by email and name, so a JSON null is accepted and kept as null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "email")

  public override fun toString(): String = buildString(30) { append("GeneratedJsonAdapter(").append("UserInfo").append(')') }

  public override fun fromJson(reader: JsonReader): UserInfo {
    var id: String? = null
    var hasAbo: Boolean? = null
    var email: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> hasAbo = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("hasAbo", "has_abo", reader)
        // The "alias" key fills email, and a later duplicate overwrites an earlier value.
        2 -> email = nullableStringAdapter.fromJson(reader)
        3 -> name = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserInfo(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        hasAbo = hasAbo ?: throw Util.missingProperty("hasAbo", "has_abo", reader),
        email = email,
        name = name
    )
  }

  public override fun toJson(writer: JsonWriter, value_: UserInfo?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("has_abo")
    booleanAdapter.toJson(writer, value_.hasAbo)
    // email is written back under "alias", so a round trip keeps the same JSON key.
    writer.name("alias")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
