package pl.zalsavan.krainaAbc

import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import java.time.Duration
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import pl.zalsavan.stubserver.StubServer

/** First start against the stand-in server: splash, consent dialog, welcome, categories as a guest, a category's items. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FirstStartTest {
    private val server = StubServer().start().also { it.useForApp() }
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule { base, _ -> object : org.junit.runners.model.Statement() {
        override fun evaluate() = server.use { base.evaluate() }
    } }.around(compose)

    private val accept = "Akceptuję i przechodzę dalej"

    @Test
    fun splashConsentWelcomeGuestCategories() {
        settleUntil(hasText(accept))
        compose.onNodeWithText(accept).performScrollTo().assertIsNotEnabled().performClick()
        settle()
        compose.onNodeWithText(accept).assertExists()

        compose.onAllNodes(isToggleable()).onFirst().performScrollTo().assertIsOff().performClick()
        settle()
        compose.onAllNodes(isToggleable()).onFirst().assertIsOn()
        compose.onNodeWithText(accept).performScrollTo().assertIsEnabled().performClick()

        settleUntil(hasText("Kontynuuj bez logowania"))
        compose.onNodeWithText(accept).assertDoesNotExist()
        compose.onNodeWithText("Kontynuuj bez logowania").performClick()
        // the grid's tiles are pictures only: one for each of the stand-in's 8 categories but the one of an unknown type
        val tile = hasClickAction() and hasAnyAncestor(hasScrollAction())
        settleUntil(tile)
        compose.onAllNodes(tile).assertCountEquals(7)
        compose.onAllNodes(tile).onFirst().performClick()
        settleUntil(hasText("Przygody Kropka"))
    }

    // the splash's delay runs on the rule's clock, the app's posted work on the main looper's,
    // the stand-in server's answers on real threads: all three are let on
    private fun settle() {
        compose.mainClock.advanceTimeBy(500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        compose.waitForIdle()
    }

    private fun settleUntil(matcher: SemanticsMatcher) {
        repeat(40) {
            settle()
            if (compose.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()) return
            Thread.sleep(250)
        }
        compose.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { root -> println(texts(root)) }
        compose.onAllNodes(matcher, useUnmergedTree = true).onFirst().assertExists()
    }

    private fun texts(node: androidx.compose.ui.semantics.SemanticsNode): List<String> =
        node.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty().map { it.text } +
            node.children.flatMap { texts(it) }
}
