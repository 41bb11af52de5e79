package pl.zalsavan.krainaAbc

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasScrollAction
import android.app.Activity
import android.content.Intent
import com.facebook.AccessToken
import com.facebook.login.LoginClient
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.zalsavan.krainaAbc.AppHarness.Companion.PARENT
import pl.zalsavan.krainaAbc.AppHarness.Companion.PASSWORD

/** Signing in and out, choosing a child profile, first-time setup and adding a profile, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AuthJobsTest {
    @get:Rule
    val app = AppHarness()
    private val compose get() = app.compose

    private fun signedIn(login: String = PARENT, password: String = PASSWORD) {
        app.acceptConsent()
        app.signIn(login, password)
    }

    private val categoryTile = hasClickAction() and hasAnyAncestor(hasScrollAction())

    /** Taps the picture above a label (profile avatars and round buttons carry no text). */
    private fun clickAbove(label: String) {
        app.settleUntil(hasText(label))
        fun SemanticsNode.box() = Rect(positionInRoot, size.toSize())
        val l = compose.onAllNodes(hasText(label)).onFirst().fetchSemanticsNode().box()
        val target = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.box().bottom <= l.top + 1 && it.box().left < l.right && it.box().right > l.left }
            .maxBy { it.box().bottom }
        compose.onNode(SemanticsMatcher("node ${target.id}") { it.id == target.id }).performClick()
        app.settle()
    }

    private fun tap(text: String) {
        app.settleUntil(hasText(text))
        val node = compose.onAllNodes(hasText(text)).onFirst()
        if (node.fetchSemanticsNode().let { n -> generateSequence(n.parent) { it.parent }.any { it.config.contains(SemanticsActions.ScrollBy) } }) {
            node.performScrollTo()
        }
        node.performClick()
        app.settle()
    }

    private fun shows(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun signInWithPasswordShowsServerErrorThenProfiles() {
        loginEntry()
        app.click("Zaloguj kontem TVP")
        app.settleUntilText("Hasło")
        // the form's close icon goes back to the choice of sign-in method
        compose.onNode(hasContentDescription("Zamknij") and hasClickAction()).performClick()
        app.settleUntilText("Continue with Google")
        app.click("Zaloguj kontem TVP")
        app.settleUntilText("Hasło")
        // no error before a field is typed in; then each field's error follows its own value
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[1].performTextInput("Zle12345")
        app.settle()
        assertEquals(listOf(false, false), listOf(shows("Podaj adres e-mail"), shows("Podaj hasło")))
        fields[0].performTextInput("x")
        fields[0].performTextClearance()
        app.settle()
        assertEquals(listOf(true, false), listOf(shows("Podaj adres e-mail"), shows("Podaj hasło")))
        fields[1].performTextClearance()
        app.settle()
        assertEquals(listOf(true, true), listOf(shows("Podaj adres e-mail"), shows("Podaj hasło")))
        fields[0].performTextInput(PARENT)
        app.settle()
        assertEquals(listOf(false, true), listOf(shows("Podaj adres e-mail"), shows("Podaj hasło")))
        fields[1].performTextInput("Zle12345")
        app.click("Zaloguj")
        app.settleUntilText("Nieprawidłowy login lub hasło")
        app.closeDialog()
        compose.onAllNodes(hasSetTextAction())[1].performTextClearance()
        compose.onAllNodes(hasSetTextAction())[1].performTextInput(PASSWORD)
        app.click("Zaloguj")
        app.settleUntilText("Kuba")
    }

    private fun loginEntry() {
        app.acceptConsent()
        app.click("Zaloguj się")
    }

    @Test
    fun signInWithGoogle() {
        loginEntry()
        app.click("Continue with Google")
        // the account picker answers with an account of the stand-in's data (google.com is linked to the parent)
        val activity = shadowOf(compose.activity)
        // the client's sign-out, which comes first, answers from Play services' own thread
        val picker = (1..40).firstNotNullOf { app.settle(); Thread.sleep(100); activity.nextStartedActivityForResult }
        val account = GoogleSignInAccount.zaa("g1", "google-id-token", PARENT, "Marta Nowak", "Marta", "Nowak",
            null, Long.MAX_VALUE / 2000, "g1", emptySet<Any>())
        activity.receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        app.settleUntilText("Kuba")
    }

    @Test
    fun signInWithFacebook() {
        loginEntry()
        app.click("Continue with Facebook")
        // FacebookActivity answers the SDK's own request with a token (facebook.com is linked to the new parent)
        val activity = shadowOf(compose.activity)
        val login = activity.nextStartedActivityForResult.intent
        val request = login.getBundleExtra("com.facebook.LoginFragment:Request")!!.getParcelable<LoginClient.Request>("request")!!
        val token = AccessToken("facebook-token", request.applicationId, "f1", request.permissions, null, null, null, null, null, null)
        activity.receiveResult(login, Activity.RESULT_OK,
            Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, token)))
        app.settleUntilText("Dodaj profil dziecka") // the profiles screen of an account with none yet
    }

    @Test
    fun signOutThroughAppBar() {
        signedIn()
        app.click("Wyloguj się")
        app.settleUntilText("Czy na pewno chcesz się wylogować?")
        app.click("Tak")
        app.settleUntilText("Zostałeś wylogowany.")
        app.closeDialog()
        app.settleUntil(categoryTile)
    }

    @Test
    @Config(qualifiers = "land") // as the app asks; the categories' top bar shows "Strefa rodzica" in it
    fun chooseProfileWithPin() {
        signedIn()
        clickAbove("Kuba")
        app.settleUntilText("Podaj proszę PIN")
        app.pin("1111")
        app.settleUntilText("Nieprawidłowy PIN")
        app.pin("4321")
        app.settleUntilText("Strefa rodzica") // the categories (the PIN pad's keys are clickable in a scroll too)
    }

    @Test
    @Config(qualifiers = "land") // as the app asks; the categories' top bar shows "Strefa rodzica" in it
    fun resetForgottenChildPin() {
        signedIn()
        clickAbove("Kuba")
        app.click("Przypomnij PIN")
        app.settleUntilText("Tylko dla rodziców")
        app.pin("1234")
        app.settleUntilText("Ustal nowy PIN")
        app.pin("5678")
        app.settleUntilText("Strefa rodzica") // shown once the new PIN is stored and the profile chosen
        assertEquals(200, app.parentCall("krainaabc/subprofile/pin-check", """{"pin":5678,"subProfile_id":"p2"}""").responseCode)
    }

    @Test
    fun firstTimeSetupThenAddProfileInThreeSteps() {
        signedIn("nowy@example.pl", "Nowe12345")
        clickAbove("Dodaj profil dziecka")
        app.settleUntilText("Potwierdzam")
        compose.onAllNodes(isToggleable()).onFirst().performScrollTo().performClick()
        tap("Akceptuję i przechodzę dalej")
        app.settleUntilText("Ustaw PIN rodzica")
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("1357")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("1358")
        tap("Zapisz")
        app.settleUntilText("PIN-y się różnią") // the server's message, not the error's class
        compose.onAllNodes(hasText("AppError", substring = true)).assertCountEquals(0)
        compose.onAllNodes(hasSetTextAction())[1].performTextClearance()
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("1357")
        tap("Zapisz")
        // step 1: name, avatar, age; no PIN
        app.settleUntilText("Wpisz imię")
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("Ola")
        tap("Zmień avatar")
        app.settleUntilText("Wybierz avatar")
        val avatar = compose.onAllNodes(hasAnyAncestor(isDialog()) and hasClickAction() and !hasText("Wybierz"))
            .fetchSemanticsNodes().maxBy { it.positionInRoot.y }
        compose.onNode(SemanticsMatcher("avatar") { it.id == avatar.id }).performClick()
        tap("Wybierz")
        tap("6")
        tap("Dalej")
        // step 2: limits as they are; sends the profile
        app.settleUntilText("Wstecz")
        tap("Dalej")
        tap("Przejdź do zabawy")
        app.settleUntilText("Ola")
    }
}
