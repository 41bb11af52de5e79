/*
 * Keeps a subtitle view in line with the system caption settings. onAttachToWindow registers a
 * listener with the captioning service and applies the settings once. Later changes to the enabled
 * state, font scale or user style apply them again, and onDetachFromWindow removes the listener.
 * With a null subtitle view there is no context or service, so every call only logs.
 */
package pl.zalsavan.player.ui.widget.player

import android.content.Context
import android.util.Log
import android.view.accessibility.CaptioningManager
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.ui.CaptionStyleCompat
import com.google.android.exoplayer2.ui.SubtitleView
import java.util.Locale

class SubtitleViewHelper(
    private val subtitleView: SubtitleView?
) {
    private val context: Context? = subtitleView?.context

    /**
     * Null when there is no view or the service lookup returns none; captioning then counts as
     * disabled.
     */
    private val capsManager: CaptioningManager? = context?.let {
        ContextCompat.getSystemService(it, CaptioningManager::class.java)
    }

    private val captioningChangeListener = object : CaptioningManager.CaptioningChangeListener() {
        override fun onEnabledChanged(enabled: Boolean) {
            super.onEnabledChanged(enabled)
            Log.d(LOG_TAG, "onEnabledChanged")

            setupSubtitleView()
        }

        // Locale changes are only logged and do not restyle the view.
        override fun onLocaleChanged(locale: Locale?) {
            super.onLocaleChanged(locale)
            Log.d(LOG_TAG, "onLocaleChanged")
        }

        override fun onFontScaleChanged(fontScale: Float) {
            super.onFontScaleChanged(fontScale)
            Log.d(LOG_TAG, "onFontScaleChanged")

            setupSubtitleView()
        }

        override fun onUserStyleChanged(userStyle: CaptioningManager.CaptionStyle) {
            super.onUserStyleChanged(userStyle)
            Log.d(LOG_TAG, "onUserStyleChanged")

            setupSubtitleView()
        }
    }

    private fun setupSubtitleView() {
        Log.d(LOG_TAG, "setupSubtitleView")
        subtitleView?.apply {
            // Captioning on: the user's system caption style and text size replace the styles
            // embedded in the subtitle track. Captioning off or no service: the default style is
            // set, and embedded styles and font sizes are used.
            if (capsManager?.isEnabled == true) {
                setApplyEmbeddedStyles(false)
                setUserDefaultStyle()
                setUserDefaultTextSize()
            } else {
                setStyle(CaptionStyleCompat.DEFAULT)
                setApplyEmbeddedStyles(true)
                setApplyEmbeddedFontSizes(true)
            }
        }
    }

    fun onAttachToWindow() {
        Log.d(LOG_TAG, "onAttachToWindow")
        capsManager?.addCaptioningChangeListener(captioningChangeListener)
        setupSubtitleView()
    }

    fun onDetachFromWindow() {
        Log.d(LOG_TAG, "onDetachFromWindow")
        capsManager?.removeCaptioningChangeListener(captioningChangeListener)
    }

    companion object {
        private const val LOG_TAG = "SubtitleViewHelper"
    }
}
