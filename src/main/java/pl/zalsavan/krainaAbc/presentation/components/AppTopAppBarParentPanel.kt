/*
 * Wraps onParentPanel in a fresh lambda that forwards each call unchanged.
 */
package pl.zalsavan.krainaAbc.presentation.components

import androidx.compose.animation.AnimatedVisibilityScope

fun AnimatedVisibilityScope.appTopAppBarOnParentPanel(onParentPanel: () -> Unit): () -> Unit = { onParentPanel() }
