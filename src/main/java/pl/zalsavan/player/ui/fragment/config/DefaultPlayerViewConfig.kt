package pl.zalsavan.player.ui.fragment.config

import pl.zalsavan.player.ui.widget.player.DefaultPlayerView
import pl.zalsavan.player.ui.widget.player.handlers.FullscreenHandler
import pl.zalsavan.player.ui.widget.player.handlers.PlaylistHandler
import pl.zalsavan.player.ui.widget.player.menu.PlayerMenuItem

/**
 * Configuration used to set up the controls of a [DefaultPlayerView]
 */
class DefaultPlayerViewConfig(
    val playerView: DefaultPlayerView,
    private val timeStyle: TimeLineStyle,
    private val isSeekButtonAvailable: Boolean,
    private val playlistHandler: PlaylistHandler?,
    private val fullscreenHandler: FullscreenHandler?,
    private val menuItems: List<PlayerMenuItem>
) {

    /**
     * Defaults: no fullscreen or playlist handler, no seek buttons, REGULAR timeline and no menu
     * items.
     */
    class Builder(val playerView: DefaultPlayerView) {

        private var fullscreenHandler: FullscreenHandler? = null

        private var isSeekAvailable = false

        private var timeLineStyle = TimeLineStyle.REGULAR

        private var playlistHandler: PlaylistHandler? = null

        private val menuItems: MutableList<PlayerMenuItem> = mutableListOf()


        /**
         * Optionally add fullscreen handler which allows use fullscreen functionality
         */
        fun setFullscreenHandler(handler: FullscreenHandler?): Builder {
            // Passing null unsets a handler set earlier.
            this.fullscreenHandler = handler
            return this
        }

        /**
         * Whether user wants to display seek controls
         */
        fun setSeekButtonsAvailable(isAvailable: Boolean): Builder {
            this.isSeekAvailable = isAvailable
            return this
        }

        /**
         * Define which kind of timeline do you want to display
         */
        fun setTimeLineStyle(timeStyle: TimeLineStyle): Builder {
            this.timeLineStyle = timeStyle
            return this
        }

        /**
         * Optionally add playlist navigation handling
         */
        fun setPlaylistHandler(handler: PlaylistHandler?): Builder {
            playlistHandler = handler
            return this
        }

        /**
         * Add menu items which will be displayed on player menu, in the given order
         */
        fun addPlayerMenuItem(vararg items: PlayerMenuItem): Builder {
            // Items are appended in argument order after any added earlier; duplicates are kept.
            items.forEach {
                menuItems += it
            }

            return this
        }


        /**
         * The builder's own list is passed, not a copy, so items added through this builder after
         * build() also show up in the built config.
         */
        fun build(): DefaultPlayerViewConfig =
            DefaultPlayerViewConfig(
                playerView,
                timeLineStyle,
                isSeekAvailable,
                playlistHandler,
                fullscreenHandler,
                menuItems
            )
    }

    /**
     * Applies this configuration to the controls of [DefaultPlayerView]
     */
    fun apply() {
        // Every control is set on each call; null handlers and an empty item list are passed on
        // too rather than skipped.
        playerView.mainControlsLayer.apply {
            setTimeStyle(timeStyle)
            setSeekButtonsAvailability(isSeekButtonAvailable)
            setPlaylistHandler(playlistHandler)
            setFullscreenHandler(fullscreenHandler)
            setMenuItems(menuItems)
        }

    }

}
