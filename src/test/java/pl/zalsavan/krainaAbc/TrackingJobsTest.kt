package pl.zalsavan.krainaAbc

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.gemius.sdk.audience.BaseEvent
import android.app.Service
import android.content.Intent
import androidx.startup.InitializationProvider
import com.google.firebase.FirebaseApp
import logcat.LogcatLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Favourites, unlocking, play time and its limits, start-up and analytics, from the program's start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TrackingJobsTest {
    @get:Rule
    val app = AppHarness()
    private val compose get() = app.compose
    private val tile = hasClickAction() and hasAnyAncestor(hasScrollAction())

    @Test
    fun favouritesListAddRemove() {
        asChild("Ania")
        compose.onAllNodes(tile).onFirst().performClick() // Bajki
        app.settleUntilText("Leśna orkiestra")
        heart("Leśna orkiestra")
        app.settleUntilText("Dodano do ulubionych")

        compose.onAllNodes(hasContentDescription("Fav")).onFirst().performClick()
        app.settleUntilText("Leśna orkiestra")
        app.settleUntilText("Przygody Kropka") // in the stand-in's data
        heart("Przygody Kropka")
        app.settleUntilText("Usunięto z ulubionych")
    }

    @Test
    fun favouriteAsGuestRecommendsSignIn() {
        app.acceptConsent()
        app.click(AppHarness.GUEST)
        app.settleUntil(tile)
        compose.onAllNodes(tile).onFirst().performClick()
        app.settleUntilText("Leśna orkiestra")
        heart("Leśna orkiestra")
        app.settleUntilText("Zaloguj się, aby mieć więcej")
    }

    @Test
    fun unlockAgeRestrictedWithParentPin() {
        asChild("Ania") // 5 years old
        compose.onAllNodes(tile).onFirst().performClick()
        app.click("Zagadki Sowy Mądrali") // 7-10
        app.settleUntilText("Ta zawartość jest przeznaczona dla starszych dzieci")
        app.click("Odblokuj")
        app.settleUntilText("Tylko dla rodziców")
        enterPin("1234")
        app.settleUntilText("Odblokowano i dodano do ulubionych")
    }

    @Test
    fun startUpInitializersAndCategoryAnalytics() {
        // the OS starts the manifest's providers with the app and binds its services; Robolectric leaves both to the test
        val sessions = Class.forName("com.google.firebase.sessions.SessionLifecycleService").asSubclass(Service::class.java)
        val intent = Intent(compose.activity, sessions)
        shadowOf(compose.activity.application).setComponentNameAndServiceForBindService(intent.component,
            Robolectric.buildService(sessions, intent).create().get().onBind(intent))
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        assertTrue(LogcatLogger.isInstalled) // LoggerInitializer
        assertTrue(FirebaseApp.getApps(compose.activity).isNotEmpty()) // FirebaseCrashlyticsInitializer, its dependency
        app.acceptConsent()
        app.click(AppHarness.GUEST)
        app.settleUntil(tile)
        BaseEvent.sentEvents.clear()
        compose.onAllNodes(tile).onFirst().performClick()
        app.settleUntilText("Przygody Kropka")
        // the Gemius stand-in's audience hits: entering a category is a "navigation" action with its title
        assertEquals(listOf(mapOf("SCREEN_HIT" to "navigation", "section" to "bajki")), BaseEvent.sentEvents.map { it.parameters })
    }

    private fun asChild(name: String) {
        org.robolectric.shadows.ShadowLog.stream = System.out
        app.acceptConsent()
        app.signIn()
        app.click(name)
        app.settleUntilText("Strefa rodzica")
        app.settleUntil(tile)
    }

    private fun enterPin(pin: String) = pin.forEach { app.click(it.toString()) }

    /** The heart in the top-right corner of the card titled [title]: the nearest small button above its title. */
    private fun heart(title: String) {
        val card = compose.onAllNodes(hasText(title)).onFirst().fetchSemanticsNode().boundsInRoot
        val heart = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().filter { node ->
            val b = node.boundsInRoot
            SemanticsProperties.Text !in node.config && b.width < card.width / 2 &&
                b.bottom <= card.top && b.right <= card.right + 1 && b.right >= card.right - b.width
        }.maxBy { it.boundsInRoot.top }
        compose.onAllNodes(SemanticsMatcher("heart of $title") { it.id == heart.id }).onFirst().performClick()
        app.settle()
    }
}
