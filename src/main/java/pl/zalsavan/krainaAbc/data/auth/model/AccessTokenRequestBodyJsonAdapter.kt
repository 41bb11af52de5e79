/*
 * Converts AccessTokenRequestBody to and from JSON with Moshi, reading object names through a
 * fixed options table and the two String adapters taken from the Moshi instance. fromJson keeps
 * each field in a local and records in a bit mask which defaulted fields were present. It then
 * builds the object either by calling the primary constructor or, when some defaulted fields were
 * absent, through a constructor found by reflection, which is looked up once and cached. toJson
 * writes all eight names in declaration order.
 */
package pl.zalsavan.krainaAbc.data.auth.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AccessTokenRequestBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AccessTokenRequestBody>() {
    /**
     * Order matters: selectName returns the index of the matched name in this list, and each index
     * is a branch in fromJson. Reordering the list without reordering the branches would assign
     * values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("grant_type", "username",
            "password", "refresh_token", "provider_token", "provider", "client_id",
            "client_secret")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "grant_type")

    /**
     * Uses the same String lookup as stringAdapter, but fields read through it keep a JSON null
     * instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "username")

    @Volatile
    private var constructorRef: Constructor<AccessTokenRequestBody>? = null

    /**
     * Capacity 44 is the exact length: 21 characters for the prefix, 22 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("AccessTokenRequestBody").append(')') }

    override fun fromJson(reader: JsonReader): AccessTokenRequestBody {
        var grantType: String? = null
        var username: String? = null
        var password: String? = null
        var refreshToken: String? = null
        var providerToken: String? = null
        var provider: String? = null
        var clientId: String? = null
        var clientSecret: String? = null
        // Bit n stands for constructor parameter n. Starting at -1 sets every bit, which means use
        // the default, and each optional field that is present clears its own bit; for example,
        // username clears bit 1, giving 0xfffffffd.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is read again, and the later value overwrites the earlier
            // one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A required field fails here if the JSON holds an explicit null; if the key
                    // is absent altogether, the failure comes later as a missing property.
                    grantType = stringAdapter.fromJson(reader)
                    if (grantType == null) {
                        throw Util.unexpectedNull("grant_type", "grant_type", reader)
                    }
                }
                1 -> {
                    // An explicit null still clears the bit, so the parameter receives null as
                    // given rather than its default.
                    username = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    password = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    refreshToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    providerToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    provider = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    clientId = stringAdapter.fromJson(reader)
                    if (clientId == null) {
                        throw Util.unexpectedNull("client_id", "client_id", reader)
                    }
                }
                7 -> {
                    clientSecret = stringAdapter.fromJson(reader)
                    if (clientSecret == null) {
                        throw Util.unexpectedNull("client_secret", "client_secret", reader)
                    }
                }
            }
        }
        reader.endObject()
        // 0xffffffc1 means bits 1 through 5 are all cleared: username, password, refresh_token,
        // provider_token and provider were all present, so no default is needed.
        if (mask0 == 0xffffffc1.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AccessTokenRequestBody(
                grant_type = grantType ?: throw Util.missingProperty("grant_type", "grant_type", reader),
                username = username,
                password = password,
                refresh_token = refreshToken,
                provider_token = providerToken,
                provider = provider,
                client_id = clientId ?: throw Util.missingProperty("client_id", "client_id", reader),
                client_secret = clientSecret ?: throw Util.missingProperty("client_secret", "client_secret", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<AccessTokenRequestBody> =
                this.constructorRef ?:
                AccessTokenRequestBody::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // Example: input with only grant_type, username, client_id and client_secret leaves
            // mask0 at 0xfffffffd. Bits 2 to 5 stay set, so password, refresh_token,
            // provider_token and provider take their declared default of null. The trailing null
            // fills the marker parameter.
            return localConstructor.newInstance(
                grantType ?: throw Util.missingProperty("grant_type", "grant_type", reader),
                username,
                password,
                refreshToken,
                providerToken,
                provider,
                clientId ?: throw Util.missingProperty("client_id", "client_id", reader),
                clientSecret ?: throw Util.missingProperty("client_secret", "client_secret", reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AccessTokenRequestBody?) {
        // A null value is rejected rather than written as JSON null; callers who need that
        // behaviour wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written, optional ones included, in the same order as the options list.
        writer.beginObject()
        writer.name("grant_type")
        stringAdapter.toJson(writer, value_.grant_type)
        writer.name("username")
        nullableStringAdapter.toJson(writer, value_.username)
        writer.name("password")
        nullableStringAdapter.toJson(writer, value_.password)
        writer.name("refresh_token")
        nullableStringAdapter.toJson(writer, value_.refresh_token)
        writer.name("provider_token")
        nullableStringAdapter.toJson(writer, value_.provider_token)
        writer.name("provider")
        nullableStringAdapter.toJson(writer, value_.provider)
        writer.name("client_id")
        stringAdapter.toJson(writer, value_.client_id)
        writer.name("client_secret")
        stringAdapter.toJson(writer, value_.client_secret)
        writer.endObject()
    }
}
