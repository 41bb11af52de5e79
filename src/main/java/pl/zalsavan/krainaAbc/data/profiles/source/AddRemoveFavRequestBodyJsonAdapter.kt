/*
 * Converts AddRemoveFavRequestBody to and from a two-key JSON object. Reading walks the object key
 * by key and matches each name against options. Each value is handed to a shared String or Int
 * adapter. Both keys must be present with non-null values, or reading throws.
 */
package pl.zalsavan.krainaAbc.data.profiles.source

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AddRemoveFavRequestBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AddRemoveFavRequestBody>() {
  /**
   * Position in this list is the index selectName returns, so the when branches 0 and 1 depend on
   * this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("subProfile_id", "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "profileId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "objectId")

  /**
   * Capacity 45 is the exact result length: 21 characters of prefix, 23 of class name and 1
   * closing parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("AddRemoveFavRequestBody").append(')') }

  override fun fromJson(reader: JsonReader): AddRemoveFavRequestBody {
    var profileId: String? = null
    var objectId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A key that is present with a JSON null fails here with unexpectedNull. An absent key
            // fails only after endObject, with missingProperty.
            profileId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profileId",
                "subProfile_id", reader)
          }
        1 -> {
            objectId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("objectId", "id",
                reader)
          }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AddRemoveFavRequestBody(
        profileId = profileId ?: throw Util.missingProperty("profileId", "subProfile_id", reader),
        objectId = objectId ?: throw Util.missingProperty("objectId", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AddRemoveFavRequestBody?) {
    // Both keys are written every time. A null body is refused rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subProfile_id")
    stringAdapter.toJson(writer, value_.profileId)
    writer.name("id")
    intAdapter.toJson(writer, value_.objectId)
    writer.endObject()
  }
}
