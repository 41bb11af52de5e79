/*
 * A Moshi adapter that converts CreateUserByFirebaseRequestBody to and from a JSON object with
 * four required string fields. fromJson reads keys through the options table and keeps each value
 * in a nullable local. It builds the body only after endObject, and fails if any field was absent
 * or null. toJson writes the same four keys in a fixed order. Both directions share one String
 * adapter.
 */
package pl.zalsavan.krainaAbc.data.auth.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CreateUserByFirebaseRequestBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreateUserByFirebaseRequestBody>() {
  /**
   * Index order must match the when branches in fromJson: 0 providerId, 1 idToken, 2 client_id, 3
   * client_secret. selectName returns -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("providerId", "idToken",
      "client_id", "client_secret")

  /**
   * This one non-null String adapter is reused for all four fields, and "providerId" is only the
   * name given to moshi.adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "providerId")

  public override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("CreateUserByFirebaseRequestBody").append(')') }

  public override fun fromJson(reader: JsonReader): CreateUserByFirebaseRequestBody {
    // The locals start null, so after the loop null means the key never appeared.
    var providerId: String? = null
    var idToken: String? = null
    var client_id: String? = null
    var client_secret: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key seen twice keeps its last value, because each branch simply reassigns its local.
      when (reader.selectName(options)) {
        // A JSON null for any field throws at once instead of being stored.
        0 -> providerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("providerId",
            "providerId", reader)
        1 -> idToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idToken",
            "idToken", reader)
        2 -> client_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("client_id",
            "client_id", reader)
        3 -> client_secret = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("client_secret", "client_secret", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys throw here. For example, {"providerId":"p","idToken":"t"} fails on client_id.
    return CreateUserByFirebaseRequestBody(
        providerId = providerId ?: throw Util.missingProperty("providerId", "providerId", reader),
        idToken = idToken ?: throw Util.missingProperty("idToken", "idToken", reader),
        client_id = client_id ?: throw Util.missingProperty("client_id", "client_id", reader),
        client_secret = client_secret ?:
            throw Util.missingProperty("client_secret", "client_secret", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CreateUserByFirebaseRequestBody?): Unit {
    if (value_ == null) {
      // A null value is rejected, so callers that need null output must wrap the adapter with
      // nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("providerId")
    stringAdapter.toJson(writer, value_.providerId)
    writer.name("idToken")
    stringAdapter.toJson(writer, value_.idToken)
    writer.name("client_id")
    stringAdapter.toJson(writer, value_.client_id)
    writer.name("client_secret")
    stringAdapter.toJson(writer, value_.client_secret)
    writer.endObject()
  }
}
