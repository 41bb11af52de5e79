/*
 * Hilt application class that also supplies Coil's app-wide image loader, which crossfades images,
 * fetches them through the injected OkHttp client and adds decoders for animated images.
 */
package pl.zalsavan.krainaAbc

import android.os.Build
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.ImageDecoderDecoder
import dagger.Lazy
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import okhttp3.OkHttpClient
import pl.zalsavan.krainaAbc.presentation.screens.player.live.CoilExtensions

@HiltAndroidApp
class App : Hilt_App(), ImageLoaderFactory {

    /**
     * Dagger Lazy delays building the client until Coil first calls the factory.
     */
    @Inject
    lateinit var okHttpClient: Lazy<OkHttpClient>

    override fun onCreate() {
        super.onCreate()
    }

    override fun newImageLoader(): ImageLoader = ImageLoader.Builder(this)
        .crossfade(true)
        .callFactory {
            // lazy injected okhttp
            okHttpClient.get()
        }
        .components {
            add(CoilExtensions.AnimatedApngDecoder.Factory())
            // ImageDecoder-based decoding needs API 28 or later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            }
        }
        .bitmapFactoryMaxParallelism(6)
        .logger(null)
        .build()
}
