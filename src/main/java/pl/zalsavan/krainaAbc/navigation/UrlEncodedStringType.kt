/*
 * Defines a nullable Navigation argument type for strings. put encodes values with URLEncoder in
 * UTF-8, while get and parseValue decode them with URLDecoder, so characters such as slashes stay
 * escaped while the value sits in the bundle.
 */
package pl.zalsavan.krainaAbc.navigation

import android.os.Bundle
import androidx.navigation.NavType
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

// Keeps string arguments URL-encoded in the bundle and decodes them on read
val UrlEncodedStringType = object : NavType<String>(isNullableAllowed = true) {

    override val name: String = "url"

    override fun put(bundle: Bundle, key: String, value: String) {
        bundle.putString(key, URLEncoder.encode(value, StandardCharsets.UTF_8.toString()))
    }

    override fun get(bundle: Bundle, key: String): String? {
        return bundle.getString(key)?.let { urlEncoded ->
            URLDecoder.decode(urlEncoded, StandardCharsets.UTF_8.toString())
        }
    }

    // Decodes the raw text taken from the route: for example, "a%2Fb" becomes "a/b", and a plus
    // sign becomes a space.
    override fun parseValue(value: String): String {
        return URLDecoder.decode(value, StandardCharsets.UTF_8.toString())
    }
}
