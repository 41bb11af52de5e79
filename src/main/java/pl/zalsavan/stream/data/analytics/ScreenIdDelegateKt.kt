/*
 * Lets a saved-state owner declare its screen id with val id by ScreenId().
 */
@file:JvmName("ScreenIdDelegateKt")

package pl.zalsavan.stream.data.analytics

import androidx.savedstate.SavedStateRegistryOwner

fun SavedStateRegistryOwner.ScreenId(): ScreenIdDelegate = ScreenIdDelegate(this)
