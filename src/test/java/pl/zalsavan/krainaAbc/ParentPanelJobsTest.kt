/*
 * Signs in, picks a child profile and enters the parent zone through its PIN, then goes through
 * the panel's parts against the harness's server: the activity of each child, editing a profile
 * and its PIN, settings, competitions, feedback, FAQ and the policy link. The helpers build on one
 * another. parentPinDialog reaches the PIN prompt, openPanel enters the PIN and can open a tab by
 * its content description, and tap, confirm and gone wait on texts before or after they act. What
 * a save changed is read back from the server through parentCall. Links that leave the app are
 * checked through the next started activity's intent.
 */
package pl.zalsavan.krainaAbc

import android.content.Intent
import android.provider.Browser
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.squareup.moshi.Moshi
import androidx.test.espresso.Espresso
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The parent zone: its PIN, the child's activity, profiles, settings, competitions, feedback, FAQ, policies. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// the app turns the signed-in screens to landscape, which Robolectric's device doesn't follow by itself
@Config(qualifiers = "land")
class ParentPanelJobsTest {
    @get:Rule
    val app = AppHarness()
    private val compose get() = app.compose

    private fun tap(text: String) {
        app.settleUntilText(text)
        app.settle() // clicks within 300 ms of a control's creation are dropped (debounced)
        // The text may be a substring of the node's text, and the first match is taken; the scroll
        // is attempted but ignored when the node isn't inside a scrollable container.
        compose.onAllNodes(hasText(text, substring = true)).onFirst().apply { runCatching { performScrollTo() } }.performClick()
        app.settle()
    }

    /**
     * Each digit taps the first clickable node showing that digit, with a settle between taps.
     */
    private fun enterPin(pin: String) = pin.forEach {
        compose.onAllNodes(hasText("$it") and hasClickAction()).onFirst().performClick()
        app.settle()
    }

    private fun confirm(text: String) {
        app.settleUntil(hasText(text) and hasAnyAncestor(isDialog()))
        app.settle()
        // The search is limited to the dialog's descendants, so a same-named control behind the
        // dialog isn't picked; onNode fails if more than one node matches.
        compose.onNode(hasText(text) and hasAnyAncestor(isDialog())).performClick()
        app.settle()
    }

    private fun gone(text: String) {
        // Polls up to 20 times, 200 ms apart; the assertion after the loop fails if the text is
        // still there.
        repeat(20) { if (compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty()) return; app.settle(); Thread.sleep(200) }
        compose.onAllNodes(hasText(text)).onFirst().assertDoesNotExist()
    }

    /** Signed in, Ania chosen, the top bar's parent zone asks the parent PIN. */
    private fun parentPinDialog() {
        app.acceptConsent()
        app.signIn()
        app.settleUntilText("Ania")
        app.settle()
        // the chooser's avatars (the header is clickable too, for its spoken prompt)
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(hasScrollAction()) and
            SemanticsMatcher.keyNotDefined(SemanticsProperties.Text))[0].performClick()
        tap("Strefa rodzica")
        app.settleUntilText("Tylko dla rodziców")
    }

    private fun openPanel(tab: String? = null) {
        parentPinDialog()
        enterPin("1234")
        app.settleUntilText("Dane konta")
        tab?.let {
            // Tabs are found by their content description, not by visible text.
            compose.onAllNodes(hasContentDescription(it) and hasClickAction()).onFirst().performClick()
            app.settle()
        }
    }

    /** The intent that left the app for the Custom Tabs browser. */
    private fun leftFor(): Intent {
        var intent: Intent? = null
        // The loop stops at the first started intent within 10 settles; nextStartedActivity takes
        // the intent off the queue, so the next call returns the one after it.
        repeat(10) { if (intent == null) { app.settle(); intent = shadowOf(compose.activity).nextStartedActivity } }
        // The !! throws if nothing was started, and Kotlin's assert checks the Custom Tabs session
        // extra only when JVM assertions are enabled.
        return intent!!.also { assert(it.hasExtra("android.support.customtabs.extra.SESSION")) }
    }

    @Test
    fun parentZoneNeedsParentPin() {
        parentPinDialog()
        enterPin("1111")
        app.settleUntilText("Nieprawidłowy PIN")
        // After a wrong PIN the panel isn't opened, and the prompt stays for the next try.
        compose.onAllNodes(hasText("Dane konta")).fetchSemanticsNodes().let { assertEquals(0, it.size) }
        enterPin("1234")
        app.settleUntilText("Dane konta")
        app.settleUntilText("Ania")
    }

    @Test
    fun childActivityTimeSpentAndLastVisits() {
        openPanel()
        tap("Kuba")
        app.settleUntilText("Memory ze zwierzętami")
        app.settleUntilText("Leśna orkiestra")
        // The time spent is shown in minutes with an apostrophe.
        app.settleUntilText("25'")
    }

    /** Kuba's has_pin on the stand-in server. */
    private fun kubaHasPin(): Boolean {
        val list = Moshi.Builder().build().adapter(Map::class.java).fromJson(app.parentCall("krainaabc/subprofile/list").inputStream.reader().readText())
        // first throws if no profile has the _id p2, and the cast fails if has_pin isn't a
        // boolean.
        return (list!!["data"] as List<*>).map { it as Map<*, *> }.first { it["_id"] == "p2" }["has_pin"] as Boolean
    }

    @Test
    fun editProfileKeepsItsPinRemovePinThenDelete() {
        openPanel()
        tap("Kuba")
        app.settleUntilText("Memory ze zwierzętami")
        // the card with the edit icon beside the profile's details
        val edit = hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and
            SemanticsMatcher.keyNotDefined(SemanticsProperties.Role)
        compose.onAllNodes(edit)[0].performClick()
        // a new name and daily limit, saved: the PIN stays
        app.settleUntilText("Usuń PIN")
        // The first field is the name: it is cleared before the new one is typed.
        compose.onAllNodes(hasSetTextAction())[0].apply { performTextClearance(); performTextInput("Jakub") }
        compose.onAllNodes(hasText("90") and hasClickAction()).onFirst().apply { runCatching { performScrollTo() } }.performClick()
        tap("Zapisz")
        app.settleUntilText("Zaktualizowano profil")
        // Saving the name and limit keeps the profile's PIN on the server.
        assertEquals(true, kubaHasPin())
        app.closeDialog() // and the panel leaves editing
        app.settleUntil(edit)
        compose.onAllNodes(edit)[0].performScrollTo().performClick()
        tap("Usuń PIN")
        confirm("Tak")
        app.settleUntilText("Usunięto PIN")
        // After confirming, the server reports that the profile has no PIN.
        assertEquals(false, kubaHasPin())
        Espresso.pressBack()
        tap("Usuń profil")
        confirm("Tak")
        // The profile, now under its new name, disappears from the panel.
        gone("Jakub")
        app.settleUntilText("Ania") // the other profile stays
    }

    @Test
    fun settingsChangePinWithdrawConsentAccountLink() {
        openPanel("Ustawienia")
        app.settleUntilText("Przetwarzanie danych dzieci")
        app.settle()
        // on this small screen the texts beside the switch leave it no width: its action, not a touch
        compose.onAllNodes(isToggleable()).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        tap("Wycofaj zgodę")
        // The consent withdrawal is done once its dialog text has gone.
        gone("Wycofanie zgody")
        tap("Usuń konto")
        // Deleting the account leaves the app for a browser url that carries the platform and src
        // parameters.
        assertEquals("https://accounts.example/sess/user-2.0/account.php?action=delete&platform=android&src=krainaabc", "${leftFor().data}")
        tap("Zmień pin")
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("5678")
        // The two fields are the new PIN and its repeat, made to differ so that the server
        // refuses.
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("5679")
        tap("Zapisz")
        // the server's refusal redraws the screen; what was typed stays
        app.settleUntilText("PIN-y się różnią")
        app.closeDialog()
        // Only the repeat is corrected; the first field keeps what was typed before.
        compose.onAllNodes(hasSetTextAction())[1].apply { performTextClearance(); performTextInput("5678") }
        tap("Zapisz")
        app.settleUntilText("Pin został zmieniony")
    }

    @Test
    fun competitionsOpenTheirUrl() {
        openPanel("Konkursy")
        tap("Wierszyk o wiośnie")
        assertEquals("https://127.0.0.1:${app.server.baseUrl.substringAfterLast(':')}/page/902?platform=android&src=krainaabc", "${leftFor().data}")
    }

    @Test
    fun feedbackFormIsSent() {
        openPanel("Opinie")
        app.settleUntilText("Wyślij")
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("rodzic@example.pl")
        fields[1].performTextInput("Pytanie")
        fields[2].performTextInput("Czy będą nowe bajki?")
        app.settle()
        // The first toggle on the form is switched on before sending.
        compose.onAllNodes(isToggleable()).onFirst().apply { runCatching { performScrollTo() } }.performClick()
        // refused while the server is down: what was typed stays for the next try
        app.server.down = true
        tap("Wyślij")
        app.settleUntilText("Coś poszło nie tak")
        app.closeDialog()
        app.server.down = false
        tap("Wyślij")
        app.settleUntilText("Wysłano")
    }

    @Test
    fun faqShowsTheServersQuestions() {
        openPanel("Faq")
        app.settleUntilText("Najczęściej zadawane pytania")
        tap("Jak ustawić limit czasu?")
        app.settleUntilText("Limit dzienny ustawisz w ustawieniach profilu")
    }

    @Test
    fun privacyPolicyOpensInCustomTabs() {
        openPanel("Ustawienia")
        tap("Polityka prywatności")
        val intent = leftFor()
        assertEquals("https://kids-app.example/polityka-prywatnosci?platform=android&src=krainaabc", "${intent.data}")
        // The !! requires a headers bundle on the intent, and that bundle must carry no
        // Authorization entry.
        assertEquals(null, intent.getBundleExtra(Browser.EXTRA_HEADERS)!!.getString("Authorization")) // no sign-in goes to another host
    }
}
