package pl.zalsavan.krainaAbc.data.main.source.remote.interceptor

import android.util.Base64

import kotlin.text.Charsets

/**
 *
 * BasicAuth is an util class to provide Authorization header in case of Basic Authentication
 *
 * @basic: username and password in format "{user}:{password}"
 *
 * @header: key for header with authorization, default value is "Authorization"
 *
 * @value: actually provide value encoded with Base64
 *
 */
data class BasicAuth(
    val basic: String,
) {
    val header: String = "Authorization"
    /**
     * NO_WRAP keeps the Base64 text on one line, since a line break would break the header. For
     * example, "a:b" gives "Basic YTpi".
     */
    val value: String = "Basic " + Base64.encodeToString(basic.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
}
