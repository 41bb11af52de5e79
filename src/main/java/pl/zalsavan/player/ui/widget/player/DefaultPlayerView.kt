/*
 * Extends the ExoPlayer view with a loading spinner, a Chromecast message, a main controls layer,
 * a settings layer and an error layer, all found by id in the layout the superclass inflates.
 * Clicks on the options button and on the settings close button go through the controls navigator,
 * which swaps between the two control layers. A click on the live label seeks a seekable live
 * stream back to its default position. Each constructor styles the spinner, installs an
 * accessibility delegate that reveals the controller, and wires those three clicks. Window attach
 * and detach are passed to the subtitle helper, so it listens to caption settings only while the
 * view is attached.
 */
package pl.zalsavan.player.ui.widget.player

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import pl.zalsavan.player.R
import pl.zalsavan.player.databinding.TvpPlayerDefaultControlsBinding
import pl.zalsavan.player.databinding.TvpPlayerLayerErrorBinding
import pl.zalsavan.player.ui.fragment.config.TimeLineStyle
import pl.zalsavan.player.ui.widget.DefaultProgressDrawable
import pl.zalsavan.player.ui.widget.player.layers.controls.ControlsNavigator
import pl.zalsavan.player.ui.widget.player.layers.controls.ControlsNavigatorImpl
import pl.zalsavan.player.ui.widget.player.layers.controls.main.MainControlsLayer
import pl.zalsavan.player.ui.widget.player.layers.controls.settings.SettingsLayer
import pl.zalsavan.player.ui.widget.player.layers.error.ErrorLayer
import pl.zalsavan.player.utils.PlayerLog

class DefaultPlayerView : PlayerView {
    /**
     * Property initializers run after the superclass constructor has inflated the layout, which
     * lets these lookups succeed. An id missing from that layout throws NullPointerException while
     * the view is being built.
     */
    private val loadingIndicator: ProgressBar = findViewById<ProgressBar>(R.id.exo_buffering)!!
    private val tvChromecastMessage: TextView = findViewById<TextView>(R.id.tvChromecastMessage)!!
    /**
     * This binding wraps the included controls root, and both control layers below are built from
     * its child bindings, so it must be declared before them.
     */
    private val controlsRootBinding: TvpPlayerDefaultControlsBinding =
        TvpPlayerDefaultControlsBinding.bind(findViewById<View>(R.id.default_controls_layer_root)!!)
    private val playerErrorBinding: TvpPlayerLayerErrorBinding = TvpPlayerLayerErrorBinding
        .bind(findViewById<View>(R.id.error_root)!!)
    /**
     * subtitleView comes from the superclass and may be null, in which case the helper does
     * nothing.
     */
    private val subtitleViewController = SubtitleViewHelper(subtitleView)

    val mainControlsLayer: MainControlsLayer =
        MainControlsLayer(controlsRootBinding.tvpPlayerLayerControlsDefault)
    val settingsLayer: SettingsLayer =
        SettingsLayer(controlsRootBinding.tvpPlayerLayerControlsSettings)

    /**
     * Needs both layers already built, which the declaration order guarantees; it handles
     * switching between the main controls and the settings.
     */
    private val controlsNavigator: ControlsNavigator = ControlsNavigatorImpl(
        this, mainControlsLayer, settingsLayer
    )

    val errorLayer: ErrorLayer = ErrorLayer(playerErrorBinding)

    private val optionsClickListener = View.OnClickListener {
        controlsNavigator.showSettingsLayer()
    }

    private val menuCloseClickListener = View.OnClickListener {
        controlsNavigator.showControllsLayer()
    }

    /**
     * Does nothing without a player. It seeks only if the current window is live, seekable and not
     * playing an ad. For example, a paused seekable live stream jumps to the window's default
     * position, but during an ad the click is ignored.
     */
    private val onLiveClickListener = View.OnClickListener {
        player?.let { it ->
            PlayerLog.LOGD("TAG", "isCurrentWindowLive: ${it.isCurrentWindowLive} " +
                    "isCurrentWindowSeekable: ${it.isCurrentWindowSeekable} isPlayingAd: ${it.isPlayingAd}")
            if (it.isCurrentWindowLive && it.isCurrentWindowSeekable && !it.isPlayingAd) {
                it.seekToDefaultPosition()
            }
        }
    }

    /**
     * Code constructor: it uses the given context as is, so the default player view style that the
     * XML constructors wrap around the context is not applied here.
     */
    constructor(context: Context) : super(context) {
        loadingIndicator.apply {
            background = AppCompatResources.getDrawable(
                context,
                R.drawable.tvp_player_circular_btn_background
            )
            indeterminateDrawable = DefaultProgressDrawable(context)
        }
        // Accessibility focus on this view shows the controller, but only once a player is set.
        ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                if (event?.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED && player != null) {
                    showController()
                }
                super.onInitializeAccessibilityEvent(host, event)
            }

            override fun onRequestSendAccessibilityEvent(
                host: ViewGroup, child: View, event: AccessibilityEvent
            ): Boolean {
                // Selection, click or accessibility focus on any child shows the controller before
                // the event is sent, so the controls appear when a screen reader moves into them.
                // This path has no player check.
                if ((event?.eventType == AccessibilityEvent.TYPE_VIEW_SELECTED ||
                            event?.eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) ||
                    event?.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED
                ) {
                    showController()
                }
                return super.onRequestSendAccessibilityEvent(host, child, event)
            }
        })

        // Every constructor shares the same three listener instances: options opens settings, the
        // live label seeks to live, and close returns to the main controls.
        controlsRootBinding.tvpPlayerLayerControlsDefault.playerOptions.setOnClickListener(
            optionsClickListener
        )
        controlsRootBinding.tvpPlayerLayerControlsDefault.liveLabelContainer.setOnClickListener(
            onLiveClickListener
        )
        controlsRootBinding.tvpPlayerLayerControlsSettings.menuClose.setOnClickListener(
            menuCloseClickListener
        )
    }

    /**
     * XML constructor: it wraps the context in the default player view style and passes 0 as the
     * default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet) : super(
        ContextThemeWrapper(context, R.style.tvp_player_default_playerview_style), attrs, 0
    ) {
        loadingIndicator.apply {
            background = AppCompatResources.getDrawable(
                context,
                R.drawable.tvp_player_circular_btn_background
            )
            indeterminateDrawable = DefaultProgressDrawable(context)
        }
        ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                if (event?.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED && player != null) {
                    showController()
                }
                super.onInitializeAccessibilityEvent(host, event)
            }

            override fun onRequestSendAccessibilityEvent(
                host: ViewGroup, child: View, event: AccessibilityEvent
            ): Boolean {
                if ((event?.eventType == AccessibilityEvent.TYPE_VIEW_SELECTED ||
                            event?.eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) ||
                    event?.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED
                ) {
                    showController()
                }
                return super.onRequestSendAccessibilityEvent(host, child, event)
            }
        })

        controlsRootBinding.tvpPlayerLayerControlsDefault.playerOptions.setOnClickListener(
            optionsClickListener
        )
        controlsRootBinding.tvpPlayerLayerControlsDefault.liveLabelContainer.setOnClickListener(
            onLiveClickListener
        )
        controlsRootBinding.tvpPlayerLayerControlsSettings.menuClose.setOnClickListener(
            menuCloseClickListener
        )
    }

    /**
     * Same as the XML constructor, but it forwards the caller's default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        ContextThemeWrapper(context, R.style.tvp_player_default_playerview_style), attrs, defStyleAttr
    ) {
        loadingIndicator.apply {
            background = AppCompatResources.getDrawable(context, R.drawable.tvp_player_circular_btn_background)
            indeterminateDrawable = DefaultProgressDrawable(context)
        }
        ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                if (event?.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED && player != null) {
                    showController()
                }
                super.onInitializeAccessibilityEvent(host, event)
            }

            override fun onRequestSendAccessibilityEvent(
                host: ViewGroup, child: View, event: AccessibilityEvent
            ): Boolean {
                if ((event?.eventType == AccessibilityEvent.TYPE_VIEW_SELECTED ||
                            event?.eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) ||
                    event?.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED
                ) {
                    showController()
                }
                return super.onRequestSendAccessibilityEvent(host, child, event)
            }
        })

        controlsRootBinding.tvpPlayerLayerControlsDefault.playerOptions.setOnClickListener(
            optionsClickListener
        )
        controlsRootBinding.tvpPlayerLayerControlsDefault.liveLabelContainer.setOnClickListener(
            onLiveClickListener
        )
        controlsRootBinding.tvpPlayerLayerControlsSettings.menuClose.setOnClickListener(
            menuCloseClickListener
        )
    }

    /**
     * Showing is conditional: the spinner becomes visible only when no player is attached or the
     * player is idle. For example, with a player in STATE_BUFFERING, setLoading(true) leaves the
     * visibility unchanged. Hiding always happens.
     */
    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            // A local copy, so the nullable property is read once and smart-casts after the null
            // check.
            val player = player
            if (player == null || player.playbackState == Player.STATE_IDLE) {
                loadingIndicator.visibility = VISIBLE
            }
        } else {
            loadingIndicator.visibility = GONE
        }
    }

    fun showChromecastMessage(show: Boolean) {
        tvChromecastMessage.isVisible = show
    }

    /**
     * Reports the spinner's current view visibility, not the player's state.
     */
    fun isLoadingVisible(): Boolean = loadingIndicator.isVisible

    fun setTimeLineStyle(timelineStyle: TimeLineStyle) {
        mainControlsLayer.setTimeStyle(timelineStyle)
    }

    /**
     * Attach registers the caption listener and applies the current caption settings, and detach
     * below unregisters it, so the two calls must stay paired.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        subtitleViewController.onAttachToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        subtitleViewController.onDetachFromWindow()
    }
}
