package pl.zalsavan.krainaAbc

import android.graphics.Bitmap
import android.os.Looper
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.captureToImage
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
 * a screenshot of each window to target/screen-N.png. Run: see README ("Start").
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    private val server = StubServer().start().also { it.useForApp() }
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule { base, _ -> object : org.junit.runners.model.Statement() {
        override fun evaluate() = server.use { base.evaluate() }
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
        val roots = compose.onAllNodes(isRoot())
        for (i in 0 until roots.fetchSemanticsNodes().size) {
            val file = File("target/screen-$i.png")
            file.outputStream().use { roots[i].captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: ${file.absolutePath}")
        }
    }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)) +
            node.children.flatMap { texts(it) }
}
