package pl.zalsavan.player.playback.vast.cookie

/** Keeps the ad server cookie between VAST decoder requests. */
internal interface VastCookieCache {
    fun storeVastCookie(newCookie: String?)

    fun getVastCookie(): String
}
