/*
 * Builds the parent-panel settings screen, which covers changing the parent PIN, withdrawing
 * consent for processing children's data, opening the policy pages and opening the account
 * settings and deletion pages. ParentPanelSettingsScreen owns the state and the view-model wiring.
 * It hands editMode, the two PIN states and the click callbacks to the stateless
 * ParentPanelSettingsScreenContent, which lays out ParentPinSection, the consent switch,
 * PolicySection and AccountSection. Results and errors from the PIN save and the consent call come
 * back through the two view-model resources and drive the success, error and confirmation dialogs
 * and the loading overlay.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import pl.zalsavan.krainaAbc.ConsentViewModel
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.navigation.Navigator
import pl.zalsavan.krainaAbc.presentation.components.DialogState
import pl.zalsavan.krainaAbc.presentation.components.ErrorDialog
import pl.zalsavan.krainaAbc.presentation.components.DefaultDialog
import pl.zalsavan.krainaAbc.presentation.components.LoadingScreen
import pl.zalsavan.krainaAbc.presentation.components.debouncedCallback
import pl.zalsavan.krainaAbc.presentation.screens.login.ProfilesViewModel
import pl.zalsavan.krainaAbc.presentation.screens.login.ValidableState
import pl.zalsavan.krainaAbc.presentation.screens.login.clickableDebounced
import pl.zalsavan.krainaAbc.presentation.screens.login.rememberIsCompactScreen
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText
import pl.zalsavan.krainaAbc.presentation.screens.player.live.HyperLinkTextStyle
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.BetterAnimatedVisibility
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.NegativePositiveActionButtons
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.PinInput
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.PinState
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.PreviewNoOrientation
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.ScreenColumn
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.SectionHeaderStyle
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.ParentScreenHeaderStyle
import pl.zalsavan.krainaAbc.presentation.theme.AppColors
import pl.zalsavan.util.compose.collectAsStateLifecycleAware

/**
 * Stateful entry point that gets its three view models from Hilt by default, so a caller can pass
 * its own instances instead.
 */
@Composable
fun ParentPanelSettingsScreen(
	appState: AppState,
	nestedNavigator: Navigator,
	parentPanelSettingsViewModel: ParentPanelSettingsViewModel = hiltViewModel(),
	consentViewModel: ConsentViewModel = hiltViewModel(),
	profileViewModel: ProfilesViewModel = hiltViewModel(),
) {
	val uriHandler = LocalUriHandler.current

	// Each PIN field gets its own state, starting at null and kept only for as long as this
	// composition lives.
	val pin = remember { PinState(null) }
	pin.LaunchEffectValidateOnValueChange()
	val repeatedPin = remember { PinState(null) }
	repeatedPin.LaunchEffectValidateOnValueChange()
	val showSuccessDialog = remember { mutableStateOf(false) }
	// editMode is saveable, so it survives recreation, unlike the two PIN states above.
	val editMode = rememberSaveable { mutableStateOf(false) }


	// The profile list is read only to decide showConsents below.
	val profiles = profileViewModel.profiles.collectAsStateLifecycleAware()

	val setParentPinResources = parentPanelSettingsViewModel.setParentPinResults
	val networkError by setParentPinResources.error.collectAsStateLifecycleAware(initial = null)
	val acceptChildConsentResource = consentViewModel.acceptChildConsentResult
	val networkConsentError by acceptChildConsentResource.error.collectAsStateLifecycleAware(initial = null)
	// Only one error is shown at a time, and the consent error wins when both are set; dismissing
	// the dialog clears both.
	val errors = networkConsentError ?: networkError
	// The overlay stays up while either call is loading; for example, a finished PIN save (false)
	// with a pending consent call (true) gives true.
	val loading by setParentPinResources.isLoading.combine(acceptChildConsentResource.isLoading) { a, b -> a || b }
		.collectAsStateLifecycleAware(initial = false)

	val confirmDeclineConsent = remember { DialogState(false) }

	// With a null key, each collector starts once when the screen enters composition and is
	// cancelled when it leaves. filterNotNull skips the empty state, so only a real PIN-save
	// result opens the success dialog.
	LaunchedEffect(null) {
		setParentPinResources.values.filterNotNull().collectLatest {
			showSuccessDialog.value = true
		}
	}
	LaunchedEffect(null) {
		// A non-null consent result closes the withdraw-consent dialog; the call itself is started
		// from that dialog's positive button.
		acceptChildConsentResource.values.filterNotNull().collectLatest {
			confirmDeclineConsent.isVisible = false
		}
	}

	// Leave edit mode on back press
	BackHandler(enabled = editMode.value) {
		editMode.value = false
	}

	// Falls back to the default error string when the error carries no message.
	BetterAnimatedVisibility(errors != null) {
		ErrorDialog(
			message = errors?.message ?: stringResource(id = R.string.message_default_error),
			onDismissRequest = {
				setParentPinResources.clearErrors()
				acceptChildConsentResource.clearErrors()
			}
		)
	}
	// Dismissing also clears the stored PIN result through clearValues, not just the local flag.
	if (showSuccessDialog.value) {
		DefaultDialog(
			title = "Pin został zmieniony",
			onDismissRequest = {
				showSuccessDialog.value = false
				setParentPinResources.clearValues()
			}
		)
	}

	// Keyed on editMode, so it runs on first composition and on every toggle. Whenever edit mode
	// is off, both PINs are reset to null, so the next edit session starts with empty fields.
	LaunchedEffect(editMode.value) {
		if (editMode.value.not()) {
			pin.value = null
			repeatedPin.value = null
		}
	}

	// Opened by turning off the consent switch; confirming calls acceptChildConsent(false) to
	// withdraw consent.
	ConfirmationDialog(
		dialogState = confirmDeclineConsent,
		title = "Wycofanie zgody",
		message = "Wycofanie zgody na przetwarzanie danych dzieci w aplikacji wiąże się z bezpowrotnym usunięciem wszystkich profili dzieci w aplikacji Kraina ABC. Czy na pewno chcesz wycofać zgodę?",
		positiveText = "Wycofaj zgodę",
		negativeText = "Nie wycofuj zgody",
		onPositiveClick = {
			consentViewModel.acceptChildConsent(false)
		})

	Surface(color = Color.Transparent) {
		// Null PINs reach setParentPin as empty strings through orEmpty. showConsents is true only
		// when the profile list is non-null and has at least one entry.
		ParentPanelSettingsScreenContent(
			editMode = editMode,
			pin = pin,
			repeatedPin = repeatedPin,
			onEditPinClick = {
				editMode.value = true
			},
			onAccountSettingsClick = {
				uriHandler.openUri("https://accounts.example/sess/user-2.0/account.php?action=settings")
			},
			onAccountDeleteClick = {
				uriHandler.openUri("https://accounts.example/sess/user-2.0/account.php?action=delete")
			},
			onAcceptChangePin = {
				parentPanelSettingsViewModel.setParentPin(pin.value.orEmpty(), repeatedPin.value.orEmpty())
			},
			confirmDeclineConsent = confirmDeclineConsent,
			showConsents = !profiles.value.isNullOrEmpty()
		)
		
		// Drawn after the content inside the same Surface, so it covers the content while loading
		// is true.
		LoadingScreen(loading)
	}
}

@Preview
@Composable
private fun ParentPanelSettingsScreenContentPreview() {
	PreviewNoOrientation {
		// The consent section becomes visible after one second so its enter animation can be seen
		// in the preview; both PIN states use a validator that always returns null.
		var init by remember { mutableStateOf(false) }
		
		LaunchedEffect(null) { 
			delay(1000)
			init = true
		}
		
		ParentPanelSettingsScreenContent(
			editMode = remember { mutableStateOf(false) },
			pin = remember { ValidableState<String?, String?>("111111", validator = { null }) },
			repeatedPin = remember { ValidableState<String?, String?>("111111", validator = { null }) },
			onEditPinClick = {},
			onAccountSettingsClick = {},
			onAccountDeleteClick = {},
			onAcceptChangePin = {},
			confirmDeclineConsent = DialogState(false),
			showConsents = init
		)
	}
}

/**
 * Stateless layout that takes all of its state and callbacks from the caller, so the real screen
 * and the preview can drive it alike.
 */
@Composable
internal fun ParentPanelSettingsScreenContent(
	editMode: MutableState<Boolean>,
	pin: ValidableState<String?, String?>,
	repeatedPin: ValidableState<String?, String?>,
	onEditPinClick: () -> Unit,
	onAccountSettingsClick: () -> Unit,
	onAccountDeleteClick: () -> Unit,
	onAcceptChangePin: () -> Unit,
	confirmDeclineConsent: DialogState,
	showConsents: Boolean
) {

	// Passed down to the PIN section; PolicySection reads its own copy.
	val isCompactScreen by rememberIsCompactScreen()
	ScreenColumn {

		// PIN section
		ParentPinSection(
			editMode = editMode,
			pin = pin,
			repeatedPin = repeatedPin,
			isCompactScreen = isCompactScreen,
			onEditPinClick = onEditPinClick,
			onAcceptChangePin = onAcceptChangePin
		)

		// Data Processing Section
		AnimatedVisibility(visible = showConsents) {

			Column(Modifier.fillMaxWidth()) {
				DefaultText("Przetwarzanie danych dzieci", style = ParentScreenHeaderStyle())

				Spacer(Modifier.size(40.dp))

				Row {
					Column {
						DefaultText("Zezwalam na przetwarzanie danych\ndzieci w aplikacji:")
						Spacer(Modifier.size(10.dp))
						DefaultText("Dane dzieci są przetwarzane w celach analizy...\nWięcej informacji na temat przetwarzania danych dzieci\ndostępne jest w regulaminie aplikacji i polityce prywatności.")
					}
					Spacer(Modifier.size(36.dp))
					// The switch is always drawn as on. Turning it off does not flip it here; it
					// only opens the confirmation dialog, and turning it on does nothing.
					Switch(
						checked = true,
						onCheckedChange = {
							if (it.not()) {
								confirmDeclineConsent.isVisible = true
							}
						})
				}
			}
		}

		Spacer(Modifier.size(36.dp))

		// Policies
		PolicySection()

		Spacer(Modifier.size(36.dp))

		// Account settings
		AccountSection(
			onAccountSettingsClick = onAccountSettingsClick,
			onAccountDeleteClick = onAccountDeleteClick
		)

		Spacer(Modifier.size(36.dp))
	}
}

@Composable
private fun PolicySection() {
	val isCompact by rememberIsCompactScreen()
	Column(Modifier.fillMaxWidth()) {
		DefaultText("Prywatność", style = ParentScreenHeaderStyle())

		Spacer(Modifier.size(16.dp))

		FlowRow(
			modifier = Modifier.fillMaxWidth(),
			mainAxisAlignment = MainAxisAlignment.Center,
			mainAxisSpacing = 20.dp,
			crossAxisSpacing = 20.dp
		) {
			val uriHandler = LocalUriHandler.current

			// On compact screens each card fills the width, so the cards stack. Otherwise each
			// card takes 45% of the width, so both fit on one row with the 20dp gap.
			val modifier = if (isCompact) {
				Modifier.fillMaxWidth()
			} else {
				Modifier.fillMaxWidth(0.45f)
			}

			// Privacy policy
			PoliciesCard(
				modifier = modifier,
				iconRes = R.drawable.ic_nounprivacypolitics2399365,
				text = "Polityka prywatności",
				onClick = { uriHandler.openUri("https://kids-app.example/polityka-prywatnosci") }
			)


			// App rules
			PoliciesCard(
				modifier = modifier,
				iconRes = R.drawable.ic_app_rules,
				text = "Regulamin aplikacji",
				onClick = { uriHandler.openUri("https://kids-app.example/regulamin") }
			)
		}
	}
}

/**
 * In view mode only the single PIN field shows. In edit mode the label changes, a second field for
 * repeating the PIN appears, and Save and Cancel replace the change link. PinInput receives
 * editMode as its state.
 */
@Composable
private fun ParentPinSection(
	editMode: MutableState<Boolean>,
	pin: ValidableState<String?, String?>,
	repeatedPin: ValidableState<String?, String?>,
	isCompactScreen: Boolean,
	onEditPinClick: () -> Unit,
	onAcceptChangePin: () -> Unit
) {
	Column(Modifier.fillMaxWidth()) {
		DefaultText("PIN konto rodzica", style = ParentScreenHeaderStyle())
		Spacer(Modifier.size(16.dp))

		Card(
			Modifier
				.fillMaxWidth()
				.animateContentSize()
		) {
			Column(
				Modifier
					.fillMaxSize()
					.padding(20.dp)
			) {
				Row(Modifier.fillMaxWidth()) {
					Column(Modifier.weight(1f)) {
						DefaultText(
							if (editMode.value) "Nowy PIN:" else "PIN:",
							style = SectionHeaderStyle()
						)

						PinInput(
							pin = pin,
							state = editMode.value,
							modifier = Modifier.fillMaxWidth()
						)


						if (editMode.value) {
							Spacer(Modifier.size(20.dp))

							DefaultText("Powtórz nowy PIN:", style = SectionHeaderStyle())

							PinInput(
								pin = repeatedPin,
								state = editMode.value,
								modifier = Modifier.fillMaxWidth()
							)
						}
					}

					if (!isCompactScreen && !editMode.value) {
						Spacer(Modifier.size(20.dp))

						DefaultText(
							text = "Zmień pin",
							modifier = Modifier.clickableDebounced(role = Role.Button) {
								onEditPinClick()
							},
							style = HyperLinkTextStyle
						)
					}
				}

				if (isCompactScreen && !editMode.value) {
					Spacer(Modifier.size(20.dp))

					DefaultText(
						text = "Zmień pin",
						modifier = Modifier
							.align(Alignment.End)
							.clickableDebounced(role = Role.Button) {
								onEditPinClick()
							},
						style = HyperLinkTextStyle
					)
				}

				if (editMode.value) {
					Spacer(Modifier.size(20.dp))

					// Cancel only turns edit mode off, and the LaunchedEffect in
					// ParentPanelSettingsScreen then clears both PINs. Save calls
					// onAcceptChangePin and does not leave edit mode itself.
					NegativePositiveActionButtons(
						isCompactDesign = isCompactScreen,
						positiveText = "Zapisz",
						onPositiveClick = onAcceptChangePin,
						negativeText = "Anuluj",
						onNegativeClick = {
							editMode.value = false
						}
					)
				}
			}
		}
	}
}

/**
 * Has no container of its own; its header, spacers and two links are emitted directly into
 * whatever layout calls it.
 */
@Composable
private fun AccountSection(
	onAccountSettingsClick: () -> Unit,
	onAccountDeleteClick: () -> Unit
) {
	DefaultText("Konto", style = ParentScreenHeaderStyle())

	Spacer(Modifier.size(32.dp))

	DefaultText(
		"Zadządzaj danymi na koncie ACME",
		modifier = Modifier.clickableDebounced(role = Role.Button, onClick = onAccountSettingsClick),
		style = HyperLinkTextStyle
	)

	Spacer(Modifier.size(20.dp))

	// The delete link reuses the hyperlink style, with only the colour overridden to red through
	// merge.
	DefaultText(
		"Usuń konto",
		modifier = Modifier.clickableDebounced(role = Role.Button, onClick = onAccountDeleteClick),
		style = HyperLinkTextStyle.merge(TextStyle(color = AppColors.Red))
	)
}
