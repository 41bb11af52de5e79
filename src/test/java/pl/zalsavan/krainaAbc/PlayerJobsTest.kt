package pl.zalsavan.krainaAbc

import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.zalsavan.krainaAbc.R

/** The player screen a video opens in: its control layer and its error layer, driven by the app's code. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "land")
class PlayerJobsTest {
    @get:Rule
    val app = AppHarness()
    private val compose get() = app.compose
    private val tile = hasClickAction() and hasAnyAncestor(hasScrollAction())

    @Test
    fun videoOpensThePlayerWithItsControlsAndErrorLayer() {
        app.acceptConsent()
        app.click(AppHarness.GUEST)
        app.settleUntil(tile)
        compose.onAllNodes(tile).onFirst().performClick()
        clickAbove("Przygody Kropka")
        // the stand-in streams audio/wav, none of the DASH, HLS, Smooth Streaming or MP4 sources the player takes
        app.settleUntilText("Brak danych do odtworzenia.")
        app.settleUntilText("Kod błędu: 1000004")
        val root = compose.activity.window.decorView
        assertEquals("Przygody Kropka", root.findViewById<TextView>(R.id.tvTitle)?.text.toString())
        assertEquals("Kropek szuka zgubionej piłki.", root.findViewById<TextView>(R.id.tvSubtitle)?.text.toString())
        listOf(R.id.exo_play, R.id.exo_progress, R.id.btnOptions, R.id.btnFullscreen)
            .forEach { assertEquals(View.VISIBLE, root.findViewById<View>(it)?.visibility) }
    }

    private fun clickAbove(label: String) {
        app.settleUntil(hasText(label))
        val l = compose.onAllNodes(hasText(label)).onFirst().fetchSemanticsNode().boundsInRoot
        val target = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().filter { node ->
            val b = node.boundsInRoot
            b.bottom <= l.top + 1 && b.left < l.right && b.right > l.left
        }.maxBy { it.boundsInRoot.bottom }
        compose.onNode(SemanticsMatcher("above $label") { it.id == target.id }).performClick()
        app.settle()
    }
}
