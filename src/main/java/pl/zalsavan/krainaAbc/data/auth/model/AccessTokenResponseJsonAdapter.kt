/*
 * Converts AccessTokenResponse to and from JSON with Moshi, using a String adapter for the three
 * text fields and a primitive long adapter for expires_in. All four properties are required and
 * have no defaults, so fromJson needs no presence mask and no reflection. It fills nullable locals
 * from the reader and then calls the constructor directly.
 */
package pl.zalsavan.krainaAbc.data.auth.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AccessTokenResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AccessTokenResponse>() {
    /**
     * The indices that selectName returns follow this order and must stay aligned with the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token_type", "expires_in",
            "access_token", "refresh_token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "tokenType")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "expiresIn")

    /**
     * 41 characters exactly: 21 for the prefix, 19 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("AccessTokenResponse").append(')') }

    override fun fromJson(reader: JsonReader): AccessTokenResponse {
        var tokenType: String? = null
        // Boxed so that null can mean the key never appeared; the constructor call below turns
        // that into a missing-property error.
        var expiresIn: Long? = null
        var accessToken: String? = null
        var refreshToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again, and its later value replaces the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    tokenType = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails at once; an absent key fails only after the
                    // whole object has been read.
                    if (tokenType == null) {
                        throw Util.unexpectedNull("tokenType", "token_type", reader)
                    }
                }
                1 -> {
                    expiresIn = longAdapter.fromJson(reader)
                    if (expiresIn == null) {
                        throw Util.unexpectedNull("expiresIn", "expires_in", reader)
                    }
                }
                2 -> {
                    accessToken = stringAdapter.fromJson(reader)
                    if (accessToken == null) {
                        throw Util.unexpectedNull("accessToken", "access_token", reader)
                    }
                }
                3 -> {
                    refreshToken = stringAdapter.fromJson(reader)
                    if (refreshToken == null) {
                        throw Util.unexpectedNull("refreshToken", "refresh_token", reader)
                    }
                }
            }
        }
        reader.endObject()
        // The checks run in argument order, so when several keys are missing, the error names the
        // first absent one in the order token_type, expires_in, access_token, refresh_token.
        return AccessTokenResponse(
            tokenType = tokenType ?: throw Util.missingProperty("tokenType", "token_type", reader),
            expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expires_in", reader),
            accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token", reader),
            refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token", reader)
        )
    }

    /**
     * A null value is rejected instead of being written as JSON null; wrapping this adapter with
     * nullSafe() handles that case.
     */
    override fun toJson(writer: JsonWriter, value_: AccessTokenResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token_type")
        stringAdapter.toJson(writer, value_.tokenType)
        writer.name("expires_in")
        longAdapter.toJson(writer, value_.expiresIn)
        writer.name("access_token")
        stringAdapter.toJson(writer, value_.accessToken)
        writer.name("refresh_token")
        stringAdapter.toJson(writer, value_.refreshToken)
        writer.endObject()
    }
}
