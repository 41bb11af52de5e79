/*
 * Bundles the settings for a combined clickable. Only onClick is required. It starts enabled, and
 * every label, the role and both extra handlers default to null.
 */
package pl.zalsavan.krainaAbc.presentation.components

import androidx.compose.ui.semantics.Role

data class CombinedClickableConfiguration(
    val enabled: Boolean = true,
    val onClickLabel: String? = null,
    val role: Role? = null,
    val onLongClickLabel: String? = null,
    val onLongClick: (() -> Unit)? = null,
    val onDoubleClick: (() -> Unit)? = null,
    val onClick: () -> Unit,
)
