package pl.zalsavan.krainaAbc

import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.zalsavan.stubserver.StubServer

/**
 * MainActivity through App and its Hilt graph against the stand-in server, with the steps that most
 * jobs begin with. Use as `@get:Rule val app = AppHarness()` in a Robolectric test.
 */
class AppHarness(dataFile: File = StubServer.defaultDataFile()) : TestRule {
    // started before the activity, so the app's Retrofit services are built on its URLs
    val server = StubServer(dataFile).start().also { it.useForApp() }
    val compose = createAndroidComposeRule<MainActivity>()

    override fun apply(base: Statement, description: Description): Statement = object : Statement() {
        override fun evaluate() = server.use {
            startAsOnDevice()
            try {
                compose.apply(base, description).evaluate()
            } finally {
                // Compose's UI dispatcher is static: what it has posted to the main looper is dropped when Robolectric
                // resets the looper after the test, and it would then wait for it and run nothing in the next test
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
        }
    }

    // the splash's delay runs on the rule's clock, the app's posted work on the main looper's,
    // the stand-in server's answers on real threads: all three are let on
    fun settle() {
        compose.mainClock.advanceTimeBy(500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        compose.waitForIdle()
    }

    fun settleUntil(matcher: SemanticsMatcher) {
        fun found() = compose.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
        repeat(40) {
            settle()
            if (found()) return
            Thread.sleep(250)
        }
        // a busy machine answers late: wait longer without moving the app's clocks any further
        val until = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < until) {
            Thread.sleep(250)
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            if (found()) return
        }
        compose.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { root -> println(texts(root)) }
        compose.onAllNodes(matcher, useUnmergedTree = true).onFirst().assertExists()
    }

    fun settleUntilText(text: String) = settleUntil(hasText(text, substring = true))

    /** Nodes on the screen: a lazy list composes some beyond its edge, with no size. */
    val inView = SemanticsMatcher("in view") { it.boundsInRoot.height > 0f }

    fun click(text: String) {
        settleUntil(hasText(text))
        compose.onAllNodes(hasText(text)).onFirst().performClick()
        settle()
    }

    /** Taps the digits on the PIN pad. */
    fun pin(digits: String) = digits.forEach { click("$it") }

    /** Taps the clickable picture right above a label (cards, avatars and round buttons carry no text); [corner]: the small one at its right end. */
    fun clickAbove(label: String, corner: Boolean = false) {
        settleUntil(hasText(label))
        val l = compose.onAllNodes(hasText(label)).onFirst().fetchSemanticsNode().boundsInRoot
        val target = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().filter { node ->
            val b = node.boundsInRoot
            b.bottom <= l.top + 1 && b.left < l.right && b.right > l.left &&
                (!corner || b.width < l.width / 2 && b.right <= l.right + 1 && b.right >= l.right - b.width)
        }.maxBy { it.boundsInRoot.bottom }
        compose.onNode(SemanticsMatcher("above $label") { it.id == target.id }).performClick()
        settle()
    }

    /** Closes the dialog on top with its first button (a dialog's close icon is one). */
    fun closeDialog() {
        val button = hasAnyAncestor(isDialog()) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)
        settleUntil(button)
        settle() // clicks within 300 ms of a control's creation are dropped (debounced)
        compose.onAllNodes(button).onFirst().performClick()
        settle()
    }

    /** First start: the consent dialog, accepted with the terms switch on; the welcome screen follows. */
    fun acceptConsent() {
        settleUntilText(ACCEPT)
        compose.onAllNodes(isToggleable()).onFirst().performScrollTo().performClick()
        settle()
        compose.onNodeWithText(ACCEPT).performScrollTo().performClick()
        settleUntilText(GUEST)
    }

    /** From the welcome screen, through the login form. */
    fun signIn(login: String = PARENT, password: String = PASSWORD) {
        click("Zaloguj się")
        click("Zaloguj kontem TVP")
        settleUntilText("Hasło")
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput(login)
        fields[1].performTextInput(password)
        click("Zaloguj")
    }

    /** Calls the API host (a POST of [json], or a GET) with a fresh session of the parent's account on the stand-in server. */
    fun parentCall(path: String, json: String? = null): HttpURLConnection {
        fun post(url: String, body: String?, token: String? = null) = (URL(url).openConnection() as HttpURLConnection).apply {
            token?.let { setRequestProperty("Access-Token", "Bearer $it") }
            body?.let { b ->
                requestMethod = "POST"; doOutput = true
                setRequestProperty("Content-Type", "application/json")
                outputStream.use { it.write(b.toByteArray()) }
            }
        }
        val session = post("${server.userUrl}/oauth/access_token.php",
            """{"grant_type":"password","username":"$PARENT","password":"$PASSWORD","client_id":"test"}""")
        val token = Regex("\"access_token\":\"([^\"]+)").find(session.inputStream.reader().readText())!!.groupValues[1]
        return post(server.apiUrl + path, json, token)
    }

    fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) +
            node.children.flatMap { texts(it) }

    companion object {
        const val ACCEPT = "Akceptuję i przechodzę dalej"
        const val GUEST = "Kontynuuj bez logowania"
        // accounts in the stand-in's data file (stubs/test/pl/zalsavan/stubserver/kraina-dane.json)
        const val PARENT = "rodzic@example.pl"
        const val PASSWORD = "Kraina123"

        /**
         * What Android does for the app before its first screen and Robolectric leaves out: it grants the
         * manifest's permissions (all normal ones) and creates the manifest's content providers (androidx.startup's
         * initializers, Facebook's). Robolectric has created App by then; its onCreate needs neither. A bind to
         * one of the manifest's services starts it and binds it, as Android does (Firebase binds its own).
         */
        fun startAsOnDevice() {
            val app = RuntimeEnvironment.getApplication()
            val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS or PackageManager.GET_PROVIDERS)
            shadowOf(app).grantPermissions(*info.requestedPermissions.orEmpty())
            System.setProperty("robolectric.bindRealServices", "true")
            info.providers.orEmpty().forEach { Robolectric.setupContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java), it.authority) }
        }
    }
}
