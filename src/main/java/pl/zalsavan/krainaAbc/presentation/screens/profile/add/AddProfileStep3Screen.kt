/*
 * Shows the last step of adding a child profile: a step header, two info cards, a separator, an
 * entry for adding another profile and a button that leads to play. AddProfileStep3Screen builds
 * the two navigation callbacks from the app state and hands them to AddProfileStep3ScreenContent,
 * which only lays out the UI and invokes them on clicks. InfoView supplies the two cards. Spacing
 * and button width switch between compact and regular layouts.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment
import com.google.accompanist.flowlayout.SizeMode
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.LocalAppState
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.navigation.AppDestinations
import pl.zalsavan.krainaAbc.navigation.Navigator
import pl.zalsavan.krainaAbc.presentation.components.isLandscape
import pl.zalsavan.krainaAbc.presentation.screens.login.DefaultButton
import pl.zalsavan.krainaAbc.presentation.screens.login.deviceAwareValue
import pl.zalsavan.krainaAbc.presentation.screens.login.greenButtonColors
import pl.zalsavan.krainaAbc.presentation.screens.login.rememberIsCompactScreen
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText
import pl.zalsavan.krainaAbc.presentation.screens.profile.choose.AddProfileView

@Composable
fun AddProfileStep3Screen(
    state: AppState = LocalAppState.current,
    model: AddEditProfileViewModel,
    navigator: Navigator
) {
    Surface {
        // Remembered per state so the lambda keeps its identity across recompositions. Navigating
        // to AddProfile pops the existing AddProfile entry, itself included, along with everything
        // above it, so the flow restarts at a fresh first step instead of stacking a second copy.
        val addProfileClick: () -> Unit = remember(state) {
            {
                state.navigator.navigateTo(AppDestinations.AddProfile) {
                    popUpTo(AppDestinations.AddProfile.route()) {
                        inclusive = true
                    }
                    launchSingleTop = true
                }
            }
        }
        // popUpTo(0) clears the back stack before SelectProfile opens, so pressing back from the
        // profile chooser cannot return into the add-profile steps. launchSingleTop avoids a
        // duplicate entry if SelectProfile is already on top.
        val onFinishClick: () -> Unit = remember(state) {
            {
                state.navigator.navigateTo(AppDestinations.SelectProfile) {
                    popUpTo(0)
                    launchSingleTop = true
                }
            }
        }
        AddProfileStep3ScreenContent(
            addProfileClick = addProfileClick, onFinishClick = onFinishClick
        )
    }
}

/**
 * The layout is stateless. Both callbacks default to no-ops, so it can be composed without any
 * navigation wired in.
 */
@Composable
fun AddProfileStep3ScreenContent(
    addProfileClick: () -> Unit = {}, onFinishClick: () -> Unit = {}
) {
    // The compact flag is read once here and drives every spacer below: 20.dp on compact screens,
    // 32.dp otherwise.
    val isCompactDesign = rememberIsCompactScreen().value
    // Swallows the system back press on this step
    BackHandler {}

    BoxWithConstraints {
        ScreenColumn(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            //header
            AddProfileStepHeader(Modifier.fillMaxWidth(), 3)

            Spacer(modifier = Modifier.size(if (isCompactDesign) 20.dp else 32.dp))

            //info
            InfoView()

            Spacer(modifier = Modifier.size(if (isCompactDesign) 20.dp else 32.dp))

            Separator()

            Spacer(modifier = Modifier.size(if (isCompactDesign) 20.dp else 32.dp))

            //adding more players
            AddProfileView(
                onClick = addProfileClick
            )

            Spacer(modifier = Modifier.size(if (isCompactDesign) 20.dp else 32.dp))

            //go to play button
            BoxWithConstraints(Modifier.fillMaxWidth()) {
                // A compact screen gives the button the full maxWidth of this inner box. Otherwise
                // it gets 35%, so an 800.dp wide box yields a 280.dp button. heightIn(50.dp) only
                // sets a minimum height, so longer text can grow the button.
                // align(Alignment.Center) centres it horizontally inside the full-width box.
                val modifier = run {
                    val buttonMaxWidth = if (isCompactDesign) {
                        maxWidth * 1f
                    } else {
                        maxWidth * 0.35f
                    }

                    Modifier
                        .wrapContentHeight()
                        .width(buttonMaxWidth)
                        .heightIn(50.dp)
                        .align(Alignment.Center)
                }

                DefaultButton(
                    text = "Przejdź do zabawy",
                    modifier = modifier,
                    colors = greenButtonColors(),
                    onClick = {
                        onFinishClick()
                    }
                )
            }
        }
    }
}

@Composable
private fun InfoView() {
    // Each card takes a fraction of the available width: 45% in landscape, otherwise the fraction
    // chosen by deviceAwareValue(0.55f, 0.9f). At 1000.dp wide in landscape, each card is 450.dp,
    // so both cards plus the 50.dp spacing fit on one row. At 90%, only one card fits per row.
    val boxModifier = Modifier
        .wrapContentHeight()
        .fillMaxWidth(
            if (isLandscape()) 0.45f else deviceAwareValue(0.55f, 0.9f)
        )

    // FlowRow puts the cards side by side when they fit and wraps them onto new rows, 20.dp apart,
    // when they do not. SizeMode.Expand makes each row span the full width, so
    // MainAxisAlignment.Center can centre the cards within it.
    FlowRow(
        Modifier.fillMaxWidth(),
        mainAxisSize = SizeMode.Expand,
        mainAxisAlignment = MainAxisAlignment.Center,
        mainAxisSpacing = 50.dp,
        crossAxisAlignment = FlowCrossAxisAlignment.Center,
        crossAxisSpacing = 20.dp
    ) {
        Box(
            boxModifier, contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A fixed 80.dp height with FillHeight keeps both icons equally tall whatever
                // their aspect ratio. The text below carries the meaning, so the image has no
                // content description.
                Image(
                    painter = painterResource(R.drawable.ic_heart),
                    contentDescription = null,
                    modifier = Modifier
                        .height(80.dp)
                        .wrapContentWidth(),
                    contentScale = ContentScale.FillHeight
                )

                Spacer(modifier = Modifier.size(10.dp))

                DefaultText(
                    text = "Możesz polecić swojemu dziecku treści, dodając je do ulubionych"
                )
            }
        }

        Box(
            boxModifier, contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_activities),
                    contentDescription = null,
                    modifier = Modifier
                        .height(80.dp)
                        .wrapContentWidth(),
                    contentScale = ContentScale.FillHeight
                )

                Spacer(modifier = Modifier.size(10.dp))

                DefaultText(
                    text = "Wchodząc do strefy aktywności dowiesz się w\u00a0co Twoje dziecko bawi się w aplikacji"
                )
            }
        }
    }
}
