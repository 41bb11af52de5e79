/*
 * Supplies Coil decoders that turn animated WebP and APNG image sources into frame-animation
 * drawables. Coil asks each decoder's Factory about every fetched source. The Factory returns a
 * decoder only when the source matches its format, and otherwise returns null so Coil tries the
 * next decoder. Decoding runs interruptibly, and any failure is logged, recorded in Crashlytics
 * and returned as a null result rather than thrown. The APNG path passes its drawable through
 * wrapDrawable, which applies the request's repeat count, animation callbacks and scale.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import coil.ImageLoader
import coil.decode.DecodeResult
import coil.decode.DecodeUtils
import coil.decode.Decoder
import coil.decode.ImageSource
import coil.decode.isAnimatedWebP
import coil.drawable.ScaleDrawable
import coil.fetch.SourceResult
import coil.request.Options
import coil.request.animationEndCallback
import coil.request.animationStartCallback
import coil.request.repeatCount
import com.github.penfeizhou.animation.FrameAnimationDrawable
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.apng.decode.APNGParser
import com.github.penfeizhou.animation.loader.StreamLoader
import com.github.penfeizhou.animation.webp.WebPDrawable
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import logcat.LogPriority
import logcat.logcat

object CoilExtensions {
    /**
     * Every call to getInputStream opens a new buffered stream over the source, so the drawable
     * can read the data again from the start.
     */
    fun WebPDrawableFromStream(source: ImageSource) = WebPDrawable(object : StreamLoader() {
        override fun getInputStream() = source.source().inputStream().buffered()
    })

    /**
     * The receiver drawable is never read; the new drawable is built only from the source's
     * stream.
     */
    fun APNGDrawable.fromStream(source: ImageSource) = APNGDrawable(object : StreamLoader() {
        override fun getInputStream() = source.source().inputStream().buffered()
    })

    /**
     * Adapts the optional lambdas to an Animatable2Compat callback; a null lambda makes that event
     * do nothing.
     */
    private fun animatable2CompatCallbackOf(onStart: (() -> Unit)?, onEnd: (() -> Unit)?) =
        object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationStart(drawable: Drawable?) {
                onStart?.invoke()
            }

            override fun onAnimationEnd(drawable: Drawable?) {
                onEnd?.invoke()
            }
        }

    /**
     * Drawables that are not frame animations come back unchanged and unscaled.
     */
    private suspend fun wrapDrawable(drawable: Drawable, options: Options): Drawable {
        if (drawable !is FrameAnimationDrawable<*>) return drawable
        // Handle setting the repeat count.
        val repeatCount = options.parameters.repeatCount()
        if (repeatCount != null) {
            // For example, a repeatCount of 2 sets a loop limit of 2 on the drawable.
            drawable.setLoopLimit(repeatCount)
        }
        // Handle animation callbacks.
        val onStart = options.parameters.animationStartCallback()
        val onEnd = options.parameters.animationEndCallback()
        if (onStart != null || onEnd != null) {
            // Main.immediate runs the registration inline when already on the main thread and
            // dispatches to it otherwise.
            withContext(Dispatchers.Main.immediate) {
                drawable.registerAnimationCallback(animatable2CompatCallbackOf(onStart, onEnd))
            }
        }
        // The ScaleDrawable wrapper draws the animation using the request's scale setting.
        return ScaleDrawable(drawable, options.scale)
    }


    class AnimatedWebPDecoder(
        private val source: ImageSource,
        private val options: Options
    ) : Decoder {
        override suspend fun decode(): DecodeResult? {
            return runCatching {
                // runInterruptible lets coroutine cancellation interrupt the blocking file and
                // stream reads.
                val drawable = runInterruptible {
                    WebPDrawable.fromFile(source.file().toFile().path)
                    WebPDrawableFromStream(source)
                }
                // The second argument is isSampled; false reports that the image was not
                // downsampled.
                DecodeResult(drawable, false)
            }.onFailure { e ->
                e.logcat(LogPriority.ERROR) { e.stackTraceToString() }
                // The logged Throwable carries the decode failure as its cause.
                Firebase.crashlytics.recordException(Throwable("", e))
            }.getOrNull()
        }

        class Factory : Decoder.Factory {
            override fun create(
                result: SourceResult,
                options: Options,
                imageLoader: ImageLoader
            ): Decoder? {
                // The header check uses rangeEquals on the buffered source, so no bytes are
                // consumed before decode reads them.
                return if (DecodeUtils.isAnimatedWebP(result.source.source())) AnimatedWebPDecoder(
                    result.source,
                    options
                ) else null
            }

        }
    }

    class AnimatedApngDecoder(
        private val source: ImageSource,
        private val options: Options
    ) : Decoder {
        override suspend fun decode(): DecodeResult? {
            return runCatching {
                val drawable = runInterruptible {
                    APNGDrawable.fromFile(source.file().toString())
                }
                // runCatching also catches failures thrown inside wrapDrawable, including its
                // switch to the main thread.
                DecodeResult(wrapDrawable(drawable, options), false)
            }.onFailure { e ->
                e.logcat(LogPriority.ERROR) { e.stackTraceToString() }
                Firebase.crashlytics.recordException(Throwable("", e))
            }.getOrNull()
        }

        class Factory : Decoder.Factory {
            override fun create(
                result: SourceResult,
                options: Options,
                imageLoader: ImageLoader
            ): Decoder? {
                // The check reads the file path that source.file() provides, so the source must be
                // available as a file.
                return if (APNGParser.isAPNG(result.source.file().toString())) {
                    AnimatedApngDecoder(
                        result.source,
                        options
                    )

                } else null
            }

        }
    }
}
