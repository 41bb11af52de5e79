/*
 * Context extensions that report whether the app is built debuggable and give access to the App
 * instance.
 */
@file:JvmName("AppKt")

package pl.zalsavan.krainaAbc

import android.content.Context
import android.content.pm.ApplicationInfo

val Context.isDebuggableApp: Boolean
    get() = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

val Context.app: App
    get() = applicationContext as App
