/*
 * Drives a StubServer with the app's Retrofit auth source and raw OkHttp calls. A wrong password
 * gets 401 and the right one a token, which lists two profiles, refuses a wrong PIN and keeps a
 * favourite for the second profile. The test ends by following a video's tokenizer URL to an MP4
 * stream.
 */
package pl.zalsavan.stubserver

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.zalsavan.krainaAbc.data.auth.model.AccessTokenRequestBody
import pl.zalsavan.krainaAbc.data.auth.source.AuthRemoteSource
import pl.zalsavan.krainaAbc.data.profiles.model.ProfilePojo
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class StubServerTest {
    private val moshi = Moshi.Builder().build()
    private val http = OkHttpClient()

    @Test
    fun signsInListsProfilesAndKeepsAFavourite() = StubServer().start().use { server ->
        val auth = Retrofit.Builder().baseUrl(server.userUrl).addConverterFactory(MoshiConverterFactory.create(moshi))
            .build().create(AuthRemoteSource::class.java)
        fun signIn(password: String) = runBlocking {
            auth.getAccessToken(AccessTokenRequestBody("password", "rodzic@example.pl", password, null, null, null, "id", "secret"))
        }
        // A wrong password makes the suspend call throw HttpException, whose status must be 401;
        // the cast fails if the call succeeded.
        assertEquals(401, (runCatching { signIn("zle") }.exceptionOrNull() as HttpException).code())
        val token = signIn("Kraina123")

        // A path starting with http is used as it is, since the tokenizer and stream URLs come
        // back whole, and any other path is joined to apiUrl. access = null sends no Access-Token
        // header, and a json body makes the request a POST.
        fun call(path: String, json: String? = null, access: String? = token.accessToken): Response =
            http.newCall(Request.Builder().url(if (path.startsWith("http")) path else server.apiUrl + path)
                .apply { access?.let { header("Access-Token", "Bearer $it") } }
                .apply { json?.let { post(it.toRequestBody("application/json".toMediaType())) } }.build()).execute()

        val profiles = data<List<ProfilePojo>>(call("krainaabc/subprofile/list"),
            Types.newParameterizedType(List::class.java, ProfilePojo::class.java))
        assertEquals(listOf("Ania", "Kuba"), profiles.map { it.name })
        assertTrue(profiles[1].hasPin)
        assertEquals(401, call("krainaabc/subprofile/list", access = null).use { it.code })
        // p2 is the second profile, the one with a PIN (it is selected as Kuba below), and a wrong
        // PIN gets 403.
        assertEquals(403, call("krainaabc/subprofile/pin-check", """{"pin":1111,"subProfile_id":"p2"}""").use { it.code })

        assertEquals(200, call("krainaabc/subprofile/favorite-add", """{"subProfile_id":"p2","id":511}""").use { it.code })
        val kuba = data<ProfilePojo>(call("krainaabc/subprofile/select", """{"id":"p2"}"""), ProfilePojo::class.java)
        assertEquals(listOf(511), kuba.favorites)

        val video = data<Map<String, Any?>>(call("krainaabc/video?id=511"), Map::class.java)
        val stream = moshi.adapter(Map::class.java).fromJson(call((video["video_data"] as Map<*, *>)["tokenizer_url"] as String).body!!.string())!!
        assertEquals("OK", stream["status"])
        // Bytes 4 to 7 of an MP4 file hold the box type ftyp, so this checks that the stream body
        // is MP4 data.
        assertEquals("ftyp", call(stream["url"] as String).use { String(it.body!!.bytes().copyOfRange(4, 8)) })
    }

    /**
     * Reads the body as a JSON object and decodes only its data member as type, skipping all other
     * members; out!! throws if there is no data member.
     */
    private fun <T> data(response: Response, type: Type): T = response.use {
        val reader = JsonReader.of(it.body!!.source())
        var out: T? = null
        reader.beginObject()
        while (reader.hasNext()) if (reader.nextName() == "data") out = moshi.adapter<T>(type).fromJson(reader) else reader.skipValue()
        out!!
    }
}
