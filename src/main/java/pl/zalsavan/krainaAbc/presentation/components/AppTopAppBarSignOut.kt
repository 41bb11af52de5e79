/*
 * Wraps onSignOut in a fresh lambda that forwards each call unchanged.
 */
package pl.zalsavan.krainaAbc.presentation.components

import androidx.compose.animation.AnimatedVisibilityScope

fun AnimatedVisibilityScope.appTopAppBarOnSignOut(onSignOut: () -> Unit): () -> Unit = { onSignOut() }
