/*
 * Writes a debug log line naming the selected profile id.
 */
package pl.zalsavan.krainaAbc.data.profiles

import kotlinx.coroutines.CoroutineScope
import logcat.logcat

fun CoroutineScope.selectProfileLog(id: String) = logcat { "selectProfile id=$id" }
