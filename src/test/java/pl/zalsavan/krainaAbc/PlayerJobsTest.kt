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
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.zalsavan.krainaAbc.R

/** The player screen a video opens in: the stand-in's MP4 plays through the app's PlaybackController and ExoPlayer. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "land")
class PlayerJobsTest {
    @get:Rule
    val app = AppHarness()
    private val compose get() = app.compose
    private val tile = hasClickAction() and hasAnyAncestor(hasScrollAction())

    @Test
    fun videoPlaysToItsEndAndPausesFromItsControls() {
        app.acceptConsent()
        app.click(AppHarness.GUEST)
        app.settleUntil(tile)
        compose.onAllNodes(tile).onFirst().performClick()
        app.clickAbove("Przygody Kropka")
        val root = compose.activity.window.decorView
        val player = { root.findViewById<PlayerView>(R.id.player_view)?.player }
        val play = root.findViewById<View>(R.id.exo_play)!!
        val pause = root.findViewById<View>(R.id.exo_pause)!!
        // it starts by itself; under Robolectric the audio sink takes the whole 2 s tone at once
        settleUntilPlayer { player()?.playbackState == Player.STATE_ENDED }
        assertTrue(player()!!.currentPosition >= 2000L)
        assertEquals("Przygody Kropka", root.findViewById<TextView>(R.id.tvTitle)?.text.toString())
        assertEquals(View.VISIBLE, play.visibility)
        // play again from the start, paused at once: it gets ready and, unlike when playing, doesn't run to the end
        play.performClick()
        pause.performClick()
        settleUntilPlayer { player()!!.playbackState == Player.STATE_READY }
        repeat(3) { app.settle() }
        assertEquals(Player.STATE_READY, player()!!.playbackState)
        assertFalse(player()!!.isPlaying)
        assertTrue(player()!!.currentPosition < 2000L)
        assertEquals(View.VISIBLE, play.visibility)
        // and from the play control it plays to the end
        play.performClick()
        settleUntilPlayer { player()!!.playbackState == Player.STATE_ENDED }
        assertTrue(player()!!.currentPosition >= 2000L)
    }

    private fun settleUntilPlayer(done: () -> Boolean) {
        repeat(60) {
            app.settle()
            if (done()) return
            Thread.sleep(250)
        }
        fail("the player didn't get there")
    }

}
