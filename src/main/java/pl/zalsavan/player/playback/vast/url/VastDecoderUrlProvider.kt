package pl.zalsavan.player.playback.vast.url

/** An object that provides URL to the HTML VAST Decoder */
internal interface VastDecoderUrlProvider {
    /**
     * The URL is fixed and carries a version in its path, so every call returns the same string.
     */
    object DefaultProvider : VastDecoderUrlProvider {
        override fun provideUrl(): String {
            return "https://static.example/files/player/vast-transformer/1.29.0/vt-webview.html"
        }
    }

    fun provideUrl(): String
}
