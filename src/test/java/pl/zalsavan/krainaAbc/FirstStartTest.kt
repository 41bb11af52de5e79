package pl.zalsavan.krainaAbc

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import pl.zalsavan.krainaAbc.AppHarness.Companion.ACCEPT
import pl.zalsavan.krainaAbc.AppHarness.Companion.GUEST

/** First start against the stand-in server: splash, consent dialog, welcome, categories as a guest, a category's items. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FirstStartTest {
    @get:Rule
    val app = AppHarness()
    private val compose get() = app.compose

    @Test
    fun splashConsentWelcomeGuestCategories() {
        app.settleUntilText(ACCEPT)
        compose.onNodeWithText(ACCEPT).performScrollTo().assertIsNotEnabled().performClick()
        app.settle()
        compose.onNodeWithText(ACCEPT).assertExists()

        compose.onAllNodes(isToggleable()).onFirst().performScrollTo().assertIsOff().performClick()
        app.settle()
        compose.onAllNodes(isToggleable()).onFirst().assertIsOn()
        compose.onNodeWithText(ACCEPT).performScrollTo().assertIsEnabled().performClick()

        app.settleUntilText(GUEST)
        compose.onNodeWithText(ACCEPT).assertDoesNotExist()
        app.click(GUEST)
        // the grid's tiles are pictures only: one for each of the stand-in's 8 categories but the one of an unknown type
        val tile = hasClickAction() and hasAnyAncestor(hasScrollAction())
        app.settleUntil(tile)
        compose.onAllNodes(tile).assertCountEquals(7)
        compose.onAllNodes(tile).onFirst().performClick()
        app.settleUntilText("Przygody Kropka")
        // a guest's bar offers sign-in, not sign-out, and opens the sign-in choice
        app.click("Zaloguj się")
        app.settleUntilText("Zaloguj kontem TVP")
    }
}
