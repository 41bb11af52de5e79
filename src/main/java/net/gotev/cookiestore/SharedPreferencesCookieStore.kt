/*
 * Loads cookie lists saved in SharedPreferences into the inherited uriIndex when the store is
 * built, and keeps that file in step with memory afterwards. After each add or remove, the whole
 * list for the affected effective URI is written again as a JSON array under that URI string. Each
 * cookie goes to Gson through InternalCookie and comes back through toHttpCookie. Loading and
 * every change lock the class object, so all instances share one lock.
 */
package net.gotev.cookiestore

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.net.HttpCookie
import java.net.URI

/**
 * CookieStore implementation that keeps the cookies in memory and persists
 * them as JSON in SharedPreferences, keyed by the URI used to store them.
 */
open class SharedPreferencesCookieStore(
    context: Context,
    private val name: String
) : InMemoryCookieStore(name) {

    /**
     * The preferences file takes the same name that is passed to the superclass, so two stores
     * built with equal names read and write the same entries.
     */
    private val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    private val gson = Gson()

    init {
        // The lock is the class object and not the instance, so this load never runs at the same
        // time as add, remove or removeAll on any store.
        synchronized(SharedPreferencesCookieStore::class.java) {
            val iterator = preferences.all.iterator()
            while (iterator.hasNext()) {
                val (key, value) = iterator.next()

                try {
                    val uri = URI.create(key)
                    val listType = object : TypeToken<List<InternalCookie>>() {}.type
                    // Values come back typed as Any, so toString is used to get the JSON text that
                    // putString stored.
                    val cookies: List<InternalCookie> = gson.fromJson(value.toString(), listType)
                    uriIndex[uri] = cookies.map { it.toHttpCookie() }.toMutableList()
                } catch (e: Throwable) {
                    Log.e(
                        this.javaClass.simpleName,
                        "Error while loading key = $key, value = $value from cookie store named $name",
                        e
                    )
                }
            }
        }
    }

    override fun removeAll(): Boolean {
        synchronized(SharedPreferencesCookieStore::class.java) {
            // Memory is cleared first, then every key in this preferences file; apply writes to
            // disk asynchronously.
            super.removeAll()
            preferences.edit().clear().apply()
        }
        // The result is true even if the store was already empty.
        return true
    }

    override fun add(uri: URI?, cookie: HttpCookie?) {
        synchronized(SharedPreferencesCookieStore::class.java) {
            // A null URI returns before anything is stored or written, and the lock is released on
            // return.
            if (uri == null) return
            super.add(uri, cookie)

            // The list is read back under the same effective URI that becomes the preferences key,
            // so the JSON mirrors the in-memory list after super.add.
            val cookieUri = getEffectiveURI(uri)
            val cookies = uriIndex[cookieUri]
            // If there is no list for this URI, nothing is written.
            if (cookies != null) {
                val internalCookies = cookies.map {
                    InternalCookie(it).apply {
                        // The httpOnly flag is set explicitly only on Android N and later.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            this.setHttpOnly(it.isHttpOnly)
                        }
                    }
                }

                val listType = object : TypeToken<List<InternalCookie>>() {}.type
                val jsonCookies = gson.toJson(internalCookies, listType)
                preferences.edit().putString(cookieUri.toString(), jsonCookies).apply()
            }
        }
    }

    override fun remove(uri: URI?, cookie: HttpCookie?): Boolean {
        var success: Boolean
        synchronized(SharedPreferencesCookieStore::class.java) {
            if (uri == null) return false
            // The result reports only the in-memory removal; the saved entry is still rewritten or
            // deleted either way.
            success = super.remove(uri, cookie)

            val cookieUri = getEffectiveURI(uri)
            val cookies = uriIndex[cookieUri]

            val internalCookies = cookies?.map { InternalCookie(it).apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    this.setHttpOnly(it.isHttpOnly)
                }
            }}

            val listType = object : TypeToken<List<InternalCookie>>() {}.type
            val jsonCookies = gson.toJson(internalCookies, listType)
            with(preferences.edit()) {
                // With no list left for the URI the key is deleted; otherwise the remaining list,
                // possibly empty, replaces the old JSON.
                if (cookies == null) {
                    remove(cookieUri.toString())
                } else {
                    putString(cookieUri.toString(), jsonCookies)
                }
                apply()
            }
        }
        return success
    }
}
