// Stand-in for the app's API, user and web hosts, which can't be had here: one HTTP server on 127.0.0.1 (an ephemeral port) that answers all three from its data file (kraina-dane.json) and its own state (accounts, tokens, profiles, PINs, favourites, consents, play windows, visits, time).
package pl.zalsavan.stubserver

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.Normalizer
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.util.UUID
import javax.imageio.ImageIO
import kotlin.math.PI
import kotlin.math.min
import kotlin.math.sin

/**
 * Start with `StubServer().start()`, then `useForApp()` (or read [apiUrl], [userUrl], [wwwUrl]) before
 * the app builds its Retrofit clients; `close()` stops it. Errors are 4xx with the body each client parses:
 * the ApiResponse envelope on the API and web hosts, AuthErrorPojo on the user host.
 */
class StubServer(dataFile: File = defaultDataFile()) : AutoCloseable {
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val baseUrl = "http://127.0.0.1:${http.address.port}"
    val apiUrl = "$baseUrl/api/"
    val userUrl = baseUrl
    val wwwUrl = baseUrl

    private val json = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()
    private val data = json.fromJson(dataFile.readText().replace("@BASE@", baseUrl)) as Map<String, Any?>
    private val categories = data.list("categories")
    private val items = data.list("items").map { Item(it) }
    private val stations = data.list("stations")
    private val contests = data.list("contests")
    private val avatars = data.list("avatars")
    private val accounts = data.list("accounts").map { Account(it) }
    private val sessions = mutableListOf<Session>()
    private val providerTokens = mutableMapOf<String, Account>()

    private class Refusal(val code: Int, val body: Any?) : Exception()
    private class Reply(val code: Int, val body: ByteArray, val type: String, val cookie: String? = null)
    private class Call(val method: String, val path: String, val query: Map<String, String>, val body: ByteArray,
                       val headers: Map<String, String>, val remote: String)

    private inner class Item(m: Map<String, Any?>) {
        val id = m.int("_id")!!; val parent = m.int("website_id"); val type = m.str("type")!!
        val title = m.str("title")!!; val lead = m.str("lead"); val ages = m.str("ages"); val color = m.str("color")
        val duration = m.int("duration"); val live = m["live"] == true; val playable = m["playable"] != false
        val timeShift = m["time_shift"] == true; val licensed = m["licence"] != false; val mime = m.str("mime") ?: "video/mp4"; val ads = m["ads"] == true
        private val ownCategory = m.int("category")
        val category: Int get() = ownCategory ?: items.first { it.id == parent }.category
    }

    private inner class Profile(m: Map<String, Any?>) {
        val id = m.str("_id") ?: "p-" + UUID.randomUUID().toString().take(8)
        var name = m.str("name")!!; var age = m.int("age")!!; var avatar = m.int("avatar"); var pin = m.int("pin")
        var timeLimit = m.int("time_limit") ?: 0; var playFrom = m.str("play_from") ?: "00:00"; var playTo = m.str("play_to") ?: "23:59"
        var sound = m["sound_prompts"] == true; var sign = m["sign_language"] == true
        var subtitles = m["subtitles_auto"] == true; var audioDescription = m["audio_description"] == true
        val favorites = (m["favorites"] as? List<*>).orEmpty().map { (it as Number).toInt() }.toMutableList()
        val visits = (m["visits"] as? List<*>).orEmpty().map { (it as Number).toInt() }.toMutableList()
        val time = m.list("time").map { Triple(it.int("object_id")!!, it.int("minutes")!!, today().minusDays(it.int("days_ago")!!.toLong())) }
            .toMutableList() // object id, minutes, day
        var window: Triple<String, String, LocalDate>? = null // today's play window set by the parent
        fun usedOn(days: ClosedRange<LocalDate>) = time.filter { it.third in days }.sumOf { it.second }
        fun remaining() = if (timeLimit > 0) maxOf(0, timeLimit - usedOn(today()..today())) else null
        fun todayWindow() = window?.takeIf { it.third == today() }
    }

    private inner class Account(m: Map<String, Any?>) {
        val login = m.str("login")!!; val password = m.str("password")!!; val name = m.str("name")
        val social = (m["social"] as List<*>).map { it.toString() }
        var parentPin = m.int("parent_pin"); var consent = m["consent"] == true
        val profiles = m.list("profiles").map { Profile(it) }.toMutableList()
        val messages = mutableListOf<Map<String, String>>()
    }

    private class Session(val account: Account, var selected: String?) {
        val id = UUID.randomUUID().toString()
        var access = ""; var refresh = ""; var expiresAt = 0L
    }

    init {
        http.createContext("/") { ex -> answer(ex) }
    }

    fun start() = apply { http.start() }

    /** Points the app's three hosts (AppModule) at this server. */
    fun useForApp() = apply {
        System.setProperty(API_URL, apiUrl); System.setProperty(USER_URL, userUrl); System.setProperty(WWW_URL, wwwUrl)
    }

    override fun close() {
        http.stop(0)
        listOf(API_URL, USER_URL, WWW_URL).forEach { if (System.getProperty(it)?.startsWith(baseUrl) == true) System.clearProperty(it) }
    }

    /** While true, every host answers each call with 503, as a server that is down. */
    @Volatile var down = false
    /** While true, every call is sent on to a host no name service knows (RFC 2606 .invalid), as with no network. */
    @Volatile var offline = false

    private fun answer(ex: HttpExchange) {
        val query = (ex.requestURI.rawQuery ?: "").let(::decodeForm)
        val call = Call(ex.requestMethod, ex.requestURI.path, query, ex.requestBody.readBytes(),
            ex.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }, ex.remoteAddress.address.hostAddress)
        val away = offline
        val reply = try {
            when {
                // With no network a connection fails at once; here it succeeds and gets a 307, so
                // the call fails only when the client follows the redirect to a host under
                // .invalid, a name that never resolves, and a client that does not follow
                // redirects sees the 307 itself.
                away -> Reply(307, ByteArray(0), JSON)
                down -> throw Refusal(503, envelopeError(503, "Serwer chwilowo nie odpowiada"))
                else -> synchronized(this) { route(call) }
            }
        } catch (r: Refusal) {
            Reply(r.code, json.toJson(r.body).toByteArray(), JSON)
        } catch (e: RuntimeException) {
            Reply(400, json.toJson(envelopeError(400, "Nieprawidłowe zapytanie: ${e.message}")).toByteArray(), JSON)
        }
        if (away) ex.responseHeaders.add("Location", "http://offline.invalid${ex.requestURI}")
        reply.cookie?.let { ex.responseHeaders.add("Set-Cookie", "$SESSION_COOKIE=$it; Path=/" + if (it.isEmpty()) "; Max-Age=0" else "") }
        ex.responseHeaders.add("Content-Type", reply.type)
        ex.sendResponseHeaders(reply.code, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        ex.responseBody.use { it.write(reply.body) }
    }

    private fun route(c: Call): Reply = when {
        c.path.startsWith("/api/") -> ok(api(c, "${c.method} ${c.path.removePrefix("/api/")}"))
        c.path == "/oauth/access_token.php" -> accessToken(c)
        c.path == "/oauth/revoke.php" -> revoke(c)
        c.path == "/oauth/user_info.php" -> userInfo(c)
        c.path == "/sess/user-2.0/create-user-by-firebase.php" -> ok(firebaseUser(c))
        c.path.startsWith("/stream/") -> reply(streamData(c, c.path.substringAfterLast('/').toInt()))
        c.path.startsWith("/media/") -> Reply(200, mp4(c.path.substringAfterLast('/').substringBefore('.').toInt()), "video/mp4")
        c.path.startsWith("/img/") -> Reply(200, png(c.path.substringAfterLast('/').substringBefore('.'), c.int("w"), c.int("h")), "image/png")
        c.path.startsWith("/vast/") -> Reply(200, "<VAST version=\"3.0\"/>".toByteArray(), "application/xml") // an ad server with no ads
        c.path.startsWith("/page/") -> Reply(200, page(c.path.substringAfterLast('/').toInt()), "text/html; charset=utf-8")
        else -> throw Refusal(404, envelopeError(404, "Nie ma takiej strony: ${c.path}"))
    }

    // ---------------------------------------------------------------- API host
    private fun api(c: Call, call: String): Any? = when (call) {
        "GET krainaabc/category/list" -> apiList(categories.map(::category))
        "GET krainaabc/category" -> category(categoryById(c.int("id")))
        "GET krainaabc/website" -> c.int("id").let { id -> items.firstOrNull { it.id == id }?.let(::website) ?: categoryAsWebsite(categoryById(id)) }
        "GET krainaabc/website/list" -> paged(c, items.filter { it.parent == null && it.category == c.int("id") }.map(::website))
        "GET krainaabc/news/list" -> paged(c, items.filter { it.type == "GAME" && it.category == c.int("id") }.map(::website))
        "GET krainaabc/video/list" -> c.int("id").let { id ->
            paged(c, items.filter { it.type == "VIDEO" && (it.parent == id || it.parent == null && it.category == id) }.map(::website))
        }
        "GET krainaabc/search" -> c.query["query"]?.let(::fold)?.takeIf { it.isNotBlank() }.let { q ->
            q ?: throw Refusal(400, envelopeError(400, "Wpisz, czego szukasz"))
            paged(c, items.filter { fold(it.title + " " + it.lead.orEmpty()).contains(q) }.map(::website))
        }
        "GET krainaabc/video" -> video(itemById(c.int("id")).takeIf { it.type == "VIDEO" } ?: notFound("To nie jest wideo"))
        "GET krainaabc/stations" -> stations.map(::station)
        "GET krainaabc/block/occurrences-now" -> occurrences(stations.firstOrNull { it["code"] == c.query["station_code"] } ?: notFound("Nie ma takiej stacji"))
        "GET krainaabc/contest/list" -> paged(c, contests.map { mapOf("_id" to it.int("_id"), "image" to image(it.str("color"), "k${it.int("_id")}"),
            "lead" to it["lead"], "title" to it["title"], "type" to it["type"], "url" to "$baseUrl/page/${it.int("_id")}") })
        "GET krainaabc/page/faq" -> mapOf("paragraphs" to data.list("faq"))
        "GET krainaabc/partial/avatar/list" -> apiList(avatars.map(::avatar))
        else -> signedIn(c, call, session(c))
    }

    private fun signedIn(c: Call, call: String, s: Session): Any? {
        val a = s.account
        val b = if (c.headers["content-type"]?.startsWith("application/json") == true) body(c) else emptyMap()
        fun profile(key: String) = (b.str(key) ?: s.selected)?.let { id -> a.profiles.firstOrNull { it.id == id } } ?: notFound("Nie ma takiego profilu")
        fun selected() = a.profiles.firstOrNull { it.id == s.selected } ?: throw Refusal(403, envelopeError(403, "Nie wybrano profilu"))
        return when (call) {
            "GET krainaabc/subprofile/list" -> a.profiles.map(::profileJson)
            "GET krainaabc/subprofile" -> profileJson(selected())
            "POST krainaabc/subprofile/add" -> {
                if (!a.consent) throw Refusal(403, envelopeError(403, "Brak zgody na przetwarzanie danych dziecka"))
                val name = b.str("name")?.takeIf { it.isNotBlank() } ?: throw Refusal(400, envelopeError(400, "Podaj imię"))
                val p = updateProfile(Profile(mapOf("name" to name, "age" to (b.int("age") ?: 0))), b)
                if (p.age == 0) throw Refusal(400, envelopeError(400, "Podaj wiek"))
                profileJson(p.also { a.profiles += it })
            }
            "POST krainaabc/subprofile/update" -> profileJson(updateProfile(profile("id"), b))
            "POST krainaabc/subprofile/delete" -> profile("id").let { p -> a.profiles -= p; if (s.selected == p.id) s.selected = null; p.id }
            "POST krainaabc/subprofile/select" -> profile("id").also { s.selected = it.id }.let(::profileJson)
            "GET krainaabc/subprofile/unselect" -> s.selected.also { s.selected = null }
            "POST krainaabc/subprofile/pin" -> newPin(b).also { profile("subProfile_id").pin = it }.let { true }
            "POST account/user-application-data/pin" -> newPin(b).also { a.parentPin = it }.let { true }
            "POST krainaabc/subprofile/pin-check" -> checkPin(b, profile("subProfile_id").pin)
            "POST account/user-application-data/pin-check" -> checkPin(b, a.parentPin)
            "POST krainaabc/subprofile/favorite-list" -> paged(c, profile("subProfile_id").favorites.reversed().map { website(itemById(it)) })
            "POST krainaabc/subprofile/favorite-add" -> profile("subProfile_id").favorites.let { f ->
                itemById(b.int("id")).id.let { if (it !in f) f += it }; f
            }
            "POST krainaabc/subprofile/favorite-remove" -> profile("subProfile_id").favorites.let { f ->
                if (!f.remove(b.int("id") ?: 0)) notFound("Tego nie ma w ulubionych"); f
            }
            "POST krainaabc/subprofile/activity/visit" -> (tracked(b.int("object_id")) ?: notFound("Nie ma takiej pozycji")).id.also { selected().visits += it }
            "POST krainaabc/subprofile/activity/time" -> selected().let { p ->
                val minutes = b.int("interval")?.takeIf { it in 1..1440 } ?: throw Refusal(400, envelopeError(400, "Nieprawidłowy czas"))
                // the app counts time per category (ProfileRepository.sendElapsedTimeOnCategory); an item or station id is taken too
                p.time += Triple(tracked(b.int("object_id"))?.id ?: categoryById(b.int("object_id")).int("_id")!!, minutes, today())
                mapOf("play_from" to (p.todayWindow()?.first ?: p.playFrom), "play_to" to (p.todayWindow()?.second ?: p.playTo), "remaining_time" to p.remaining())
            }
            "POST krainaabc/subprofile/activity/time-spent" -> profile("subProfile_id").let { p ->
                p.time.groupBy { categoryById(items.firstOrNull { i -> i.id == it.first }?.category ?: it.first)["title"] }.map { (name, t) ->
                    mapOf("name" to name, "today" to t.filter { it.third == today() }.sumOf { it.second },
                        "week" to t.filter { it.third > today().minusDays(7) }.sumOf { it.second })
                }
            }
            "POST krainaabc/subprofile/activity/last-visit" -> apiList(profile("subProfile_id").visits.reversed().distinct().map { website(itemById(it)) })
            "POST krainaabc/subprofile/activity/set-play-time" -> profile("subProfile_id").let { p ->
                val from = time(b.str("play_from")); val to = time(b.str("play_to"))
                p.window = Triple(from, to, today()); mapOf("play_from" to from, "play_to" to to, "remaining_time" to p.remaining())
            }
            "POST krainaabc/contact/send" -> decodeForm(String(c.body)).let { f ->
                val ok = f["email"].orEmpty().contains('@') && !f["subject"].isNullOrBlank() && !f["message"].isNullOrBlank() &&
                    f["agreement"] == "true" && f["regulations"] == "true"
                if (!ok) throw Refusal(400, envelopeError(400, "Uzupełnij formularz i zaakceptuj zgody"))
                a.messages += f; a.messages.size
            }
            "POST krainaabc/account/user-application-data/consent-allow" -> true.also { a.consent = true }
            "POST krainaabc/account/user-application-data/consent-disallow" -> false.also { a.consent = false }
            else -> notFound("Nie ma takiej usługi: $call")
        }
    }

    private fun updateProfile(p: Profile, b: Map<String, Any?>): Profile {
        b.str("name")?.let { require(it.isNotBlank() && it.length <= 13 && it.all(Char::isLetter)) { "imię" }; p.name = it }
        b.int("age")?.let { require(it in 1..18) { "wiek" }; p.age = it }
        b.int("avatar")?.let { id -> require(avatars.any { it.int("_id") == id }) { "awatar" }; p.avatar = id }
        b.int("time_limit")?.let { require(it >= 0) { "limit" }; p.timeLimit = it }
        b.str("play_from")?.let { p.playFrom = time(it) }
        b.str("play_to")?.let { p.playTo = time(it) }
        b["sound_prompts"]?.let { p.sound = it == true }
        b["sign_language"]?.let { p.sign = it == true }
        b["subtitles_auto"]?.let { p.subtitles = it == true }
        b["audio_description"]?.let { p.audioDescription = it == true }
        // set_pin: this request sets the PIN, to the one given or, with none, to no PIN; else the PIN stays
        if (b["set_pin"] == true) p.pin = b.int("pin")?.also { if (it !in 0..9999) throw Refusal(400, envelopeError(400, "PIN ma 4 cyfry")) }
        return p
    }

    private fun newPin(b: Map<String, Any?>): Int {
        val pin = b.int("pin")
        if (pin == null || pin !in 0..9999) throw Refusal(400, envelopeError(400, "PIN ma 4 cyfry"))
        if (pin != b.int("pin_repeat")) throw Refusal(400, envelopeError(400, "PIN-y się różnią"))
        return pin
    }

    private fun checkPin(b: Map<String, Any?>, expected: Int?): Boolean {
        if (expected == null) throw Refusal(403, envelopeError(403, "PIN nie jest ustawiony"))
        if (b.int("pin") != expected) throw Refusal(403, envelopeError(403, "Nieprawidłowy PIN"))
        return true
    }

    private fun session(c: Call): Session {
        val token = c.headers["access-token"]?.removePrefix("Bearer ")?.trim()
            ?: throw Refusal(401, envelopeError(401, "Zaloguj się"))
        return sessions.firstOrNull { it.access == token && it.expiresAt > System.currentTimeMillis() }
            ?: throw Refusal(401, envelopeError(401, "Sesja wygasła"))
    }

    // ---------------------------------------------------------------- user host (OAuth) and web host
    private fun accessToken(c: Call): Reply {
        val b = if (c.headers["content-type"]?.startsWith("application/json") == true) body(c) else decodeForm(String(c.body))
        if (b.str("client_id").isNullOrBlank()) authError(401, "invalid_client", "Nieznana aplikacja")
        val old = sessions.firstOrNull { it.refresh == b.str("refresh_token") }
        val account = when {
            b.str("grant_type") == "password" ->
                accounts.firstOrNull { it.login.equals(b.str("username"), true) && it.password == b.str("password") }
                    ?: authError(401, "invalid_credentials", "Nieprawidłowy login lub hasło")
            b.str("grant_type") == "refresh_token" -> old?.account ?: authError(401, "invalid_grant", "Sesja wygasła, zaloguj się ponownie")
            b.str("provider_token") != null -> providerTokens.remove(b.str("provider_token"))
                ?: authError(401, "invalid_grant", "Logowanie przez serwis społecznościowy nie powiodło się")
            else -> authError(400, "unsupported_grant_type", "Nieobsługiwany sposób logowania")
        }
        val s = if (b.str("grant_type") == "refresh_token") old!! else Session(account, null).also { sessions += it }
        s.access = UUID.randomUUID().toString(); s.refresh = UUID.randomUUID().toString()
        s.expiresAt = System.currentTimeMillis() + TOKEN_SECONDS * 1000
        val token = mapOf("token_type" to "Bearer", "expires_in" to TOKEN_SECONDS, "access_token" to s.access, "refresh_token" to s.refresh)
        return Reply(200, json.toJson(token).toByteArray(), JSON, cookie = s.id)
    }

    private fun cookieSession(c: Call) = c.headers["cookie"].orEmpty().split(';').map { it.trim() }
        .firstOrNull { it.startsWith("$SESSION_COOKIE=") }?.substringAfter('=')?.let { id -> sessions.firstOrNull { it.id == id } }

    private fun revoke(c: Call): Reply {
        val s = cookieSession(c) ?: c.headers["access-token"]?.let { runCatching { session(c) }.getOrNull() }
            ?: authError(400, "invalid_request", "Brak sesji do zamknięcia")
        sessions -= s
        return Reply(200, json.toJson(mapOf("revoked" to true)).toByteArray(), JSON, cookie = "")
    }

    private fun userInfo(c: Call): Reply {
        val a = (cookieSession(c) ?: authError(401, "access_denied", "Zaloguj się")).account
        val info = mapOf("id" to a.login.hashCode().toUInt().toString(), "has_abo" to false, "alias" to a.login, "name" to a.name)
        return Reply(200, json.toJson(info).toByteArray(), JSON)
    }

    /** Web host: exchanges a (stand-in) Firebase ID token for a provider token that the user host accepts once. */
    private fun firebaseUser(c: Call): Map<String, String> {
        val type = c.headers["content-type"].orEmpty()
        val f = if (type.startsWith("multipart/")) multipart(c.body, type.substringAfter("boundary=").trim('"')) else body(c).mapValues { "${it.value}" }
        if (f["idToken"].isNullOrBlank() || f["client_id"].isNullOrBlank()) throw Refusal(400, envelopeError(400, "Brak danych logowania"))
        val account = accounts.firstOrNull { f["providerId"] in it.social }
            ?: throw Refusal(403, envelopeError(403, "Nie ma konta powiązanego z ${f["providerId"]}"))
        val token = UUID.randomUUID().toString().also { providerTokens[it] = account }
        return mapOf("token" to token)
    }

    // ---------------------------------------------------------------- stream data and files
    private fun streamData(c: Call, id: Int): Map<String, Any?> {
        val v = itemById(id).takeIf { it.type == "VIDEO" } ?: notFound("To nie jest wideo")
        if (!v.licensed) throw Refusal(403, envelopeError(4003, "Brak licencji na ten materiał"))
        val url = "$baseUrl/media/$id.mp4"
        return mapOf("videoId" to "$id", "adaptive" to false, "ads_enabled" to v.ads, "countryIsDefault" to true,
            "distribution_model" to "FREE", "duration" to if (v.live) 0 else MEDIA_SECONDS, "live" to v.live, "timeShift" to v.timeShift,
            "formats" to listOf(mapOf("adaptive" to false, "audioBitrate" to 64000, "downloadable" to false, "mimeType" to v.mime,
                "totalBitrate" to 64000, "url" to url, "videoBitrate" to 0)),
            "mimeType" to v.mime, "status" to if (v.playable) "OK" else "NOT_PLAYABLE", "title" to v.title, "url" to url, "userIp" to c.remote)
    }

    /** A short 8 kHz 16-bit mono tone, pitch by video id: an MP4 (ISO-BMFF) of one audio track of raw PCM ('sowt'). */
    private fun mp4(id: Int): ByteArray {
        val rate = 8000; val n = rate * MEDIA_SECONDS; val hz = 220 + id % 10 * 40
        fun ints(vararg v: Int) = ByteBuffer.allocate(4 * v.size).apply { v.forEach { putInt(it) } }.array()
        fun box(type: String, vararg parts: ByteArray) = parts.fold(ByteArray(0), ByteArray::plus).let { ints(8 + it.size) + type.toByteArray() + it }
        val matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)
        val pcm = ByteBuffer.allocate(2 * n).order(ByteOrder.LITTLE_ENDIAN)
            .apply { repeat(n) { putShort((8000 * sin(2 * PI * hz * it / rate)).toInt().toShort()) } }.array()
        val ftyp = box("ftyp", "isom".toByteArray(), ints(0x200), "isommp41".toByteArray())
        // sizes don't depend on the chunk offset: built once to measure, once with the offset of mdat's data
        fun moov(offset: Int) = box("moov",
            box("mvhd", ints(0, 0, 0, 1000, MEDIA_SECONDS * 1000, 0x10000, 0x1000000, 0, 0), matrix, ByteArray(24), ints(2)),
            box("trak", box("tkhd", ints(7, 0, 0, 1, 0, MEDIA_SECONDS * 1000, 0, 0, 0, 0x1000000), matrix, ints(0, 0)),
                box("mdia", box("mdhd", ints(0, 0, 0, rate, n, 0x55c40000)), box("hdlr", ints(0, 0), "soun".toByteArray(), ints(0, 0, 0), ByteArray(1)),
                    box("minf", box("smhd", ints(0, 0)), box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))),
                        box("stbl", box("stsd", ints(0, 1), box("sowt", ints(0, 1, 0, 0, 0x10010, 0, rate shl 16))),
                            box("stts", ints(0, 1, n, 1)), box("stsc", ints(0, 1, 1, n, 1)), box("stsz", ints(0, 2, n)), box("stco", ints(0, 1, offset)))))))
        return ftyp + moov(ftyp.size + moov(0).size + 8) + box("mdat", pcm)
    }

    private fun png(hex: String, w: Int?, h: Int?): ByteArray {
        val img = BufferedImage((w ?: 64).coerceIn(1, 256), (h ?: 64).coerceIn(1, 256), BufferedImage.TYPE_INT_RGB)
        img.createGraphics().apply { color = Color(hex.toInt(16)); fillRect(0, 0, img.width, img.height); dispose() }
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    private fun page(id: Int): ByteArray {
        val (title, lead) = items.firstOrNull { it.id == id }?.let { it.title to it.lead }
            ?: contests.firstOrNull { it.int("_id") == id }?.let { it.str("title") to it.str("lead") } ?: notFound("Nie ma takiej strony")
        fun esc(s: String?) = s.orEmpty().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        return "<!DOCTYPE html><html lang=\"pl\"><head><meta charset=\"utf-8\"><title>${esc(title)}</title></head><body><h1>${esc(title)}</h1><p>${esc(lead)}</p></body></html>".toByteArray()
    }

    // ---------------------------------------------------------------- JSON shapes
    private fun image(color: String?, id: String) = color?.let {
        mapOf("_id" to id, "url" to "$baseUrl/img/${it.removePrefix("#")}.png?w={width}&h={height}", "width" to 64, "height" to 64)
    }

    private fun category(m: Map<String, Any?>) = mapOf("_id" to m.int("_id"), "type" to m["type"], "title" to m["title"],
        "image" to image(m.str("color"), "c${m.int("_id")}"), "image_logo" to null,
        // the grid draws a category only through its animation: the category's colour behind, a white shape in front
        "animation" to mapOf("background" to "$baseUrl/img/${m.str("color")!!.removePrefix("#")}.png?w=354&h=232",
            "foreground" to "$baseUrl/img/ffffff.png?w=64&h=128"), "color" to m["color"])

    private fun categoryAsWebsite(m: Map<String, Any?>) = mapOf("_id" to m.int("_id"), "website_id" to null, "title" to m["title"],
        "type" to m.str("type")!!.removePrefix("CATEGORY_"), "image" to image(m.str("color"), "c${m.int("_id")}"), "breadcrumbs" to listOf(category(m)))

    private fun ageFlags(i: Item) = mapOf("target_age_three_six" to i.ages?.let { it.startsWith("3") },
        "target_age_seven_ten" to i.ages?.let { it.endsWith("10") })

    private fun website(i: Item): Map<String, Any?> = mapOf("_id" to i.id, "website_id" to i.parent, "title" to i.title,
        "lead" to i.lead, "type" to i.type, "url" to "$baseUrl/page/${i.id}", "image" to image(i.color, "i${i.id}"),
        "breadcrumbs" to listOf(category(categoryById(i.category))),
        "current_video" to items.firstOrNull { i.type == "WEBSITE" && it.parent == i.id }?.let(::website)) + ageFlags(i)

    private fun video(i: Item) = website(i) - "current_video" + mapOf("duration" to i.duration,
        "video_data" to mapOf("vast_url" to if (i.ads) "$baseUrl/vast/${i.id}.xml" else null, "tokenizer_url" to "$baseUrl/stream/${i.id}"),
        "station_code" to stations.firstOrNull { it.int("video_id") == i.id }?.get("code"))

    private fun station(m: Map<String, Any?>) = mapOf("id" to m["id"], "type" to "CHANNEL", "name" to m["name"],
        "image" to image(m.str("background_color"), "s${m["id"]}"), "image_different" to image(m.str("background_color"), "s${m["id"]}q"),
        "code" to m["code"], "video_id" to m.int("video_id"), "cms_id" to m.int("cms_id"), "background_color" to m["background_color"])

    /** The station's schedule repeats from local midnight; the programme on air now and the next two. */
    private fun occurrences(st: Map<String, Any?>): Map<String, Any?> {
        val schedule = st.list("schedule")
        val now = System.currentTimeMillis()
        var start = today().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val out = mutableListOf<Map<String, Any?>>()
        var i = 0
        while (out.size < 3) {
            val p = schedule[i++ % schedule.size]
            val end = start + p.int("minutes")!! * 60_000L
            if (end > now) out += mapOf("id" to "${st["code"]}-$start", "type" to "OCCURRENCE", "title" to p["title"], "date_start" to start,
                "date_end" to end, "duration" to p.int("minutes")!! * 60, "station_code" to st["code"], "description" to p["description"],
                "program" to mapOf("id" to "${st["code"]}-${p["title"]}", "type" to "PROGRAM", "title" to p["title"],
                    "image" to image(st.str("background_color"), "p${st["id"]}")), "station" to station(st))
            start = end
        }
        return mapOf("items" to out, "total_count" to out.size, "show_more" to null)
    }

    private fun avatar(m: Map<String, Any?>) = image(m.str("color"), "")!! + mapOf("_id" to m.int("_id"))

    private fun profileJson(p: Profile) = mapOf("_id" to p.id, "name" to p.name, "age" to p.age,
        "avatar" to avatars.firstOrNull { it.int("_id") == p.avatar }?.let(::avatar),
        "dysfunction" to mapOf("sign_language" to p.sign, "subtitles_auto" to p.subtitles, "audio_description" to p.audioDescription),
        "game_restriction" to mapOf("time_limit" to p.timeLimit, "play_from" to p.playFrom, "play_to" to p.playTo),
        "sound_prompts" to p.sound, "has_pin" to (p.pin != null), "favorites" to p.favorites.toList(),
        "used_time" to p.usedOn(today()..today()), "remaining_time" to p.remaining(),
        "play_from" to p.todayWindow()?.first, "play_to" to p.todayWindow()?.second)

    private fun apiList(all: List<Any?>) = mapOf("items" to all, "total_count" to all.size)

    private fun paged(c: Call, all: List<Any?>): Map<String, Any?> {
        val page = c.int("page") ?: 1; val limit = c.int("limit") ?: 36
        if (page < 1 || limit < 1) throw Refusal(400, envelopeError(400, "Nieprawidłowa strona"))
        val from = min(all.size.toLong(), (page - 1L) * limit).toInt()
        return mapOf("items" to all.subList(from, min(all.size, from + limit)), "total_count" to all.size)
    }

    // ---------------------------------------------------------------- helpers
    private fun ok(data: Any?) = reply(mapOf("error" to null, "data" to data))
    private fun reply(body: Any?) = Reply(200, json.toJson(body).toByteArray(), JSON)
    private fun envelopeError(code: Int, message: String) = mapOf("error" to mapOf("code" to code, "message" to message), "data" to null)
    private fun notFound(message: String): Nothing = throw Refusal(404, envelopeError(404, message))
    private fun authError(code: Int, error: String, message: String): Nothing = throw Refusal(code, mapOf("error" to error, "message" to message))
    private fun itemById(id: Int?) = items.firstOrNull { it.id == id } ?: notFound("Nie ma takiej pozycji")
    /** An item, or the one a station plays when [id] is the station's CMS id, by which the app tracks live TV. */
    private fun tracked(id: Int?) = items.firstOrNull { it.id == id } ?: stations.firstOrNull { it.int("cms_id") == id }?.let { itemById(it.int("video_id")) }
    private fun categoryById(id: Int?) = categories.firstOrNull { it.int("_id") == id } ?: notFound("Nie ma takiej kategorii")
    private fun body(c: Call) = (if (c.body.isEmpty()) null else json.fromJson(String(c.body)) as? Map<String, Any?>).orEmpty()
    private fun Call.int(key: String) = query[key]?.toIntOrNull()
    private fun today() = LocalDate.now()
    private fun time(s: String?) = LocalTime.parse(s ?: throw Refusal(400, envelopeError(400, "Podaj godzinę"))).toString()
    private fun fold(s: String) = Normalizer.normalize(s.lowercase().replace('ł', 'l'), Normalizer.Form.NFD).replace(Regex("\\p{M}"), "")

    private fun multipart(body: ByteArray, boundary: String) = String(body, Charsets.UTF_8).split("--$boundary")
        .filter { it.contains("name=\"") }.associate { part ->
            val value = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            part.substringAfter("name=\"").substringBefore('"') to (if (value.startsWith('"')) json.fromJson(value) as String else value)
        }

    companion object {
        const val API_URL = "krainaabc.api.url"
        const val USER_URL = "krainaabc.user.url"
        const val WWW_URL = "krainaabc.www.url"
        private const val JSON = "application/json; charset=utf-8"
        private const val SESSION_COOKIE = "krainaabc_sid"
        private const val TOKEN_SECONDS = 3600L
        private const val MEDIA_SECONDS = 2

        fun defaultDataFile(): File = generateSequence(File(System.getProperty("user.dir")).absoluteFile) { it.parentFile }
            .map { File(it, "stubs/test/pl/zalsavan/stubserver/kraina-dane.json") }.first { it.isFile }

        private fun decodeForm(s: String) = s.split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }

        @Suppress("UNCHECKED_CAST")
        private fun Map<String, Any?>.list(key: String) = (this[key] as? List<Map<String, Any?>>).orEmpty()
        private fun Map<String, Any?>.int(key: String) = when (val v = this[key]) { is Number -> v.toInt(); is String -> v.toIntOrNull(); else -> null }
        private fun Map<String, Any?>.str(key: String) = this[key]?.let { if (it is Double && it % 1 == 0.0) it.toLong().toString() else it.toString() }
    }
}
