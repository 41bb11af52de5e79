/*
 * Builds the parent panel's child-details screen in Jetpack Compose, plus two consent dialogs. The
 * screen entry point collects the profile, visit and activity flows from ParentPanelMainViewModel
 * and passes plain values to a content composable. That composable shows either an empty-state
 * card or the account, visits, activities and recommendations sections, and draws null lists
 * (still loading) as shimmer placeholders. PolicyDialog and PolicyChildDialog each show scrollable
 * text with tappable link spans handled by DefaultClickableText. Both keep their switch state in
 * remembered local state and hide themselves by setting isVisible to false on the DialogState they
 * are given.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import pl.zalsavan.util.compose.collectAsStateLifecycleAware
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.data.profiles.model.Profile
import pl.zalsavan.krainaAbc.data.profiles.source.TimeSpentOnActivityPojo
import pl.zalsavan.krainaAbc.domain.model.Website
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.ParentScreenHeaderStyle
import pl.zalsavan.krainaAbc.presentation.theme.AppColors
import pl.zalsavan.krainaAbc.presentation.theme.HorizontalScreenPadding
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.ripple
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import pl.zalsavan.krainaAbc.LocalAppState
import pl.zalsavan.krainaAbc.domain.model.BaseWebsite
import pl.zalsavan.krainaAbc.navigation.AppDestination
import pl.zalsavan.krainaAbc.presentation.screens.login.clickableDebounced
import pl.zalsavan.krainaAbc.presentation.screens.login.deviceAwareValue
import pl.zalsavan.krainaAbc.presentation.screens.websites.list.WebsiteClickNavigationEffect
import pl.zalsavan.util.compose.toColor
import com.google.accompanist.flowlayout.FlowRow
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Switch
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import pl.zalsavan.krainaAbc.presentation.components.DefaultDialog
import pl.zalsavan.krainaAbc.presentation.components.DialogState
import pl.zalsavan.krainaAbc.presentation.screens.login.DefaultButton
import androidx.hilt.navigation.compose.hiltViewModel
import pl.zalsavan.krainaAbc.ConsentViewModel

// Collects the view model's state and passes it on to the content composable.
@Composable
fun ParentPanelMainChildDetailsScreen(
    model: ParentPanelMainViewModel,
    onEditProfile: () -> Unit,
) {
    // Each flow is collected through collectAsStateLifecycleAware. The selected profile, visits
    // and activities are read through .value below, while the profile list is also checked for its
    // loading, refreshing and error flags.
    val selectedProfile = model.selectedProfile.collectAsStateLifecycleAware()
    val allProfiles = model.profiles.collectAsStateLifecycleAware()
    val lastWebsites = model.visits.collectAsStateLifecycleAware()
    val timeSpentOnActivities = model.timeSpentOnActivities.collectAsStateLifecycleAware()
    // True only once the profiles have loaded without error and the loaded list is empty.
    val isEmpty = remember {
        derivedStateOf {
            !allProfiles.isLoading &&
                !allProfiles.isRefreshing &&
                allProfiles.error == null &&
                allProfiles.value?.isEmpty() == true
        }
    }

    // Only plain values go down, so the content composable never touches the view model and simply
    // receives null while data is still missing.
    ParentPanelMainChildDetailsContent(
        selectedProfile = selectedProfile.value,
        lastVisits = lastWebsites.value,
        activities = timeSpentOnActivities.value,
        onEditProfile = onEditProfile,
        hasNotChildren = isEmpty.value,
    )
}

// Main content of the parent panel child-details screen: a single card when there are
// no children, otherwise the account data section, followed by the visits, activities
// and recommendations sections once a profile is selected.
@Composable
private fun ParentPanelMainChildDetailsContent(
    selectedProfile: Profile?,
    lastVisits: List<Website>?,
    activities: List<TimeSpentOnActivityPojo>?,
    onEditProfile: () -> Unit,
    hasNotChildren: Boolean,
) {
    // Side margins come from HorizontalScreenPadding, so every section below shares the same
    // horizontal inset.
    Column(
        Modifier
            .fillMaxSize()
            .padding(horizontal = HorizontalScreenPadding()),
    ) {
        Spacer(modifier = Modifier.size(30.dp))

        // With no children only this card is shown, because the AnimatedVisibility below also
        // checks hasNotChildren and stays hidden.
        if (hasNotChildren) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .animateContentSize(),
            ) {
                ComposableSingletonsParentPanelMainChildDetailsScreenKt.lambda_1()
            }
        } else {
            Column {
                DefaultText(
                    text = stringResource(id = R.string.account_data_header),
                    style = ParentScreenHeaderStyle(),
                )
                Spacer(modifier = Modifier.size(20.dp))

                // While selectedProfile is null the whole row is covered by a white shimmering
                // placeholder. Inside, the details card fills the width and the avatar card takes
                // weight 1f with a 0.2 width fraction, and both are given to
                // RowWithElementsSameMinHeight as its content.
                RowWithElementsSameMinHeight(
                    modifier = Modifier
                        .fillMaxWidth()
                        .placeholder(
                            visible = selectedProfile == null,
                            color = Color.White,
                            shape = MaterialTheme.shapes.medium,
                            highlight = PlaceholderHighlight.shimmer(AppColors.lightGray),
                        ),
                    content = {
                        Card(
                            modifier = Modifier
                                .fillMaxWidth(),
                        ) {
                            ChildProfileDetails(
                                selectedProfile = selectedProfile,
                            )
                        }
                        Spacer(modifier = Modifier.size(8.dp))
                        Card(
                            modifier = Modifier
                                .fillMaxWidth(fraction = 0.2f)
                                .weight(weight = 1f),
                            onClick = { onEditProfile() },
                        ) {
                            // Tapping the avatar card calls onEditProfile. SelectedProfileAvatar
                            // is called with the profile, and the value it returns is invoked
                            // immediately inside the card.
                            SelectedProfileAvatar(
                                selectedProfile = selectedProfile,
                            )()
                        }
                    },
                )
            }
        }
        // The activity sections animate in and out and appear only when a profile is selected and
        // children exist, so a null selection during loading keeps them hidden.
        AnimatedVisibility(visible = selectedProfile != null && !hasNotChildren) {
            Column {
                Spacer(modifier = Modifier.size(30.dp))
                DefaultText(
                    text = stringResource(id = R.string.activity),
                    style = ParentScreenHeaderStyle(),
                )
                Spacer(modifier = Modifier.size(20.dp))
                VisitsCard(lastVisits)
                Spacer(modifier = Modifier.size(20.dp))
                ActivitiesCard(activities)
                Spacer(modifier = Modifier.size(32.dp))
                Recommendations()
            }
        }
    }
}

/**
 * Has no state or callbacks: it emits a header, a 90 dp heart icon tinted rosa and a description
 * straight into the caller's Column, so they stack vertically there.
 */
@Composable
private fun Recommendations() {
    DefaultText(
        text = stringResource(R.string.recommend),
        style = ParentScreenHeaderStyle(),
    )
    Icon(
        painter = painterResource(id = R.drawable.ic_heart),
        null,
        modifier = Modifier.size(90.dp),
        tint = AppColors.rosa
    )
    DefaultText(
        text = stringResource(R.string.recommendation_description)
    )
}

/**
 * Lists recently visited websites. A null list means still loading and shows a placeholder; an
 * empty list shows the no_saved_activity header and no rows.
 */
@Composable
private fun VisitsCard(
    lastVisits: List<Website>?
) {
    Column {
        val appState = LocalAppState.current
        // Holds the website whose view icon was last tapped. This state is handed to
        // WebsiteClickNavigationEffect together with onDestination.
        val clickedItem = remember { mutableStateOf<BaseWebsite?>(null) }

        // Remembered per appState, so the same lambda is reused across recompositions. It forwards
        // the destination to appState.navigator.navigateTo with an empty trailing lambda.
        val onDestination = remember(appState) {
            { destination: AppDestination ->
                appState.navigator.navigateTo(destination) {}
            }
        }
        WebsiteClickNavigationEffect(clickedItem, onNavigate = onDestination)

        // The white shimmer placeholder shows while lastVisits is null; animateContentSize lets
        // the card resize smoothly when rows arrive or change.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .animateContentSize()
                .placeholder(
                    visible = lastVisits == null,
                    color = Color.White,
                    shape = MaterialTheme.shapes.medium,
                    highlight = PlaceholderHighlight.shimmer(Color.LightGray),
                ),
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // lastVisits?.isEmpty() is null while loading, so the when falls to else. A
                    // null list therefore shows the last_activity header under the placeholder,
                    // and only a loaded empty list gives no_saved_activity.
                    DefaultText(
                        text = when (lastVisits?.isEmpty()) {
                            true -> stringResource(R.string.no_saved_activity)
                            else -> stringResource(R.string.last_activity)
                        },
                        style = TextStyle(
                            color = AppColors.blue,
                            fontWeight = FontWeight.Bold
                        )
                    )
                    // Spacing here and inside each row picks one of two sizes through
                    // deviceAwareValue.
                    Spacer(modifier = Modifier.size(deviceAwareValue(32.dp, 16.dp)))
                    // Adds one row per website: a category color dot, the category title in a 100
                    // dp single-line column, then the website title taking the remaining width. A
                    // missing category gives a transparent dot and an empty title.
                    lastVisits?.forEach {
                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            ColoredCircleShape(
                                color = it.category?.color?.toColor() ?: Color.Transparent
                            )
                            Spacer(modifier = Modifier.size(deviceAwareValue(32.dp, 16.dp)))
                            DefaultText(
                                modifier = Modifier.width(100.dp),
                                text = it.category?.title ?: "",
                                maxLines = 1,
                            )
                            Spacer(modifier = Modifier.size(deviceAwareValue(32.dp, 8.dp)))
                            DefaultText(
                                text = it.title,
                                modifier = Modifier.weight(1f)
                            )
                            Spacer(modifier = Modifier.size(deviceAwareValue(32.dp, 8.dp)))
                            // Stations have no details view to open
                            if (it.type != "STATION") {
                                // The view icon is a debounced button with an unbounded 24 dp
                                // ripple. Tapping it stores this website in clickedItem, and that
                                // state is what this card passes to WebsiteClickNavigationEffect.
                                Box(
                                    modifier = Modifier.clickableDebounced(
                                        enabled = true,
                                        role = Role.Button,
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = ripple(bounded = false, radius = 24.dp),
                                        onClick = { clickedItem.value = it },
                                    ),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Icon(
                                        modifier = Modifier.height(24.dp),
                                        painter = painterResource(R.drawable.ic_view),
                                        tint = AppColors.blue,
                                        contentDescription = ""
                                    )
                                }
                            }
                        }
                        Spacer(modifier = Modifier.size(deviceAwareValue(32.dp, 16.dp)))
                    }
                }
            }
        }
    }
}

/**
 * Draws a card holding one row per activity, scaled to the largest time value.
 * While [activities] is null the card shows a shimmering placeholder.
 */
@Composable
private fun ActivitiesCard(activities: List<TimeSpentOnActivityPojo>?) {
	Column {
		// Computes one shared scale for all bars: the largest of today and week across every
		// activity, counting null as 0. Example: (today 5, week 30) and (today 10, week 12) give
		// 30. A null or empty list, or all zeros, gives 0, which coerceAtLeast raises to 1 so the
		// scale stays positive. It is recomputed only when the activities list changes.
		val maxTime = remember(activities) {
			(activities?.maxOfOrNull { maxOf(it.week ?: 0, it.today ?: 0) }
				?: 0).coerceAtLeast(1)
		}

		// The shimmer placeholder covers the card while activities is null; animateContentSize
		// lets it grow smoothly when the rows arrive.
		Card(
			modifier = Modifier
				.fillMaxWidth()
				.animateContentSize()
				.placeholder(
					visible = activities == null,
					color = Color.White,
					highlight = PlaceholderHighlight.shimmer(
						highlightColor = Color.LightGray,
					),
				),
		) {
			Box(
				modifier = Modifier
					.fillMaxWidth()
					.padding(20.dp),
				contentAlignment = Alignment.TopStart,
			) {

				Column(verticalArrangement = Arrangement.Top) {

					FlowRow(content = ComposableSingletonsParentPanelMainChildDetailsScreenKt.lambda_2)

					// Every row gets the same maxTime, so bars for different activities are drawn
					// to one scale.
					activities?.forEach { ActivityRow(it, maxTime) }
				}
			}
		}
	}
}

// Shows an activity's name with two bars: time spent today and time spent this week.
@Composable
private fun ActivityRow(pojo: TimeSpentOnActivityPojo, maxTime: Int) {
    Column(
        Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.size(8.dp))
        DefaultText(pojo.name ?: "")
        Spacer(modifier = Modifier.size(deviceAwareValue(32.dp, 16.dp)))
        // BoxWithConstraints exposes the row's available width, and each bar gets 90 percent of
        // it; for example, a 300 dp width gives 270 dp bars.
        BoxWithConstraints(
            Modifier.fillMaxWidth()
        ) {
            val barWidth = maxWidth * 0.9f
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // Today's bar comes first in lightBlue3, then the week bar in lightGray. A null
                // value is drawn as 0 against the shared maxTime.
                ChartVarWithValue((pojo.today?:0), AppColors.lightBlue3, maxTime, barWidth)
                Spacer(modifier = Modifier.size(deviceAwareValue(32.dp, 16.dp)))
                ChartVarWithValue((pojo.week?:0), AppColors.lightGray, maxTime, barWidth)
            }
        }
    }
}

/**
 * Shows a cookie and terms consent dialog. The accept button and a dismiss request from
 * DefaultDialog both run proceed, which calls onDismissRequest first and then hides the dialog by
 * setting state.isVisible to false.
 */
@Composable
fun PolicyDialog(
    state: DialogState,
    onDismissRequest: () -> Unit = {},
) {
    val proceed = {
        onDismissRequest()
        state.isVisible = false
    }

    // Back presses and taps outside the dialog are turned off in the properties, so the dialog
    // does not close through them.
    DefaultDialog(
        state,
        DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
        onDismissRequest = proceed,
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // The logo bar is fixed at 90 dp high; the logo fills that height minus 5 dp of
            // vertical padding on each side, leaving 80 dp for the image.
            Row(
                modifier = Modifier.fillMaxWidth().height(90.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_logo),
                    contentDescription = "back",
                    modifier =
                        Modifier.fillMaxHeight()
                            .padding(vertical = 5.dp)
                            .padding(horizontal = 10.dp),
                )
            }
            Spacer(Modifier.size(12.dp))
            // The text block scrolls vertically so the long consent text and the button stay
            // reachable inside the dialog on short screens.
            Column(
                modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                DefaultText(
                    text = "Szanujemy Twoją prywatność",
                    style =
                        TextStyle(
                            fontSize =
                                deviceAwareValue(
                                    20.sp,
                                    18.sp,
                                ),
                        ),
                )
                DefaultText(
                    text =
                        "Example Media pozyskuje dane użytkowników podczas korzystania z Krainy ABC (serwisu portal.example " +
                            "oraz aplikacji mobilnej Kraina ABC), zwanej dalej ”Kraina ABC” w tym informacje zapisywane za pomocą " +
                            "technologii służących do ich śledzenia i przechowywania, takich jak pliki Cookies, sygnalizatory WWW" +
                            " lub innych podobnych technologii umożliwiających prawidłowe świadczenie dopasowanych i bezpiecznych " +
                            "usług, oraz analizowanie ruchu w Internecie.",
                )
                DefaultText(
                    text =
                        "\nKlikając \"Akceptuję i przechodzę dalej\", potwierdzasz że wyrażasz zgody na korzystanie z technologii automatycznego" +
                            " śledzenia i zbierania danych, dostęp do informacji na Twoim urządzeniu końcowym i ich przechowywanie przez " +
                            "Example Media, w celach analitycznych i statystycznych. Szczegółowe informacje o celach i sposobach przetwarzania danych " +
                            "znajdują się w Polityce Prywatności Krainy ABC.",
                )
                // Both switch states live only in this composition and start off whenever the
                // dialog content enters composition; neither is saved anywhere by this code.
                val regulamin = remember { mutableStateOf(false) }
                val polityka = remember { mutableStateOf(false) }
                Spacer(Modifier.size(12.dp))
                Spacer(Modifier.size(12.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The link target is attached as a URL annotation that covers only the bold
                    // blue span, and pop closes it. DefaultClickableText opens the link only when
                    // the tap lands inside that span.
                    val annotatedString =
                        buildAnnotatedString {
                            append("* Zapoznałem(łam) się i akceptuję")
                            pushStringAnnotation(
                                tag = "URL",
                                annotation = "https://portal.example/regulamin",
                            )
                            withStyle(
                                style = SpanStyle(color = AppColors.blue, fontWeight = FontWeight.Bold),
                            ) {
                                append(" Regulaminem świadczenia usług")
                            }
                            pop()
                        }
                    // The switch toggles regulamin, and the accept button below reads that value
                    // for its enabled state.
                    Switch(regulamin.value, onCheckedChange = { regulamin.value = it })
                    DefaultClickableText(annotatedString)
                }
                Spacer(Modifier.size(12.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Built the same way as the terms row above, with its own URL annotation on
                    // the bold blue span.
                    val annotatedString =
                        buildAnnotatedString {
                            append("Zapoznałem(łam) się i akceptuję")
                            pushStringAnnotation(
                                tag = "URL",
                                annotation = "https://portal.example/polityka",
                            )
                            withStyle(
                                style = SpanStyle(color = AppColors.blue, fontWeight = FontWeight.Bold),
                            ) {
                                append(" Polityką prywatności Krainy ABC")
                            }
                            pop()
                        }
                    Switch(polityka.value, onCheckedChange = { polityka.value = it })
                    DefaultClickableText(annotatedString)
                }

                Spacer(Modifier.size(12.dp))

                Spacer(Modifier.size(12.dp))

                // Only accepting the terms of service (marked with "*") is required to proceed
                DefaultButton(
                    text = "Akceptuję i przechodzę dalej",
                    enabled = regulamin.value,
                    onClick = proceed,
                )
                Spacer(Modifier.size(12.dp))
            }
        }
    }
}

/**
 * On a tap, looks up a URL annotation at the tapped character offset. If one covers that offset,
 * its item is opened through LocalUriHandler; taps on unannotated text do nothing. Font size and
 * alignment come from deviceAwareValue.
 */
@Composable
private fun DefaultClickableText(string: AnnotatedString) {
    val uriHandler = LocalUriHandler.current

    ClickableText(
        text = string,
        style =
            MaterialTheme.typography.body1.copy(
                color = Color.Black,
                fontFamily = FontFamily(Font(R.font.open_sans_bold)),
                textAlign = deviceAwareValue(TextAlign.Center, TextAlign.Start),
                fontSize = deviceAwareValue(12.sp, 10.sp),
            ),
        onClick = {
            string.getStringAnnotations("URL", it, it).firstOrNull()?.let { a ->
                uriHandler.openUri(a.item)
            }
        },
    )
}

// Dialog asking a parent to accept the data-processing policy for their children.
// The accept button is enabled only after the adult confirmation switch is on.
@Composable
fun PolicyChildDialog(
    dialogState: DialogState,
    onDismissRequest: () -> Unit = {},
    onSuccess: () -> Unit = {},
    consentViewModel: ConsentViewModel = hiltViewModel()
) {
    // Remembered with onDismissRequest and dialogState as keys, so a new lambda is built only when
    // either changes. It runs the callback and then hides the dialog, and both DefaultDialog's
    // dismiss request and the close icon use it.
    val dismiss = remember(onDismissRequest, dialogState) {
        {
            onDismissRequest()
            dialogState.isVisible = false
        }
    }
    // Runs onSuccess first, then records consent through consentViewModel.acceptChildConsent, then
    // hides the dialog. onSuccess therefore runs before the view model call is made.
    val succeed = {
        onSuccess()
        consentViewModel.acceptChildConsent()
        dialogState.isVisible = false
    }

    DefaultDialog(state = dialogState, onDismissRequest = dismiss) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // The header box is fixed at 90 dp high. The logo is centered at the top and fills
            // that height minus 5 dp of vertical padding on each side.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(90.dp)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_logo),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .fillMaxHeight()
                        .padding(vertical = 5.dp)
                        .padding(horizontal = 10.dp),
                )
                // The close icon sits in a 24 dp box pinned to the top-end corner of the header.
                // It calls dismiss, so closing this way never calls acceptChildConsent.
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.TopEnd)
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = null,
                        modifier = Modifier.clickableDebounced(
                            indication = ripple(bounded = false),
                            role = Role.Button,
                            onClick = { dismiss() }
                        ),
                        tint = AppColors.blue
                    )
                }
            }
            Spacer(modifier = Modifier.size(12.dp))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The consent text ends with a bold blue span carrying a URL annotation, which
                // DefaultClickableText opens when tapped.
                val text = buildAnnotatedString {
                    append("Wyrażam zgodę na przetwarzanie danych moich dzieci, nad którymi sprawuje opiekę w ramach założonych profili dzieci w celach analitycznych i śledzenia zachowań dziecka w aplikacji Kraina ABC (czas spędzony w aplikacji, podjęte aktywności, statystyki w ujęciu dziennym i średnia tygodniowa) oraz w celach dostosowywania treści i ulepszania produktu przez Przykładową Spółkę niniejsza zgodę można odwołać w każdym czasie co nie wpływa na legalność przetwarzania danych przed jej wycofaniem. Szczegółowe informacje o celach i sposobach przetwarzania danych znajdują się")
                    pushStringAnnotation("URL", "https://app.example/polityka")
                    withStyle(
                        style = SpanStyle(
                            color = AppColors.blue,
                            fontWeight = FontWeight.Bold
                        ),
                    ) {
                        append(" Polityce Prywatności Krainy ABC.")
                    }
                    pop()
                }
                DefaultClickableText(text)
                // Holds the adult confirmation switch state. It starts off and is kept only in
                // this composition, so it resets if the dialog content leaves composition and
                // returns.
                val checkedState = remember {
                    mutableStateOf(false)
                }
                Spacer(modifier = Modifier.size(12.dp))
                Spacer(modifier = Modifier.size(12.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    Switch(
                        checked = checkedState.value,
                        onCheckedChange = { checkedState.value = it })

                    DefaultText(text = "Potwierdzam że jestem osobą pełnoletnią")
                }
                Spacer(modifier = Modifier.size(12.dp))
                Spacer(modifier = Modifier.size(12.dp))

                // The button's click goes through succeed, the only path in this dialog that calls
                // acceptChildConsent.
                DefaultButton(
                    text = "Akceptuję i przechodzę dalej",
                    enabled = checkedState.value,
                    onClick = { succeed() }
                )
                Spacer(modifier = Modifier.size(12.dp))
            }

        }
    }
}
