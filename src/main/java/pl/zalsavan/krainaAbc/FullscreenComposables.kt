/*
 * Holds a composable lambda whose body is empty, so it emits nothing.
 */
package pl.zalsavan.krainaAbc

import androidx.compose.runtime.Composable

val fullscreenLambda1: @Composable () -> Unit = {
}
