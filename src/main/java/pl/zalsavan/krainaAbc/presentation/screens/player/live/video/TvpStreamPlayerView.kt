/*
 * A player view for live and catch-up streams, built on the ExoPlayer PlayerView with a custom
 * controls layout bound through VPlaybackControlsBinding. Callers set click listeners whose
 * presence decides which control buttons are shown, and choose a PlaybackControlsConfig that
 * switches the controls between catch-up and live modes. In live mode a progress listener on the
 * controller reads the player's live offset on each update and drives the offset label and the
 * live indicator's colour. Tapping the live indicator jumps back to the live position when the
 * current window allows it.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live.video

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import coil.Coil
import coil.request.ImageRequest
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.databinding.VPlaybackControlsBinding
import pl.zalsavan.krainaAbc.domain.model.Image
import pl.zalsavan.player.ui.widget.DefaultProgressDrawable
import pl.zalsavan.player.ui.widget.player.SubtitleViewHelper
import pl.zalsavan.player.utils.PlayerLog
import pl.zalsavan.stream.presentation.ui.video.PlaybackControlsConfig

class TvpStreamPlayerView : PlayerView {

    constructor(context: Context) : super(context)

    /**
     * The style is laid over the context before inflation, so the PlayerView attributes it defines
     * apply whenever attrs do not set them, with no default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet?) :
        super(ContextThemeWrapper(context, R.style.tvp_stream_player_view_style), attrs, 0)

    // The view style is laid over the theme, so it holds the defaults that attrs leave unset.
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(ContextThemeWrapper(context, R.style.tvp_stream_player_view_style), attrs, defStyleAttr)

    /**
     * Setting a listener shows the close button and wires it, and setting null hides it. The
     * button is optional in the bound layout, so if it is absent the setter only stores the value.
     * The three setters below follow the same rule for their buttons.
     */
    var closeButtonClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            value
                ?.let {
                    controlsBinding.btnClose?.apply {
                        visibility = VISIBLE
                        setOnClickListener(value)
                    }
                }
                ?: run {
                    controlsBinding.btnClose?.visibility = GONE
                }
        }

    var pipBtnClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            value
                ?.also {
                    controlsBinding.btnPip.visibility = VISIBLE
                    controlsBinding.btnPip.setOnClickListener(it)
                }
                ?: run {
                    controlsBinding.btnPip.visibility = GONE
                }
        }

    var fullscreenToggleClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            value
                ?.also {
                    controlsBinding.btnFullscreen.visibility = VISIBLE
                    controlsBinding.btnFullscreen.setOnClickListener(it)
                }
                ?: run {
                    controlsBinding.btnFullscreen.visibility = GONE
                }
        }

    var optionsClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            value
                ?.also {
                    controlsBinding.btnOptions.visibility = VISIBLE
                    controlsBinding.btnOptions.setOnClickListener(it)
                }
                ?: run {
                    controlsBinding.btnOptions.visibility = GONE
                }
        }

    /**
     * These initialisers run after the super constructor has inflated the layout, so the views can
     * be looked up here. A layout without any of these ids throws at construction.
     */
    val errorContainer: ComposeView = findViewById<ComposeView>(R.id.errorView)!!
    private val loadingIndicator: ProgressBar = findViewById<ProgressBar>(R.id.exo_buffering)!!
    private val shutterView: View = findViewById<View>(R.id.exo_shutter)!!
    /**
     * Bound on first use, which is the init block below, so every listener setter finds the
     * binding ready.
     */
    private val controlsBinding: VPlaybackControlsBinding by lazy {
        VPlaybackControlsBinding.bind(findViewById<View>(R.id.v_playback_controls)!!)
    }

    /**
     * The first access also makes the controller visible.
     */
    private val playerControlView: PlayerControlView by lazy {
        findViewById<PlayerControlView>(R.id.exo_controller)!!.apply {
            visibility = VISIBLE
        }
    }

    private val subtitleViewController = SubtitleViewHelper(subtitleView)

    /**
     * Acts only when the current window is live, seekable and not playing an ad, and returns
     * otherwise. Seeking to the default position of a live window moves playback back towards the
     * live edge, and play() resumes it if it was paused.
     */
    private val onLiveClickListener: OnClickListener = OnClickListener { _ ->
        player?.let { player ->
            PlayerLog.LOGD(
                "TAG",
                "isCurrentWindowLive: ${player.isCurrentWindowLive} isCurrentWindowSeekable: ${player.isCurrentWindowSeekable} isPlayingAd: ${player.isPlayingAd}"
            )
            if (!(player.isCurrentWindowLive && player.isCurrentWindowSeekable && !player.isPlayingAd)) {
                return@OnClickListener
            }

            player.seekToDefaultPosition()
            player.play()
        }
    }

    /**
     * PlayerControlView calls this on each progress refresh while it is the registered listener.
     * The position arguments are ignored, and the offset comes from the player instead.
     */
    private val liveOffsetListener =
        PlayerControlView.ProgressUpdateListener { position, bufferedPosition ->
            player?.let { player ->
                val liveOffset = player.currentLiveOffset

                updateLiveOffsetText(liveOffset)
                updateLiveIndicatorForLiveOffset(liveOffset)
            }
        }

    private var currentControlsConfig: PlaybackControlsConfig? = null

    init {
        loadingIndicator.background = AppCompatResources.getDrawable(
            context,
            R.drawable.tvp_player_circular_btn_background
        )
        loadingIndicator.indeterminateDrawable = DefaultProgressDrawable(context)

        controlsBinding.tvLiveIndicator.setOnClickListener(onLiveClickListener)
        // Playback events do not open the controls on their own, so they appear only when shown
        // explicitly or after a touch.
        controllerAutoShow = false
    }

    /**
     * A true value shows the spinner only when no player is set or the player is idle, so other
     * states leave its visibility unchanged. A false value always hides it.
     */
    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            val playbackState = player?.playbackState
            if (player == null || playbackState == Player.STATE_IDLE) {
                loadingIndicator.visibility = VISIBLE
            }
        } else {
            loadingIndicator.visibility = GONE
        }
    }

    fun showShutterView(show: Boolean) {
        shutterView.visibility = if (show) VISIBLE else GONE
    }

    fun isLoadingVisible() = loadingIndicator.isVisible

    /**
     * The config is stored even when no branch matches, such as for null, and isTimeShiftEnabled
     * reads it. Catchup is matched by equality and Live by type, so Live carries its own timeShift
     * flag.
     */
    fun updatePlaybackControlsConfig(playbackControlsConfig: PlaybackControlsConfig?) {
        currentControlsConfig = playbackControlsConfig
        when {
            playbackControlsConfig == PlaybackControlsConfig.Catchup -> {
                controlsBinding.apply {
                    tvLiveIndicator.visibility = GONE
                    tvLiveOffset.visibility = GONE

                    exoPosition.visibility = VISIBLE
                    exoDuration.visibility = VISIBLE
                    exoProgress.visibility = VISIBLE

                    playerControlView?.apply {
                        setShowFastForwardButton(true)
                        setShowRewindButton(true)
                        // Removing the listener stops live offset updates while catch-up content
                        // plays.
                        setProgressUpdateListener(null)
                    }
                }
            }

            playbackControlsConfig is PlaybackControlsConfig.Live -> {
                controlsBinding.apply {
                    tvLiveIndicator.visibility = VISIBLE

                    exoDuration.visibility = GONE
                    exoPosition.visibility = GONE

                    // Without time shift the seek bar stays INVISIBLE rather than GONE, so it
                    // keeps its space in the layout.
                    exoProgress.visibility =
                        if (playbackControlsConfig.timeShift) VISIBLE else INVISIBLE
                    tvLiveOffset.visibility = if (playbackControlsConfig.timeShift) {
                        VISIBLE
                    } else {
                        GONE
                    }

                    playerControlView?.apply {
                        val timeShift = playbackControlsConfig.timeShift
                        setShowFastForwardButton(timeShift)
                        setShowRewindButton(timeShift)
                        setProgressUpdateListener(liveOffsetListener)
                    }
                }
            }
        }
    }

    fun showStreamInfo(
        title: CharSequence?,
        subtitle: CharSequence?,
        image: Image? = null,
    ) {
        // A null title hides the title view.
        title?.also {
            controlsBinding.tvTitle?.visibility = VISIBLE
            controlsBinding.tvTitle?.text = it
        }
            ?: run { controlsBinding.tvTitle?.visibility = GONE }

        // A subtitle equal to the title is hidden so the same text is not shown twice, and a null
        // subtitle is hidden too.
        subtitle?.apply {
            if (this != title) {
                controlsBinding.tvSubtitle?.visibility = VISIBLE
                controlsBinding.tvSubtitle?.text = this
            } else {
                controlsBinding.tvSubtitle?.visibility = GONE
            }
        } ?: run { controlsBinding.tvSubtitle?.visibility = GONE }

        // With no image or no URL no request is made, so any image already in the view stays.
        controlsBinding.ivImage?.also { imageView ->
            image?.url?.also { url ->
                val imageLoader = Coil.imageLoader(imageView.context)
                val request = ImageRequest.Builder(imageView.context)
                    .data(url)
                    .crossfade(500)
                    .target(imageView)
                    .build()

                imageLoader.enqueue(request)
            }
        }
    }

    private fun updateLiveOffsetText(offset: Long) {
        controlsBinding.tvLiveOffset.apply {
            text = PlayerLiveOffsetFormatter.format(offset)
            // The label is shown only when playback is outside the live range and time shift is
            // on. Example: a live window at offset 20000 ms is outside the live range, so the
            // label is VISIBLE, while 5000 ms keeps it INVISIBLE.
            visibility = if (isPlaybackInLiveRangeForOffset(offset) || !isTimeShiftEnabled()) {
                INVISIBLE
            } else {
                VISIBLE
            }
        }
    }

    private fun isTimeShiftEnabled(): Boolean {
        // When the config is not Live, including null, this returns true.
        return (currentControlsConfig as? PlaybackControlsConfig.Live)?.timeShift ?: true
    }

    private fun updateLiveIndicatorForLiveOffset(offset: Long) {
        // Inside the live range the indicator is black, and outside it takes the other colour.
        // Example: offset 16000 is not below 15000, so it gets the other colour.
        val textColor = if (isPlaybackInLiveRangeForOffset(offset)) {
            R.color.black
        } else {
            R.color.ic_launcher_background
        }

        controlsBinding.tvLiveIndicator.setTextColor(
            ContextCompat.getColor(
                context,
                textColor
            )
        )
    }

    /**
     * The window must be live, so a non-live window is never in range, whatever offset the player
     * reports for it.
     */
    private fun isPlaybackInLiveRangeForOffset(liveOffset: Long): Boolean {
        return player?.isCurrentWindowLive == true &&
                liveOffset < LIVE_THRESHOLD_MS
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        subtitleViewController.onAttachToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        subtitleViewController.onDetachFromWindow()
        // The offset listener is removed on detach and is not added back on attach. A later
        // updatePlaybackControlsConfig call with a Live config is what installs it again.
        playerControlView?.setProgressUpdateListener(null)
    }

    companion object {
        /**
         * Live offsets below this many milliseconds count as being at the live edge.
         */
        const val LIVE_THRESHOLD_MS = 15_000
    }

    /**
     * The icon changes only if the fullscreen button is an ImageView, and a flag of true shows the
     * exit-fullscreen drawable.
     */
    fun setFullscreen(isfullscreen: Boolean) {
        with(controlsBinding.btnFullscreen){
            (this as? ImageView)?.setImageResource(if (isfullscreen) R.drawable.ic_fullscreen_exit else R.drawable.ic_fullscreen_enter)
        }
    }
}
