package pl.zalsavan.player.ui.fragment.config

/**
 * Standard time line for OnDemand and LIVE content
 */
enum class TimeLineStyle {
    /**
     * REGULAR is the default used by DefaultPlayerViewConfig.Builder.
     */
    REGULAR,
    LIVE
}
