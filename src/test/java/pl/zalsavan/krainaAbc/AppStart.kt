package pl.zalsavan.krainaAbc

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.WindowManager
import android.view.WindowManagerGlobal
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import java.io.File
import java.time.Duration
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import pl.zalsavan.stubserver.StubServer

/**
 * The program's start here: Robolectric hosts the app (App, its Hilt graph, MainActivity and its
 * navigation) against the stand-in server, lets it settle, prints the texts on the screen and saves
 * a screenshot of what shows to target/screen.png. Run: see README ("Start").
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    private val server = StubServer().start().also { it.useForApp() }
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule { base, _ -> object : org.junit.runners.model.Statement() {
        override fun evaluate() = server.use { AppHarness.startAsOnDevice(); base.evaluate() }
    } }.around(compose)

    @Test
    fun start() {
        // the splash's delay runs on the compose rule's test clock (mainClock), which moves only
        // when told; the main looper's clock is moved too for the app's posted work
        repeat(10) {
            compose.mainClock.advanceTimeBy(500)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            compose.waitForIdle()
        }
        compose.onAllNodes(isRoot()).fetchSemanticsNodes().forEachIndexed { i, root ->
            println("== window $i")
            texts(root).forEach { println(it) }
        }
        // every window (the activity's, then dialogs) drawn where it stands, dimmed behind a dialog
        val windows = WindowManagerGlobal.getInstance().windowViews
        val shot = Bitmap.createBitmap(windows.first().width, windows.first().height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(shot)
        windows.forEach { view ->
            val params = view.layoutParams as? WindowManager.LayoutParams
            if (params != null && params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            }
            val at = IntArray(2).also(view::getLocationOnScreen)
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            view.draw(canvas)
            canvas.restore()
        }
        val file = File("target/screen.png")
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)) +
            node.children.flatMap { texts(it) }
}
