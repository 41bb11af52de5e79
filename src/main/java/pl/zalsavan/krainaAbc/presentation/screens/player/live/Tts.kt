/*
 * Wraps composable content in a rounded, clickable box that reads a given string aloud with
 * Android TextToSpeech. rememberTextToSpeech and BuildTTS create one engine per composition, store
 * its asynchronous init result in state, set the shared TtsState's initialized flag on success and
 * stop and shut the engine down when the composable leaves composition. TtsDecorator applies a
 * locale once init has succeeded and only enables clicks after that and for non-blank text. Errors
 * from init, setLanguage or speak are logged and sent to Crashlytics, with debugString supplying
 * the engine details.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live

import android.content.Context
import android.speech.tts.TextToSpeech

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

import kotlinx.coroutines.CoroutineScope

import logcat.LogPriority
import logcat.logcat

import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.presentation.screens.login.surface
import pl.zalsavan.krainaAbc.presentation.theme.AppColors
import pl.zalsavan.krainaAbc.presentation.theme.quickSand

import java.util.Locale

/**
 * Has no default, so reading it where no provider is set throws from the error lambda.
 */
val LocalTts = staticCompositionLocalOf<AppState> { error("No StreamColorPalette provided") }

/**
 * Passes every argument unchanged to Material Text; only the defaults differ (blue, 22 sp, bold,
 * quickSand). It does not speak anything itself.
 */
@Composable
fun TtsText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppColors.blue,
    fontSize: TextUnit = 22.sp,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = FontWeight.Bold,
    fontFamily: FontFamily? = quickSand,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        onTextLayout = onTextLayout,
        style = style
    )
}

/**
 * Default locale for TtsDecorator's setLanguage call.
 */
val PolishLocale = Locale("pl", "PL")

@Composable
fun TtsDecorator(
    text: String?,
    locale: Locale = PolishLocale,
    content: @Composable () -> Unit
) {

    // Without text nothing is rendered, not even the content.
    if (text == null) return


    // Remembered so the same flag object survives recomposition; BuildTTS sets initialized on it
    // only after a successful engine init.
    val state = remember {
        TtsState()
    }
    val tts = rememberTextToSpeech(
        state = state
    )

    // Keyed on the flag and the locale, so it runs again once init succeeds or when a different
    // locale is passed; the run before init does nothing.
    LaunchedEffect(state.initialized, locale) {
        if (!state.initialized) {
            return@LaunchedEffect
        }
        // Non-negative availability results such as LANG_AVAILABLE fall to else and give null, so
        // nothing is reported. The mapped name only makes the value non-null for let; the message
        // carries debugString instead.
        when (tts.value.setLanguage(locale)) {
            TextToSpeech.LANG_MISSING_DATA -> "LANG_MISSING_DATA"
            TextToSpeech.LANG_NOT_SUPPORTED -> "LANG_NOT_SUPPORTED"
            TextToSpeech.ERROR_SYNTHESIS -> "ERROR_SYNTHESIS"
            TextToSpeech.ERROR_SERVICE -> "ERROR_SERVICE"
            TextToSpeech.ERROR_OUTPUT -> "ERROR_OUTPUT"
            TextToSpeech.ERROR_NETWORK -> "ERROR_NETWORK"
            TextToSpeech.ERROR_NETWORK_TIMEOUT -> "ERROR_NETWORK_TIMEOUT"
            TextToSpeech.ERROR_INVALID_REQUEST -> "ERROR_INVALID_REQUEST"
            TextToSpeech.ERROR_NOT_INSTALLED_YET -> "ERROR_NOT_INSTALLED_YET"
            else -> null
        }?.let {
            // Wrapped in a Throwable with an empty message before recording, so Crashlytics gets
            // this exception as the cause.
            TextToSpeechException("setLanguage error. " + tts.value.debugString())
                .let {
                    it.logcat(LogPriority.ERROR) { it.stackTraceToString() }
                    Firebase.crashlytics.recordException(Throwable("", it))
                }
        }
    }
    // Blank text such as "   " or an engine that is not yet initialized both leave the box
    // unclickable.
    val enabled = text.isNotBlank() && state.initialized
    val modifier = Modifier
        .surface(shape = RoundedCornerShape(12.dp))
        .clickable(
            enabled = enabled,
            onClick = remember(tts, text) {
                {
                    // QUEUE_FLUSH drops whatever is playing or queued, so repeated taps restart
                    // the phrase instead of stacking it. Any result other than SUCCESS is
                    // reported.
                    when (tts.value.speak(text, TextToSpeech.QUEUE_FLUSH, null, "")) {
                        TextToSpeech.SUCCESS -> Unit
                        else -> {
                            TextToSpeechException("Error queueing speak. " + tts.value.debugString())
                                .let {
                                    it.logcat(LogPriority.ERROR) { it.stackTraceToString() }
                                    Firebase.crashlytics.recordException(Throwable("", it))
                                }

                        }
                    }

                }
            },
        )

    // The modifier carries the surface and click handling, so the whole box around the content is
    // the tap target.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        content()
    }


}




/**
 * Reads the current Context and delegates; if the caller passes no state, a locally remembered
 * TtsState is used that nobody else can observe.
 */
@Composable
fun rememberTextToSpeech(
    state: TtsState = remember { TtsState() },
    onInitSuccess: suspend CoroutineScope.(TextToSpeech) -> Unit = {},
    onInitError: suspend CoroutineScope.(TextToSpeech) -> Unit = {},
): State<TextToSpeech> {
    val context = LocalContext.current

    return BuildTTS(
        context = context,
        state = state,
        onInitSuccess = onInitSuccess,
        onInitError = onInitError
    )

}

@Composable
private fun BuildTTS(
    context: Context,
    state: TtsState,
    onInitSuccess: suspend CoroutineScope.(TextToSpeech) -> Unit,
    onInitError: suspend CoroutineScope.(TextToSpeech) -> Unit,
): MutableState<TextToSpeech> {

    // Null until the engine's init listener fires; the listener writes the status here, which
    // restarts the effect below.
    val init = remember { mutableStateOf<Int?>(null) }
    // Always bound to the Google TTS engine.
    val tts = remember {
        // The constructor binds to the named engine package asynchronously; the listener may run
        // later.
        mutableStateOf(
            TextToSpeech(context, { init.value = it }, "com.google.android.tts")
        )
    }

    // A null status means init is still pending. SUCCESS sets the flag and then runs
    // onInitSuccess; any other status is reported before onInitError.
    LaunchedEffect(init.value) {
        val initValue = init.value ?: return@LaunchedEffect
        if (initValue != TextToSpeech.SUCCESS) {
            TextToSpeechInitException("Init failed. " + tts.value.debugString())
                .let {
                    it.logcat(LogPriority.ERROR) { it.stackTraceToString() }
                    Firebase.crashlytics.recordException(Throwable("", it))
                }
            onInitError(tts.value)
        } else {
            state.initialized = true
            onInitSuccess(tts.value)
        }
    }

    // The key is a remembered state object that never changes, so disposal happens only when
    // leaving composition. stop halts speech before shutdown releases the engine.
    DisposableEffect(tts) {
        onDispose {
            tts.value.let {
                it.stop()
                it.shutdown()
            }
        }
    }

    return tts
}

/**
 * Collects engine details for error messages. voice and voices are read with null checks; engines
 * and voices are reduced to their names.
 */
private fun TextToSpeech.debugString(): String {
    return buildString {
        append("TTS(")
        val localAvailableLanguages = availableLanguages
        append("availableLanguages=$localAvailableLanguages, ")
        val currentVoiceLocale = voice?.locale
        append("currentVoiceLocale=$currentVoiceLocale, ")
        val localEngines = engines.map { it?.name }
        append("engines=$localEngines,")
        val defaultEngine = defaultEngine
        append("defaultEngine=$defaultEngine, ")
        val localVoices = voices?.map { it?.name }
        append("voices=$localVoices,")
        val defaultVoice = defaultVoice
        append("defaultVoice=$defaultVoice")
        append(")")
    }
}
