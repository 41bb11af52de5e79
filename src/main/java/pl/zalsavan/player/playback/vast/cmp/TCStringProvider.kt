package pl.zalsavan.player.playback.vast.cmp

interface TCStringProvider {
    fun provideTCString(): String?
}
