/*
 * Maps a domain BaseWebsite to DefaultCardItemUiModel. A nullable color value is wrapped in a
 * Compose Color only when present, and a null lead becomes an empty string.
 */
@file:JvmName("DefaultCardItemUiModelKt")

package pl.zalsavan.krainaAbc.presentation.screens.categories.category

import androidx.compose.ui.graphics.Color
import pl.zalsavan.krainaAbc.domain.model.BaseWebsite

fun BaseWebsite.toUiModel() =
    DefaultCardItemUiModel(
        id = this.id,
        imageModel = this.image,
        title = this.title,
        color = this.color?.let { Color(it) },
        type = this.type,
        parentId = this.parentWebsiteId,
        lead = this.lead.orEmpty(),
        ageCategory = this.ageCategory,
    )
