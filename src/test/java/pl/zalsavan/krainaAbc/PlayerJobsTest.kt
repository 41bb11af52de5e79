package pl.zalsavan.krainaAbc

import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import pl.zalsavan.krainaAbc.presentation.screens.player.live.video.VideoFragment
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
        video("Przygody Kropka")
        val play = root.findViewById<View>(R.id.exo_play)!!
        val pause = root.findViewById<View>(R.id.exo_pause)!!
        // it starts by itself; under Robolectric the audio sink takes the whole 2 s tone at once
        settleUntilPlayer { player?.playbackState == Player.STATE_ENDED }
        assertTrue(player!!.currentPosition >= 2000L)
        assertEquals("Przygody Kropka", root.findViewById<TextView>(R.id.tvTitle)?.text.toString())
        assertEquals(View.VISIBLE, play.visibility)
        // play again from the start, paused at once: it gets ready and, unlike when playing, doesn't run to the end
        play.performClick()
        pause.performClick()
        settleUntilPlayer { player!!.playbackState == Player.STATE_READY }
        repeat(3) { app.settle() }
        assertEquals(Player.STATE_READY, player!!.playbackState)
        assertFalse(player!!.isPlaying)
        assertTrue(player!!.currentPosition < 2000L)
        assertEquals(View.VISIBLE, play.visibility)
        // and from the play control it plays to the end
        play.performClick()
        settleUntilPlayer { player!!.playbackState == Player.STATE_ENDED }
        assertTrue(player!!.currentPosition >= 2000L)
    }

    private fun video(title: String) {
        app.acceptConsent()
        app.click(AppHarness.GUEST)
        app.settleUntil(tile)
        compose.onAllNodes(tile).onFirst().performClick()
        app.settleUntilText("Przygody Kropka")
        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(hasText(title))
        app.clickAbove(title)
    }

    private val root get() = compose.activity.window.decorView
    private val player get() = root.findViewById<PlayerView>(R.id.player_view)?.player

    @Test
    fun videoWithAnAdTagPlaysAfterTheAdPath() {
        video("Bajka z reklamą")
        // the video's VAST url reaches the player, whose decoder and IMA stand-in find no ad: the content plays
        settleUntilPlayer { player?.playbackState == Player.STATE_ENDED }
        val config = compose.activity.supportFragmentManager.fragments.filterIsInstance<VideoFragment>().single().vm2!!.videoConfig.value!!
        assertEquals("${app.server.baseUrl}/vast/105.xml", config.streamData.vastUrl)
        assertTrue(player!!.currentPosition >= 2000L)
    }

    @Test
    fun noLicenceAndUnplayableFormatShowTheirErrors() {
        video("Bajka bez licencji")
        app.settleUntilText("Ten materiał nie jest dostępny w Twojej lokalizacji.") // the stream data refused with 4003
        compose.onAllNodes(hasText("Ponów") or hasText("Spróbuj ponownie")).assertCountEquals(0) // and no retry
        compose.runOnIdle { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(hasText("Bajka w innym formacie"))
        app.clickAbove("Bajka w innym formacie")
        app.settleUntilText("Brak danych do odtworzenia.") // a stream of a type the player doesn't take
        app.settleUntilText("Kod błędu: 1000004")
    }

    @Test
    fun liveStreamWithTimeShiftPlaysFromTheBeginningFromItsSettings() {
        app.acceptConsent()
        app.click(AppHarness.GUEST)
        app.settleUntil(tile)
        compose.onAllNodes(tile)[2].performClick() // Telewizja
        app.settleUntilText("Jakość")
        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(tile) // the stations, below the player
        compose.onAllNodes(tile and app.inView).onFirst().performClick() // the first can be watched from the beginning
        settleUntilPlayer { player?.playbackState == Player.STATE_ENDED }
        root.findViewById<View>(R.id.exo_play)!!.performClick()
        root.findViewById<View>(R.id.exo_pause)!!.performClick()
        compose.runOnIdle { player!!.seekTo(1500) } // as the time bar would
        settleUntilPlayer { player!!.playbackState == Player.STATE_READY && player!!.currentPosition == 1500L }
        root.findViewById<View>(R.id.btnOptions)!!.performClick()
        app.click("Oglądaj od początku")
        settleUntilPlayer { player!!.currentPosition == 0L }
    }

    private fun settleUntilPlayer(done: () -> Boolean) {
        repeat(60) {
            app.settle()
            if (done()) return
            Thread.sleep(250)
        }
        fail("the player didn't get there: state ${player?.playbackState} at ${player?.currentPosition}")
    }

}
