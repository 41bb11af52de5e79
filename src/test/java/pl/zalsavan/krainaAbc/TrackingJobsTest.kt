package pl.zalsavan.krainaAbc

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.gemius.sdk.audience.BaseEvent
import com.google.firebase.FirebaseApp
import logcat.LogcatLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.TimeZone
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

/** Favourites, unlocking, play time and its limits, start-up and analytics, from the program's start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "land") // the app's screens ask for landscape; the top bar's heart shows in it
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
        app.clickAbove(corner = true, label = "Leśna orkiestra")
        app.settleUntilText("Dodano do ulubionych")

        compose.onAllNodes(hasContentDescription("Fav")).onFirst().performClick()
        app.settleUntilText("Przygody Kropka") // in the stand-in's data
        compose.onNodeWithText("Leśna orkiestra").assertExists()
        compose.onNodeWithText("Zagadki Sowy Mądrali").assertDoesNotExist()
        app.clickAbove(corner = true, label = "Przygody Kropka")
        app.settleUntilText("Usunięto z ulubionych")
    }

    @Test
    fun favouriteAsGuestRecommendsSignIn() {
        app.acceptConsent()
        app.click(AppHarness.GUEST)
        app.settleUntil(tile)
        compose.onAllNodes(tile).onFirst().performClick()
        app.settleUntilText("Leśna orkiestra")
        app.clickAbove(corner = true, label = "Leśna orkiestra")
        app.settleUntilText("Zaloguj się, aby mieć więcej")
    }

    @Test
    fun unlockAgeRestrictedWithParentPin() {
        asChild("Ania") // 5 years old
        compose.onAllNodes(tile).onFirst().performClick()
        app.clickAbove("Zagadki Sowy Mądrali") // 7-10
        app.settleUntilText("Ta zawartość jest przeznaczona dla starszych dzieci")
        app.click("Odblokuj")
        app.settleUntilText("Tylko dla rodziców")
        app.pin("1234")
        app.settleUntilText("Odblokowano i dodano do ulubionych")
    }

    @Test
    fun timeLimitReminderNearTheEndOfThePlayWindow() {
        clockAt(19, 50) // Ania plays 07:00-20:00
        asChild("Ania")
        compose.onAllNodes(tile).onFirst().performClick()
        app.clickAbove("Leśna orkiestra")
        app.settleUntilText("Czas zabawy zaraz się skończy.")
    }

    @Test
    fun extendTodaysPlayTimeWithParentPin() {
        clockAt(21, 0) // past Ania's play window: no time left
        asChild("Ania")
        compose.onAllNodes(tile).onFirst().performClick()
        app.clickAbove("Leśna orkiestra")
        app.settleUntilText("Czas zabawy na dziś się skończył.")
        app.click("Wydłuż czas")
        app.settleUntilText("Tylko dla rodziców")
        app.pin("1234")
        app.settleUntil(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
        // the window's end thumb to the end of the day
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).onLast()
            .performSemanticsAction(SemanticsActions.SetProgress) { it(LocalTime.MAX.toSecondOfDay().toFloat()) }
        app.click("Wydłuż czas")
        app.settleUntilText("Czas został wydłużony")
    }

    @Test
    fun aMinuteOnALiveStationCountsInTheParentPanel() {
        clockAt(12, 0)
        asChild("Ania")
        compose.onAllNodes(tile)[2].performClick() // Telewizja
        app.settleUntilText("Jakość") // the live screen's player settings, hidden
        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(tile) // the stations, below the player
        compose.onAllNodes(tile and app.inView).onFirst().performClick()
        app.settleUntilText("Kraina na żywo")
        // the app visits the station after a minute on it and counts a minute more, on real time
        val until = System.currentTimeMillis() + 240_000
        while (!app.parentCall("krainaabc/subprofile/activity/time-spent", """{"subProfile_id":"p1"}""").inputStream.reader()
                .readText().contains("Telewizja")) {
            assertTrue("no time counted on the station", System.currentTimeMillis() < until)
            app.settle()
            Thread.sleep(1000)
        }
        app.click("Strefa rodzica")
        app.pin("1234")
        app.settleUntilText("Dane konta")
        app.click("Ania")
        // the child's time spent today by category: minutes on Telewizja
        val spent = Regex("Czas w aplikacji, Dziś, .*Telewizja, [1-9]\\d*'")
        app.settleUntil(isRoot() and SemanticsMatcher("time on Telewizja") { spent.containsMatchIn(app.texts(it).joinToString(", ")) })
    }

    @Test
    fun startUpInitializersAndCategoryAnalytics() {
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
        // and Firebase Analytics takes the app's events: nothing refused for want of a permission
        app.settle()
        assertEquals(emptyList<String>(), ShadowLog.getLogsForTag("FA").map { it.msg }.filter { "permission" in it.lowercase() || "disabled" in it })
    }

    private fun asChild(name: String) {
        app.acceptConsent()
        app.signIn()
        app.clickAbove(name)
        app.settleUntilText("Strefa rodzica")
        app.settleUntil(tile)
    }

    private val zone = TimeZone.getDefault()

    @After
    fun restoreClock() = TimeZone.setDefault(zone)

    /** Moves the local clock (the app's and the stand-in's) to [hour]:[minute] through the time zone. */
    private fun clockAt(hour: Int, minute: Int) {
        val now = LocalTime.now(ZoneOffset.UTC).toSecondOfDay() / 60
        val shift = Math.floorMod(hour * 60 + minute - now + 720, 1440) - 720
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(shift * 60)))
    }
}
