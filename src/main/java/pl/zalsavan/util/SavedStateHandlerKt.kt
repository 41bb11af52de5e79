/*
 * Typed SavedStateHandle readers that either return null or throw IllegalArgumentException when a
 * key is absent.
 */
package pl.zalsavan.util

import androidx.lifecycle.SavedStateHandle

internal fun <T> SavedStateHandle.getOrNull(key: String): T? = get(key)

internal fun <T> SavedStateHandle.getOrThrow(key: String): T {
    // A key stored with a null value also throws here.
    return getOrNull<T>(key) ?: throw IllegalArgumentException("Mandatory argument $key missing in arguments.")
}
