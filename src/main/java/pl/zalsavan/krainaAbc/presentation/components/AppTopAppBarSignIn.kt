/*
 * Wraps onSignIn in a fresh lambda that forwards each call unchanged.
 */
package pl.zalsavan.krainaAbc.presentation.components

import androidx.compose.animation.AnimatedVisibilityScope

fun AnimatedVisibilityScope.appTopAppBarOnSignIn(onSignIn: () -> Unit): () -> Unit = { onSignIn() }
