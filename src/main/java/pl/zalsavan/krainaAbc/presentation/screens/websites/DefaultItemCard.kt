/*
 * Renders a content card with a 16:9 image, an optional age badge and an optional title, showing
 * shimmering placeholders while the model is null. Two corner buttons overlay the card: one opens
 * a details dialog, the other handles favourites. A favourite tap is routed by sign-in state, by
 * whether the active profile is the parent profile, by current favourite status and by the
 * profile's age against the item's age category. The route ends in a FavsViewModel add or remove
 * call, or in one of the dialogs defined here. When the caller passes no isInFavourites, the view
 * model's favourite events for the item open a result dialog.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer
import pl.zalsavan.krainaAbc.LocalAppState
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.isTablet
import pl.zalsavan.krainaAbc.domain.model.AgeCategory
import pl.zalsavan.krainaAbc.data.profiles.model.Profile
import pl.zalsavan.krainaAbc.presentation.components.DefaultDialog
import pl.zalsavan.krainaAbc.presentation.components.DialogHeader
import pl.zalsavan.krainaAbc.presentation.components.DialogState
import pl.zalsavan.krainaAbc.presentation.components.UnlockDialog
import pl.zalsavan.krainaAbc.presentation.screens.categories.category.DefaultCardItemUiModel
import pl.zalsavan.krainaAbc.presentation.screens.favList.FavsViewModel
import pl.zalsavan.krainaAbc.navigation.AppDestinations
import pl.zalsavan.krainaAbc.presentation.screens.favList.FavEvents
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import pl.zalsavan.krainaAbc.presentation.screens.login.DefaultButton
import pl.zalsavan.krainaAbc.presentation.screens.login.ProfileAvatarImageView
import pl.zalsavan.krainaAbc.presentation.screens.login.ProfileTextStyle
import pl.zalsavan.krainaAbc.presentation.screens.login.ProfilesViewModel
import pl.zalsavan.krainaAbc.presentation.screens.login.clickableDebounced
import pl.zalsavan.krainaAbc.presentation.screens.login.deviceAwareValue
import pl.zalsavan.krainaAbc.presentation.screens.login.greenButtonColors
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.NegativePositiveActionButtons
import pl.zalsavan.krainaAbc.presentation.theme.AppColors
import pl.zalsavan.util.compose.collectAsStateLifecycleAware
import java.util.Locale

/**
 * Generic over any DefaultCardItemUiModel so the same card serves every list; a null model is the
 * loading state, where only placeholders are drawn and the corner buttons are skipped.
 */
@Composable
fun <T : DefaultCardItemUiModel> DefaultItemCard(
    model: T?,
    isSignedIn: Boolean,
    showCategoryColor: Boolean = true,
    showTitle: Boolean = true,
    showMoreInfo: Boolean = true,
    onClick: (() -> Unit)? = null,
    isInFavourites: Boolean? = null,
    selectedProfile: Profile? = null,
    favsViewModel: FavsViewModel = hiltViewModel(),
    profilesViewModel: ProfilesViewModel = hiltViewModel(),
) {
    val shape = RoundedCornerShape(8.dp)
    // Surface stacks its children, so the column below is the card body and the later
    // corner-button Box is drawn over its top edge.
    Surface(shape = shape) {
        Column {
            // The model's colour fills the clipped card background, or it stays transparent while
            // loading; the click target is added to this modifier only when onClick is given, so a
            // card without onClick takes no clicks.
            val cardModifier = Modifier
                .clip(shape)
                .background(model?.color ?: Color.Transparent, shape)
            Column(
                modifier = if (onClick != null) {
                    cardModifier.clickable { onClick() }
                } else {
                    cardModifier
                },
            ) {
                // The placeholder modifier covers the image area and the age badge with a
                // light-grey shimmer whenever model is null.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .placeholder(
                            visible = model == null,
                            color = AppColors.LightGray,
                            highlight = PlaceholderHighlight.shimmer(
                                highlightColor = Color.White,
                            ),
                        ),
                ) {
                    BoxWithConstraints(
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(1.77f) // 16x9
                            .clip(shape),
                    ) {
                        // Receives the nullable model, so the image slot is composed even during
                        // loading.
                        defaultItemCardImage(model)
                    }

                    val ageCategory = model?.ageCategory
                    // The label is dropped for AgeCategory.MAX, and a null model gives a null
                    // label, so neither case shows a badge.
                    val ageCategoryText =
                        ageCategory.takeIf { it != AgeCategory.MAX }?.label

                    // The badge appears only for signed-in users with a non-blank label, pinned to
                    // the image's bottom-start corner.
                    if (isSignedIn && !ageCategoryText.isNullOrBlank()) {
                    Box(
                        modifier = Modifier
                            .padding(8.dp)
                            .wrapContentWidth()
                            .border(
                                1.dp,
                                AppColors.BlueGreen,
                                shape = RoundedCornerShape(10.dp),
                            )
                            .clip(RoundedCornerShape(12.dp))
                            .background(Color.White)
                            .align(Alignment.BottomStart),
                    ) {
                        DefaultText(
                            text = ageCategoryText,
                            modifier = Modifier
                                .padding(horizontal = 16.dp, vertical = 8.dp)
                                .align(Alignment.CenterEnd),
                            maxLines = 1,
                            style = TextStyle(
                                color = AppColors.BlueGreen,
                                fontSize = if (isTablet()) 18.sp else 13.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                            ),
                        )
                    }
                    }
                }
                // The spacer sits inside the coloured column, so it extends the model's background
                // colour as a 10dp strip below the image.
                if (showCategoryColor) {
                    Spacer(Modifier.height(10.dp))
                }
            }
            // The title falls back to an empty string while loading so the shimmer placeholder
            // still has a one-line box to cover.
            if (showTitle) {
                val horizontalAlignment =
                    if (showCategoryColor) Alignment.CenterHorizontally else Alignment.Start
                Spacer(Modifier.size(5.dp))
                DefaultText(
                    text = model?.title ?: "",
                    modifier = Modifier
                        .align(horizontalAlignment)
                        .fillMaxWidth()
                        .placeholder(
                            visible = model == null,
                            color = AppColors.LightGray,
                            highlight = PlaceholderHighlight.shimmer(
                                highlightColor = Color.White,
                            ),
                        ),
                    maxLines = 1,
                    style = TextStyle(
                        fontSize = if (isTablet()) 18.sp else 13.sp,
                        textAlign = TextAlign.Center,
                    ),
                )
            }
        }

        // The corner buttons exist only once a real model is present, which lets the code below
        // use model without null checks.
        if (showMoreInfo && model != null) {
            Box(
                contentAlignment = Alignment.TopStart,
            ) {
                DefaultItemCardMoreInfoIcon(model)
                // Games have no favourites button
                if (model.type.uppercase(Locale.ROOT) != "GAME") {
                    // An explicit selectedProfile wins; otherwise the view model's selected
                    // profile is collected, and Profile.parentProfile serves both as the initial
                    // value and as the fallback for null.
                    val profile = selectedProfile
                        ?: profilesViewModel.selectedProfile.values
                            .collectAsStateLifecycleAware(Profile.parentProfile).value
                        ?: Profile.parentProfile
                    // The parent check is equality with Profile.parentProfile, recomputed only
                    // when the resolved profile changes.
                    val isActiveProfileAParent = remember(profile) { profile == Profile.parentProfile }
                    // The children list is needed only by the parent's child picker, so other
                    // profiles get an empty list and never collect the profiles flow.
                    val childrenProfiles: List<Profile> = if (isActiveProfileAParent.not()) emptyList() else {
                        val profiles = profilesViewModel.profiles.values.collectAsStateLifecycleAware().value
                        remember(profiles) {
                            profiles ?: emptyList()
                        }
                    }

                    // A caller-supplied isInFavourites overrides the local check; otherwise the
                    // parent profile always counts as not having the item, and a child profile is
                    // checked against its own favourites list.
                    val isInFavouritesPreComputed = isInFavourites ?: remember(profile) {
                        if (isActiveProfileAParent) {
                            false
                        } else {
                            profile.favorites.contains(model.id)
                        }
                    }

                    // The unlock dialog's confirm callback hides it and then adds the item for the
                    // current profile; the cancel callback does nothing.
                    val unlockDialogState = remember { DialogState(false) }
                    UnlockDialog(
                        unlockDialogState,
                        {
                            unlockDialogState.isVisible = false
                            favsViewModel.add(model.id, profile.id)
                        },
                        {},
                    )

                    // The child picker is composed only while visible, so its local selection
                    // state starts fresh each time it opens.
                    val addToFavForChildDialogState = remember { DialogState(false) }
                    if (addToFavForChildDialogState.isVisible) {
                        AddToFavForChildDialog(
                            addToFavForChildDialogState,
                            favsViewModel,
                            model.id,
                            childrenProfiles,
                        )
                    }

                    // Opened from the favourite button when the user is not signed in.
                    val recommendLoginDialogState = remember { DialogState() }
                    if (recommendLoginDialogState.isVisible) {
                        RecommendLoginDialog(recommendLoginDialogState)
                    }

                    // Result messages are shown only when the caller does not supply
                    // isInFavourites. They are driven by the view model's fav events for this item id.
                    if (isInFavourites == null) {
                        // Null means no result to show; true means the last event for this item
                        // was an addition, false any other event.
                        var favouriteChanged by remember { mutableStateOf<Boolean?>(null) }
                        // Keyed on the item id and the view model, so the collection restarts when
                        // the card shows a different item; events for other items are filtered
                        // out.
                        LaunchedEffect(model.id, favsViewModel) {
                            favsViewModel.favEvents.filter { e -> e.itemId == model.id }.map { e -> e is FavEvents.Added }.collect {
                                favouriteChanged = it
                            }
                        }
                        // Example: a profile aged 4 unlocks an item whose category starts at 6 and
                        // gets an Added event, so the first branch picks the unlock-and-add
                        // message; a Removed event gives the removal message. Dismissing resets
                        // the state to null, which hides the dialog.
                        favouriteChanged?.let {
                            val finalIsInFavouriteMessage =
                                if (profile.age < model.ageCategory.start && it) {
                                    "Odblokowano i dodano do ulubionych"
                                } else if (it.not()) {
                                    "Usunięto z ulubionych"
                                } else if (it) {
                                    "Dodano do ulubionych"
                                } else {
                                    ""
                                }
                            DefaultDialog(
                                title = finalIsInFavouriteMessage,
                                onDismissRequest = {
                                    favouriteChanged = null
                                },
                            )
                        }
                    }
                    // The bottom-start corner is fully rounded, giving the quarter-circle tab in
                    // the card's top-end corner; this shape is separate from the card's own shape.
                    val shape = RoundedCornerShape(bottomStartPercent = 100)
                    Surface(
                        modifier = Modifier
                            .size(28.dp)
                            .clip(
                                shape,
                            )
                            .background(Color.White, shape)
                            .align(Alignment.TopEnd)
                            .clickableDebounced {
                                // The branch order matters: sign-in is checked first, then the
                                // parent profile, then removal, so an under-age child can still
                                // remove an item already in favourites. Only an add below the
                                // category's start age goes through the unlock dialog.
                                if (!isSignedIn) {
                                    recommendLoginDialogState.isVisible = true
                                } else if (isActiveProfileAParent) {
                                    addToFavForChildDialogState.isVisible = true
                                } else if (isInFavouritesPreComputed) {
                                    favsViewModel.remove(model.id, profile.id)
                                } else if (profile.age < model.ageCategory.start) {
                                    unlockDialogState.isVisible = true
                                } else {
                                    favsViewModel.add(model.id, profile.id)
                                }
                            }
                            .padding(
                                start = 8.dp,
                                top = 2.dp,
                                end = 2.dp,
                                bottom = 8.dp,
                            ),
                        content = {
                            Icon(
                                imageVector = if (isInFavouritesPreComputed) {
                                    // Filled blue-green icon for a favourite, black outline
                                    // otherwise; both follow the same precomputed flag as the
                                    // click handler.
                                    Icons.Default.Favorite
                                } else {
                                    Icons.Default.FavoriteBorder
                                },
                                contentDescription = null,
                                modifier = Modifier.align(Alignment.Center),
                                tint = if (isInFavouritesPreComputed) {
                                    AppColors.BlueGreen
                                } else {
                                    Color.Black
                                },
                            )
                        },
                    )
                }
            }
        }
    }
}

/**
 * Prompts a signed-out user to sign in, with a close button in the header, three highlighted lines
 * of text and a choice between signing in and skipping.
 */
@Composable
fun RecommendLoginDialog(
    recommendLoginDialogState: DialogState,
) {
    // Read at composition so the positive button can navigate through the app-wide navigator.
    val appState = LocalAppState.current
    val onDismissRequest = {
        recommendLoginDialogState.isVisible = false
    }
    DefaultDialog(
        onDismissRequest = onDismissRequest,
    ) {
        // Scrolls vertically so the full prompt stays reachable on short screens.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            DialogHeader(
                title = stringResource(R.string.dialog_title_sign_in_for_more),
                onDismissRequest = onDismissRequest,
            )
            Spacer(Modifier.size(20.dp))
            DefaultText(
                text = stringResource(R.string.dialog_message_sign_in_for_more_0),
                style = TextStyle(
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                ),
            )
            Spacer(Modifier.size(12.dp))
            Column(
                modifier = Modifier.padding(horizontal = 20.dp),
            ) {
                // Each line is styled separately; the blue span runs from index 0 to 1, so every
                // string needs at least one character.
                listOf(
                    stringResource(R.string.dialog_message_sign_in_for_more_1),
                    stringResource(R.string.dialog_message_sign_in_for_more_2),
                    stringResource(R.string.dialog_message_sign_in_for_more_3),
                ).forEach {
                    // Highlights the first character of each line
                    val annotatedString = buildAnnotatedString {
                        append(it)
                        addStyle(
                            SpanStyle(color = AppColors.Blue),
                            0,
                            1,
                        )
                    }
                    DefaultText(annotatedString)
                    Spacer(Modifier.size(8.dp))
                }
            }
            Spacer(Modifier.size(20.dp))
            // The positive action only navigates to the login destination and does not clear the
            // dialog state itself; the negative action just dismisses.
            NegativePositiveActionButtons(
                onPositiveClick = {
                    appState.navigator.navigateTo(AppDestinations.Login)
                },
                onNegativeClick = {
                    onDismissRequest()
                },
                positiveText = "Zaloguj się",
                negativeText = "Pomiń",
            )
            Spacer(Modifier.size(20.dp))
        }
    }
}

/**
 * Lets the parent profile add an item to one child's favourites; the item is added only after a
 * child is picked and the accept button is pressed.
 */
@Composable
fun AddToFavForChildDialog(
    favDialogState: DialogState,
    favsViewModel: FavsViewModel,
    itemId: Int,
    profiles: List<Profile>,
) {
    val onDismissRequest = {
        favDialogState.isVisible = false
    }
    // Starts with no child picked; the state lives only as long as the dialog is composed.
    var selectedProfile by remember {
        mutableStateOf<Profile?>(null)
    }
    DefaultDialog(
        onDismissRequest = onDismissRequest,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            DialogHeader(
                title = "Dodaj do ulubionych",
                onDismissRequest = onDismissRequest,
            )
            Spacer(Modifier.size(8.dp))

            // Without child profiles there is nothing to add to, so the dialog shows only a
            // message and no accept button.
            if (profiles.isEmpty()) {
                DefaultText(
                    text = "Aby dodać treści do ulubionych, dodaj profil dziecka",
                )
            } else {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The weight gives the avatar row the height left in the column, and the
                    // horizontal scroll keeps every child reachable when they do not fit the
                    // width.
                    Row(
                        modifier = Modifier
                            .weight(1f, fill = true)
                            .horizontalScroll(
                                rememberScrollState(),
                            ),
                        horizontalArrangement = Arrangement.Center,
                    ) {
                        profiles.forEach { childProfile ->
                            val shape = RoundedCornerShape(16.dp)
                            Box(
                                modifier = Modifier
                                    .clip(shape)
                                    .let {
                                        // Selection is compared by profile id, so the border
                                        // follows the chosen child even if a new Profile instance
                                        // with the same id is passed.
                                        if (childProfile.id == selectedProfile?.id) {
                                            it.border(2.dp, AppColors.BlueGreen, shape = shape)
                                        } else {
                                            it
                                        }
                                    }
                                    .padding(10.dp)
                                    .clickableDebounced(
                                        role = Role.Button,
                                        onClick = {
                                            selectedProfile = childProfile
                                        },
                                    ),
                            ) {
                                ProfileView(childProfile)
                            }
                        }
                    }

                    Spacer(Modifier.size(20.dp))
                    val accept = stringResource(R.string.accept)

                    // Disabled until a child is chosen; on press it adds the item for that child's
                    // id and then closes the dialog either way.
                    DefaultButton(
                        text = accept,
                        onClick = {
                            selectedProfile?.let {
                                favsViewModel.add(itemId, it.id)
                            }
                            onDismissRequest()
                        },
                        enabled = selectedProfile != null,
                        colors = greenButtonColors(),
                    )
                }
            }
        }
    }
}

/**
 * Shows one child's avatar above the name, used as a tile in the child picker.
 */
@Composable
private fun ProfileView(
    profile: Profile,
) {
    Column(
        modifier = Modifier
            .fillMaxHeight(0.4f.deviceAwareValue(tablet = 0.9f))
            .padding(vertical = 5.dp)
            .padding(horizontal = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The weight lets the avatar take the column height left after the spacer and the name.
        val avatarModifier = Modifier
            .weight(1f, fill = true)

        ProfileAvatarImageView(
            modifier = avatarModifier,
            url = profile.avatar?.url,
        )
        Spacer(Modifier.size(8.dp))
        DefaultText(
            text = profile.name,
            style = ProfileTextStyle(),
        )
    }
}

/**
 * Draws the info tab in the card's top-start corner and owns the open or closed state of the
 * details dialog.
 */
@Composable
private fun <T : DefaultCardItemUiModel> DefaultItemCardMoreInfoIcon(
    model: T,
) {
    // Kept per card, so opening details on one card does not affect other cards.
    var openDialog by remember { mutableStateOf(false) }
    // Rounding only the bottom-end corner mirrors the favourite tab on the opposite corner.
    val shape = RoundedCornerShape(bottomEndPercent = 100)

    Surface(
        modifier = Modifier
            .size(28.dp)
            .clip(
                shape,
            )
            .background(
                Color.White,
                shape = shape,
            )
            .clickableDebounced {
                openDialog = true
            },
        content = {
            Icon(
                Icons.Default.Info,
                contentDescription = null,
                tint = Color.Black,
            )
        },
    )
    // The dialog is composed only while openDialog is true, and AnimatedVisibility animates its
    // entry and exit.
    AnimatedVisibility(visible = openDialog) {
        DefaultItemCardMoreInfoDialog(
            model = model,
            onDismissRequest = { openDialog = false },
        )
    }
}
/**
 * Wraps the details content in the shared dialog, passing the same dismiss callback to both the
 * outside dismissal and the header close button.
 */
@Composable
private fun <T : DefaultCardItemUiModel> DefaultItemCardMoreInfoDialog(
    model: T,
    onDismissRequest: () -> Unit,
) {
    DefaultDialog(
        onDismissRequest = onDismissRequest,
    ) {
        MoreInfoDialogContent(
            model = model,
            onClose = onDismissRequest,
        )
    }
}
/**
 * Lays out the model's title in the header, its image on the left and its lead text on the right.
 */
@Composable
private fun <T : DefaultCardItemUiModel> MoreInfoDialogContent(
    model: T,
    onClose: () -> Unit,
) {
    // BoxWithConstraints exposes the dialog's available width, which sizes the image below.
    BoxWithConstraints {
        val maxWidth = maxWidth

        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            DialogHeader(
                title = model.title,
                onDismissRequest = { onClose() },
            )
            Spacer(Modifier.size(20.dp))
            Row(
                horizontalArrangement = Arrangement.Start,
            ) {
                // The image takes 30 percent of the width, capped at 220dp; for example 600dp
                // gives 180dp, while 900dp would give 270dp and is capped to 220dp.
                val modifier = Modifier.width(minOf(220.dp, maxWidth * 0.3f))
                Surface(
                    modifier = modifier,
                    content = { defaultItemCardImage(model) },
                )
                Spacer(Modifier.size(40.dp))
                Column(
                    modifier = Modifier.verticalScroll(rememberScrollState()),
                ) {
                    // Only the lead text scrolls, so the header and image stay in place for long
                    // descriptions.
                    DefaultText(model.lead)
                }
            }
        }
    }
}
