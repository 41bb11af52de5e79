/*
 * Drives the app from consent into landscape browsing, as a guest or as a signed-in child, against
 * a StubServer that reads a changed copy of its default data. It checks the screens, texts and
 * played streams that each category type, the age gate, time limits, search and network errors
 * lead to. Every test goes through the same private helpers: guestCategory or childCategory reach
 * the category grid, openCategory picks a tile by the index constants, and clickCard and reveal
 * scroll lazy lists until a node is composed. assertPlays then polls each VideoFragment's view
 * model for the stream url. The server's down and offline flags are switched in the middle of some
 * tests, so the order of steps there decides which error shows.
 */
package pl.zalsavan.krainaAbc

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.zalsavan.krainaAbc.AppHarness.Companion.GUEST
import pl.zalsavan.krainaAbc.presentation.screens.player.live.video.VideoFragment
import pl.zalsavan.stubserver.StubServer

/** Browsing from the start (landscape, as the app asks): categories by type, items, a website's videos, live TV, a game, search, errors. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "land")
class ContentJobsTest {
    @get:Rule
    val app = AppHarness(data())
    private val compose get() = app.compose
    /**
     * Tiles and cards are matched as anything clickable inside a scrolling container, because the
     * grid's tiles carry no text to pick them by.
     */
    private val tile = hasClickAction() and hasAnyAncestor(hasScrollAction())
    /**
     * hasText only matches nodes that have text, so its negation keeps exactly the nodes with no
     * text at all.
     */
    private val noText = !hasText("", substring = true)

    @Test
    fun categoryOpensByType() {
        guestCategory(SLEEP)
        reveal(hasText("Kołysanka dla misia"))
        clickCard("Bajka o gwiazdach") // a sleep category is a page of its own videos, played in place
        // assertPlays takes the item's id: here the player must be given a url ending in
        // /media/402.mp4.
        assertPlays(402)
        back()
        openCategory(STREAM)
        reveal(tile)
        // The first tile of the stream category opens the live screen, whose title text is awaited
        // below.
        compose.onAllNodes(tile).onFirst().performClick()
        app.settleUntilText("Kraina na żywo")
    }

    @Test
    fun categoryItemsByTypeInPages() {
        guestCategory(AUDIO)
        reveal(hasText("Odcinek 40")) // the 41st audio play comes with the second page
        back()
        openCategory(WEBSITE)
        app.settleUntilText("Ogród Pani Marchewki")
        back()
        openCategory(GAME)
        app.settleUntilText("Labirynt smoka")
    }

    @Test
    fun ageGateKeepsOlderContentFromAYoungerChild() {
        childCategory(WEBSITE)
        clickCard("Świat dinozaurów") // for 7-10, Ania is 5
        app.settleUntilText("Odblokuj ją kodem PIN rodzica")
        // The website page's own description must not be composed behind the PIN prompt.
        compose.onAllNodes(hasText("Wszystko o dinozaurach.")).assertCountEquals(0)
    }

    @Test
    fun timeUpStopsAChildButNotAtBedtime() {
        childCategory(VIDEO, profile = 1) // Kuba's 25 minutes a day are used up
        clickCard("Zagadki Sowy Mądrali")
        app.settleUntilText("Czas zabawy na dziś się skończył.")
        back()
        openCategory(SLEEP)
        clickCard("Bajka o gwiazdach")
        assertPlays(402)
        back()
        // The sign-out runs through the parent zone, so the PIN comes first and the confirmation
        // after it.
        app.click("Strefa rodzica")
        app.pin("1234")
        app.click("Wyloguj się") // the parent zone's bar
        app.click("Tak")
        app.settleUntilText("Zostałeś wylogowany.")
        app.closeDialog()
        // After sign-out the grid is the guest's, and the same video tile index still applies.
        openCategory(VIDEO)
        clickCard("Zagadki Sowy Mądrali") // Kuba's time is no longer the guest's
        assertPlays(102)
    }

    @Test
    fun websitePagePlaysItsVideos() {
        guestCategory(WEBSITE)
        clickCard("Świat dinozaurów")
        app.settleUntilText("Wszystko o dinozaurach.")
        reveal(hasText("Jak żyły dinozaury"))
        // the page's main card plays its current video
        compose.onAllNodes(hasClickAction() and isEnabled() and noText and hasAnyAncestor(hasScrollToIndexAction()))
            .onFirst().performScrollTo().performClick()
        // The page's main card plays the website's current video, 511, and its list offers the
        // other one, 512.
        assertPlays(511)
        back()
        clickCard("Jak żyły dinozaury")
        assertPlays(512)
    }

    @Test
    fun liveTvShowsTheStationsGuideAndPlaysIt() {
        guestCategory(STREAM)
        reveal(tile)
        // Index 1 in the stream category is the station whose guide and stream are checked here.
        compose.onAllNodes(tile)[1].performClick()
        app.settleUntilText("Bajkowy kanał")
        assertPlays(302)
        reveal(hasText("Kołysanki")) // now and next from the station's guide
        app.settleUntilText("Bajka dnia")
        // the other station and back, chosen below the player (this screen doesn't hold both): each plays in it
        val list = compose.onAllNodes(hasScrollToIndexAction()).onFirst()
        // The station's position in the visible list is paired with the id it must play: index 0
        // gives 301, then index 1 returns to 302.
        listOf(301, 302).forEachIndexed { station, video ->
            list.performScrollToNode(tile)
            // inView limits the tiles to those on screen, so the index counts only the stations
            // currently shown.
            compose.onAllNodes(tile and app.inView)[station].performClick()
            app.settle()
            // The list is scrolled back to its top, where the player sits, before the stream is
            // checked.
            list.performScrollToIndex(0)
            assertPlays(video)
        }
    }

    @Test
    fun gameOpensItsPage() {
        guestCategory(GAME)
        clickCard("Memory ze zwierzętami")
        // Up to 40 settles are spent looking for a WebView anywhere in the view tree; page stays
        // null if none appears, and the assertion then fails against the expected url.
        val page = (1..40).firstNotNullOfOrNull { app.settle(); views(WebView::class.java).firstOrNull() }
        // Robolectric's shadow records the last url given to loadUrl, which must be the game's
        // page, /page/201.
        assertEquals("${app.server.baseUrl}/page/201", page?.let { shadowOf(it).lastLoadedUrl })
    }

    @Test
    fun gameWarnsAChildOfTheTimeLimit() {
        childCategory(GAME)
        clickCard("Memory ze zwierzętami")
        app.settleUntilText("Czas zabawy zaraz się skończy.") // Ania has 10 minutes a day
    }

    @Test
    fun searchFromTheTopBar() {
        app.acceptConsent()
        app.click(GUEST)
        app.settleUntil(tile)
        val icons = compose.onAllNodes(hasClickAction() and noText)
        // Among clickable nodes without text, only those whose top lies within 20 px of the root's
        // top are kept, and the one reaching furthest right is taken as the search icon; maxBy
        // throws if none is left.
        val search = icons.fetchSemanticsNodes().withIndex().filter { it.value.boundsInRoot.top < 20f }.maxBy { it.value.boundsInRoot.right }
        icons[search.index].performClick()
        app.settleUntilText("Czego szukasz?")
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("dino")
        app.click("Szukaj")
        clickCard("Jak żyły dinozaury") // a video found opens with its website's other videos
        assertPlays(512)
        reveal(hasText("Tyranozaur i przyjaciele"))
        back()
        clickCard("Świat dinozaurów")
        app.settleUntilText("Wszystko o dinozaurach.")
    }

    @Test
    fun errorsAndNoNetworkThenPullToRefresh() {
        app.acceptConsent()
        app.click(GUEST)
        app.settleUntil(tile)
        // The server fails only after the grid has loaded, so the refresh meets the error rather
        // than the first load.
        app.server.down = true
        pullToRefresh()
        app.settleUntilText("Coś poszło nie tak")
        compose.onAllNodes(tile).assertCountEquals(0)
        // The first enabled clickable node inside the dialog closes it.
        compose.onAllNodes(hasClickAction() and isEnabled() and hasAnyAncestor(isDialog())).onFirst().performClick()
        app.settle()
        compose.onAllNodes(isDialog()).assertCountEquals(0)
        app.server.down = false
        app.server.offline = true
        pullToRefresh()
        app.settleUntilText("Brak połączenia z internetem")
        app.server.offline = false
        pullToRefresh()
        app.settleUntil(tile)
        // Seven tiles return after the last refresh, the same count the grid shows on a good first
        // load.
        compose.onAllNodes(tile).assertCountEquals(7)
    }

    @Test
    fun closingAListsErrorRetriesIt() {
        app.acceptConsent()
        app.click(GUEST)
        app.server.down = true
        // The server is already down when the first category opens, so the list's own load fails.
        openCategory(0)
        app.settleUntilText("Coś poszło nie tak")
        app.server.down = false
        // Closing the error dialog after the server is back makes the list load again, and its
        // first item appears.
        compose.onAllNodes(hasClickAction() and isEnabled() and hasAnyAncestor(isDialog())).onFirst().performClick()
        app.settleUntilText("Przygody Kropka")
    }

    private fun pullToRefresh() {
        // The swipe runs from 80 px below the root's top down to its bottom.
        compose.onAllNodes(isRoot()).onFirst().performTouchInput { swipeDown(startY = top + 80f, endY = bottom) }
        app.settle()
    }

    private fun openCategory(index: Int) {
        // The wait comes first because indexing into the node list fails if the tiles aren't
        // composed yet.
        app.settleUntil(tile)
        compose.onAllNodes(tile)[index].performScrollTo().performClick()
        app.settle()
    }

    private fun guestCategory(index: Int) {
        app.acceptConsent()
        app.click(GUEST)
        openCategory(index)
    }

    private fun childCategory(index: Int, profile: Int = 0) {
        app.acceptConsent()
        app.signIn()
        app.settleUntilText("Ania")
        compose.onAllNodes(tile and isEnabled())[profile].performClick() // the profiles' avatars: Ania, Kuba
        app.settleUntilText("Strefa rodzica") // the categories' top bar, signed in
        openCategory(index)
    }

    // a card takes the click with its title, or on the picture above it
    private fun clickCard(title: String) {
        // When both forms of the card match, onFirst takes the first one in tree order.
        val card = hasClickAction() and isEnabled() and (hasText(title) or hasAnySibling(hasText(title) and !hasClickAction()))
        reveal(card)
        compose.onAllNodes(card).onFirst().performScrollTo().performClick()
        app.settle()
    }

    // lazy lists compose only what is in view: scroll each one until the node shows
    private fun reveal(matcher: SemanticsMatcher) {
        // There are 40 rounds at most, each settling and then trying every lazy list; runCatching
        // drops the failure from lists that don't hold the node.
        repeat(40) {
            app.settle()
            val lists = compose.onAllNodes(hasScrollToIndexAction())
            lists.fetchSemanticsNodes().indices.forEach { runCatching { lists[it].performScrollToNode(matcher) } }
            if (compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()) return
            Thread.sleep(250)
        }
        // Reached only when no round found the node, so that the harness's own wait reports the
        // failure.
        app.settleUntil(matcher)
    }

    private fun back() {
        // Going back through the activity's dispatcher on the idle main thread reaches every
        // registered back callback, not only Compose ones.
        compose.runOnIdle { compose.activity.onBackPressedDispatcher.onBackPressed() }
        app.settle()
    }

    /**
     * The walk is depth first from the decor view, with a parent listed before its children, and
     * collects every view of the given type.
     */
    private fun <T : View> views(type: Class<T>, v: View = compose.activity.window.decorView): List<T> =
        listOfNotNull(v.takeIf(type::isInstance)?.let(type::cast)) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(type, g.getChildAt(it)) } } ?: emptyList())

    // the player is given the stream that the video's tokenizer url answers
    private fun assertPlays(id: Int) {
        val expected = "${app.server.baseUrl}/media/$id.mp4"
        var given: List<String?> = emptyList()
        repeat(40) {
            app.settle()
            // Each VideoFragment gives the url of its first video format, or null while its view
            // model or config isn't set yet.
            given = compose.activity.supportFragmentManager.fragments.filterIsInstance<VideoFragment>()
                .map { it.vm2?.videoConfig?.value?.streamData?.videoFormats?.firstOrNull()?.url }
            // The check passes as soon as any fragment holds the expected url.
            if (expected in given) return
            Thread.sleep(250)
        }
        // After 40 rounds the check fails and shows what was given, and it expects exactly one
        // fragment with that url.
        assertEquals(listOf(expected), given)
    }

    companion object {
        // tiles in the stand-in's order (the category of an unknown type shows none)
        const val VIDEO = 0; const val GAME = 1; const val STREAM = 2; const val SLEEP = 3; const val WEBSITE = 4; const val AUDIO = 5

        // the stand-in's data with 40 more audio plays (a second page), Ania at 10 minutes a day all day, Kuba with no PIN and 25 minutes a day
        private fun data(): File = File.createTempFile("kraina-dane", ".json").apply {
            // The temp file is removed when the test JVM exits.
            deleteOnExit()
            // Ids 801 to 840 in category 6, titled Odcinek 1 to Odcinek 40; each entry ends with a
            // comma so it can sit in front of the existing items.
            val more = (1..40).joinToString("") { """{"_id": ${800 + it}, "category": 6, "type": "VIDEO", "title": "Odcinek $it", "color": "#ba68c8"},""" }
            // Each replace matches exact text only; if the default file's text differs, that
            // replacement leaves it unchanged and the profile keeps its default values.
            writeText(StubServer.defaultDataFile().readText().replace("\"items\": [", "\"items\": [$more")
                .replace("\"time_limit\": 60, \"play_from\": \"07:00\", \"play_to\": \"20:00\"", "\"time_limit\": 10, \"play_from\": \"00:00\", \"play_to\": \"23:59\"")
                .replace("\"pin\": 4321, \"time_limit\": 0, \"play_from\": \"06:00\", \"play_to\": \"23:59\"",
                    "\"pin\": null, \"time_limit\": 25, \"play_from\": \"00:00\", \"play_to\": \"23:59\""))
        }
    }
}
