/*
 * Shows a search modal with a title and hint, a one-line text field, a search button and two close
 * controls. The typed text lives in local state. The search button and any keyboard action pass it
 * to onSearch and then clear it. Either close control calls onDismiss and then clears the text. On
 * first composition the field takes focus. When the composable leaves composition it releases
 * focus, hides the soft keyboard and runs the close path, so onDismiss is also called on every
 * removal. A no-argument overload wraps the modal in AppTheme with empty callbacks for the
 * preview.
 */
package pl.zalsavan.krainaAbc

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalTextInputService
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import pl.zalsavan.krainaAbc.presentation.screens.login.BlueButton
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText
import pl.zalsavan.krainaAbc.presentation.theme.AppColors
import pl.zalsavan.krainaAbc.presentation.theme.AppTheme

/**
 * Preview entry point: the empty lambdas let the layout render without a caller.
 */
@Composable
@Preview("Modal popup")
fun SearchModalContent() = AppTheme {
    SearchModalContent(onSearch = {}, onDismiss = {})
}

/**
 * onSearch gets the field text exactly as typed, including an empty string, because no check is
 * made before the call.
 */
@Composable
fun SearchModalContent(onSearch: (String) -> Unit, onDismiss: () -> Unit) {
    // CompositionLocals can only be read during composition, so the service is captured here for
    // later use inside onDispose.
    val textInputService = LocalTextInputService.current

    val gap = 25.dp
    // Used as the spacer size around the text field and also as the close box height and ripple
    // radius.
    val componentHeight = 60.dp
    val gapBetweenButton = 50.dp

    // Remembered so the same requester stays attached to the TextField across recompositions,
    // which the focus request below depends on.
    val focusRequester = remember { FocusRequester() }
    // remember keeps the text across recompositions but not across configuration changes, since it
    // is not rememberSaveable.
    var searchText by remember { mutableStateOf("") }

    // The callback runs before the reset, so typing "kot" and searching calls onSearch("kot") and
    // then leaves the field empty.
    val onSearchClick = {
        onSearch(searchText)
        searchText = ""
    }

    // Same order as the search path: notify first, then clear the text.
    val onCloseClick = {
        onDismiss()
        searchText = ""
    }

    // In a Box, later children are drawn on top, so the corner Surface below overlays the
    // scrolling column.
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        // verticalScroll lets the content scroll when the fixed spacers and text overflow a short
        // screen.
        Column(
            modifier = Modifier
                .padding(horizontal = 35.dp, vertical = 0.dp)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.size(gap))

            DefaultText(
                text = stringResource(R.string.search_modal_title),
                style =
                    TextStyle(
                        color = AppColors.darkGray,
                        fontSize = 26.sp,
                        fontWeight = FontWeight.Bold
                    ),
            )


            DefaultText(
                text = stringResource(R.string.search_modal_hint),
                style =
                    TextStyle(
                        color = AppColors.gray,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
            )

            Spacer(modifier = Modifier.size(componentHeight))

            // onAny fires for whatever IME action the keyboard sends, not only Search, so every
            // action submits.
            TextField(
                value = searchText,
                onValueChange = { searchText = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                textStyle =
                    TextStyle(
                        color = Color.Black,
                        fontSize = 34.sp,
                        fontWeight = FontWeight.Bold
                    ),
                colors =
                    TextFieldDefaults.textFieldColors(
                        textColor = Color.Black,
                        backgroundColor = Color.White,
                        cursorColor = AppColors.navy,
                        focusedIndicatorColor = AppColors.blue
                    ),
                singleLine = true,
                maxLines = 1,
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Search
                ),
                keyboardActions = KeyboardActions(
                    onAny = { onSearchClick() },
                ),
            )

            Spacer(modifier = Modifier.size(componentHeight))

            Row(
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // button width is 40% of the available width, capped at 277.dp
                BoxWithConstraints(modifier = Modifier.wrapContentSize()) {
                    // maxWidth is the width the Row offers this first child; at 500dp the button
                    // is 200dp wide, and at 800dp the 320dp result is capped to 277dp.
                    BlueButton(
                        modifier = Modifier.height(60.dp).width(minOf(maxWidth * 0.4f, 277.dp)),
                        text = stringResource(R.string.search),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = if (isTablet()) 24.sp else 18.sp,
                            fontWeight = FontWeight.Bold
                        ),
                        onClick = { onSearchClick() }
                    )
                }

                // size sets both dimensions, so this spacer is 50dp wide and 50dp tall, which
                // stays below the 60dp buttons and leaves the row height unchanged.
                Spacer(modifier = Modifier.size(gapBetweenButton))
                //close button
                BoxWithConstraints(
                    Modifier
                        .height(componentHeight)
                        .clip(RoundedCornerShape(26.dp))
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(
                                bounded = true,
                                radius = componentHeight,
                                color = AppColors.darkGray
                            ),
                            role = Role.Button,
                            onClick = onCloseClick
                        ),
                ) {
                    // With the box 60dp high, a 0.7 fraction gives the icon a height of 42dp.
                    Icon(
                        modifier = Modifier.fillMaxSize(0.7f),
                        imageVector = ImageVector.vectorResource(R.drawable.ic_close),
                        tint = Color.White,
                        contentDescription = null
                    )
                }
            }
            Spacer(modifier = Modifier.size(gap))
        }

        // A 70dp corner control that runs the same close path as the icon in the button row; its
        // icon is drawn at half size, 35dp.
        Surface(
            modifier = Modifier.align(Alignment.TopEnd).size(70.dp).clickable {
                // Clears the text and calls onDismiss, the same as the row's close icon.
                onCloseClick()
            },
            content = {
                Icon(
                    modifier = Modifier.fillMaxSize(0.5f),
                    imageVector = ImageVector.vectorResource(R.drawable.ic_close),
                    tint = Color.White,
                    contentDescription = null
                )
            }
        )
    }

    // A null key never changes, so this runs once on entry and is not restarted on recomposition;
    // the requester is already attached by then because effects run after composition.
    LaunchedEffect(null) {
        focusRequester.requestFocus()
    }

    // With a null key, the block and its onCloseClick are captured from the first composition, so
    // onDismiss here is the one passed at that time, even if later recompositions pass a different
    // one.
    DisposableEffect(null) {
        onDispose {
            focusRequester.freeFocus()
            // The safe call skips hiding the keyboard when no text input service was available.
            textInputService?.hideSoftwareKeyboard()
            // Runs the close path on removal, so onDismiss is called even when the modal goes away
            // after a search.
            onCloseClick()
        }
    }
}
