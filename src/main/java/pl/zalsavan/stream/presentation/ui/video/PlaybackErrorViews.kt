/*
 * Builds full-screen black error overlays for the video player with Jetpack Compose.
 * PlayerDialogView is the shared layout: a title, an optional description and up to two buttons,
 * each shown only when its text is non-null. NetworkError, ApiErrorView and PlaybackErrorView fill
 * that layout with string resources and pass their callbacks through. NoLicenceErrorView is a
 * separate text-only screen with no buttons. PlayerError chooses among these views, checking the
 * AppError first and using the PlayerFailure only when the AppError is not a network error.
 */
package pl.zalsavan.stream.presentation.ui.video

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText
import pl.zalsavan.krainaAbc.presentation.screens.player.live.video.PlayerFailure
import pl.zalsavan.krainaAbc.presentation.theme.AppTheme
import pl.zalsavan.krainaAbc.presentation.theme.errorButtonShape
import pl.zalsavan.player.playback.error.DefaultErrorMessageProvider

/**
 * Shared dialog layout: a null description, btnCancel or btnAccept removes that element and its
 * spacing, so a caller controls which buttons appear by passing their labels or null.
 */
@Composable
fun PlayerDialogView(
    title: String,
    description: String? = null,
    btnCancel: String? = null,
    btnAccept: String? = null,
    onCancelClick: () -> Unit = {},
    onAcceptClick: () -> Unit = {},
    onDialogClicked: () -> Unit = {},
) {
    // The whole overlay is clickable and calls onDialogClicked, which does nothing by default; the
    // remembered interaction source keeps one instance across recompositions.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(Color.Black)
                .padding(16.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null, // Disable ripple for the overlay itself
                    onClick = onDialogClicked,
                ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        DefaultText(
            text = title,
            style =
                MaterialTheme.typography.h2.merge(
                    TextStyle(
                        color = Color.White,
                        fontSize = 22.sp,
                        textAlign = TextAlign.Center,
                    ),
                ),
        )

        if (description != null) {
            Spacer(Modifier.size(16.dp))
            DefaultText(
                text = description,
                style =
                    MaterialTheme.typography.h3.merge(
                        TextStyle(
                            color = Color.White,
                            textAlign = TextAlign.Center,
                        ),
                    ),
            )
        }

        // The button row and its 20.dp gap are added only when at least one label is given, so a
        // title-only dialog has no empty space under it.
        if (btnCancel != null || btnAccept != null) {
            Spacer(Modifier.size(20.dp))

            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                if (btnCancel != null) {
                    TextButton(onClick = onCancelClick) {
                        DefaultText(
                            text = btnCancel,
                            style =
                                MaterialTheme.typography.button.merge(
                                    TextStyle(color = AppTheme.colors.surfaceTertiaryColor),
                                ),
                        )
                    }
                }
                // The 12.dp gap goes between the buttons only when both are present, so a single
                // button stays centred without a spacer beside it.
                if (btnCancel != null && btnAccept != null) {
                    Spacer(Modifier.size(12.dp))
                }
                if (btnAccept != null) {
                    // The accept button uses the filled error-button shape and secondary
                    // background, which sets it apart from the text-only cancel button.
                    Button(
                        onClick = onAcceptClick,
                        shape = errorButtonShape,
                        colors =
                            ButtonDefaults.buttonColors(
                                backgroundColor = AppTheme.colors.backgroundSecondary,
                            ),
                    ) {
                        DefaultText(
                            text = btnAccept,
                            style =
                                MaterialTheme.typography.button.merge(
                                    TextStyle(color = AppTheme.colors.secondaryTextColor),
                                ),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Preview of PlaybackErrorView with all defaults, which shows the generic playback-error title, no
 * description and the retry button.
 */
@Preview
@Composable
private fun ErrorViewPreview() {
    AppTheme {
        PlaybackErrorView()
    }
}

/**
 * A cancel button appears only when onCancelClick is given; with null there is no cancel label,
 * and the no-op lambda passed below is never reached.
 */
@Composable
fun NetworkError(
    onCancelClick: (() -> Unit)? = null,
    onAcceptClick: () -> Unit = {},
) {
    // The accept button is labelled with the settings string, while onAcceptClick is called
    // unchanged.
    PlayerDialogView(
        title = stringResource(R.string.internet_connection_dialog_title),
        description = stringResource(R.string.internet_connection_dialog_description),
        btnCancel = if (onCancelClick != null) stringResource(R.string.dialog_cancel_btn) else null,
        btnAccept = stringResource(R.string.settings),
        onCancelClick = onCancelClick ?: {},
        onAcceptClick = onAcceptClick,
    )
}

/**
 * Same cancel rule as NetworkError, but the accept button is labelled retry and uses the
 * cannot-play-video texts.
 */
@Composable
fun ApiErrorView(
    onCancelClick: (() -> Unit)? = null,
    onAcceptClick: () -> Unit = {},
) {
    PlayerDialogView(
        title = stringResource(R.string.error_cannot_play_video),
        description = stringResource(R.string.error_description_cannot_play_video),
        btnCancel = if (onCancelClick != null) stringResource(R.string.dialog_cancel_btn) else null,
        btnAccept = stringResource(R.string.dialog_retry_btn),
        onCancelClick = onCancelClick ?: {},
        onAcceptClick = onAcceptClick,
    )
}

/**
 * A non-null message replaces the generic title; an errorCode is formatted into the description,
 * and with a null code no description is shown.
 */
@Composable
fun PlaybackErrorView(
    errorCode: Int? = null,
    message: String? = null,
    onAcceptClick: () -> Unit = {},
) {
    PlayerDialogView(
        title = message ?: stringResource(R.string.error_playback),
        description = errorCode?.let { stringResource(R.string.error_code, it) },
        btnAccept = stringResource(R.string.btn_retry),
        onAcceptClick = onAcceptClick,
    )
}

/**
 * Text-only screen with no buttons and no click handling, so the user gets no retry from here.
 */
@Composable
fun NoLicenceErrorView() {
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(Color.Black)
                .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.error_no_licence),
            color = Color.White,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h3,
        )
    }
}

/**
 * The AppError takes priority over the PlayerFailure; the failure is used only when e is null or
 * not a network error.
 */
@Composable
fun PlayerError(
    e: AppError?,
    failure: PlayerFailure?,
    retryApiCall: () -> Unit,
    retry: () -> Unit,
) {
    val context = LocalContext.current
    // The provider is rebuilt only when the context changes, not on every recomposition.
    val errorMessageProvider = remember(context) { DefaultErrorMessageProvider(context) }

    // A when expression takes the first matching branch, so the ApiError case is tested before the
    // broader Network case.
    when (e) {
        is AppError.Network.ApiError -> {
            if (e.errorCode == 4003) { // no licence for this content
                NoLicenceErrorView()
            } else {
                // Any other ApiError code gets the retryable API error view, whose accept button
                // calls retryApiCall.
                ApiErrorView(onAcceptClick = retryApiCall)
            }
        }
        is AppError.Network -> {
            ApiErrorView(onAcceptClick = retryApiCall)
        }
        else -> {
            // When there is no failure cause, this branch draws nothing, so the player area gets
            // no error overlay.
            if (failure?.cause != null) {
                // The provider's result is read as a pair: first is used as the numeric error code
                // and second as the message shown as the title.
                val errorInfo = errorMessageProvider.provideErrorMessage(failure.cause)
                // Retry here calls retry, not retryApiCall, because this branch handles player
                // failures rather than API errors.
                PlaybackErrorView(
                    errorCode = errorInfo.first,
                    message = errorInfo.second,
                    onAcceptClick = retry,
                )
            }
        }
    }
}
