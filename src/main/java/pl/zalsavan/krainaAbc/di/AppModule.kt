/*
 * Builds the app's networking graph for Hilt in the singleton component. One base OkHttpClient
 * carries the cookie jar, disk cache, timeouts and identification interceptor, and three qualified
 * Retrofit instances extend it with interceptors chosen per host. Each remote-source interface is
 * created from the Retrofit that matches its qualifier. A single Moshi instance feeds every JSON
 * converter, and a Unit converter sits ahead of Moshi so calls typed to return Unit never reach
 * JSON parsing.
 */
package pl.zalsavan.krainaAbc.di

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.lang.reflect.Type
import java.net.CookieManager
import java.net.CookiePolicy
import javax.inject.Named
import javax.inject.Singleton
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlin.time.toJavaDuration
import net.gotev.cookiestore.InMemoryCookieStore
import net.gotev.cookiestore.WebKitSyncCookieManager
import net.gotev.cookiestore.okhttp.JavaNetCookieJar
import okhttp3.Cache
import okhttp3.CookieJar
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import pl.zalsavan.krainaAbc.BuildConfig
import pl.zalsavan.krainaAbc.data.auth.source.AuthRemoteSource
import pl.zalsavan.krainaAbc.data.auth.source.OldAuthRemoteSource
import pl.zalsavan.krainaAbc.data.cmp.source.CmpRemoteSource
import pl.zalsavan.krainaAbc.data.main.source.remote.interceptor.AuthBasicNonReleaseInterceptor
import pl.zalsavan.krainaAbc.data.main.source.remote.interceptor.AuthInterceptor
import pl.zalsavan.krainaAbc.data.main.source.remote.interceptor.IdentificationInterceptor
import pl.zalsavan.krainaAbc.data.main.source.remote.service.ApiRemoteSource
import pl.zalsavan.krainaAbc.data.profiles.source.OtherSource
import pl.zalsavan.krainaAbc.data.profiles.source.ProfileRemoteSource
import pl.zalsavan.krainaAbc.domain.model.category.CategoryType
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
@InstallIn(SingletonComponent::class)
class AppModule {

    /**
     * The base URL comes from a system property when it is set, otherwise from the built-in
     * default. The three durations become 20000, 30000 and 10000 milliseconds, which the OkHttp
     * builder later reads back as timeouts.
     */
    @Provides
    @Singleton
    fun provideApiConfig() = ApiConfig(
        System.getProperty("krainaabc.api.url") ?: "https://api.kidsvideo.example/api/",

        20.seconds.inWholeMilliseconds,
        30.seconds.inWholeMilliseconds,
        10.seconds.inWholeMilliseconds,
    )

    /**
     * The cookie manager is backed by an in-memory store that accepts every cookie. This instance
     * feeds the OkHttp cookie jar below, so both HTTP stacks see the same cookies.
     */
    @Provides
    @Singleton
    fun provideCookieManager(@ApplicationContext context: Context): CookieManager =
        WebKitSyncCookieManager(
            InMemoryCookieStore("krainaAbcCookies"),
            CookiePolicy.ACCEPT_ALL
        ).also {
            // Registering the manager as the JVM default means java.net connections that use the
            // default handler share this store too.
            CookieManager.setDefault(it)
        }

    @Provides
    @Singleton
    fun provideCookieJar(cookieManager: CookieManager): CookieJar = JavaNetCookieJar(cookieManager)

    /**
     * Binds the TokenProvider interface to the injected TvpTokenProvider instance, so anything
     * that asks for the interface gets that object.
     */
    @Provides
    @Singleton
    fun provideTokenProvider(tvpTokenProvider: TvpTokenProvider): TokenAuthenticator.TokenProvider =
        tvpTokenProvider

    @Provides
    @Singleton
    fun provideOkHttpClient(
        @ApplicationContext context: Context,
        cookieJar: CookieJar,
        apiConfig: ApiConfig,
        identificationInterceptor: IdentificationInterceptor,
        cacheInterceptor: CacheInterceptor,
    ): OkHttpClient {
        // Sets up a disk cache in the app cache directory capped at 5L * 1024 * 1024 = 5,242,880
        // bytes.
        val cache = Cache(context.cacheDir, 5L * 1024 * 1024)
        val builder = OkHttpClient.Builder()
            .cache(cache)
            .retryOnConnectionFailure(true)
            .cookieJar(cookieJar)
            .connectTimeout(apiConfig.API_CONNECTION_TIMEOUT_MILLIS.milliseconds.toJavaDuration())
            .readTimeout(apiConfig.API_READ_TIMEOUT_MILLIS.milliseconds.toJavaDuration())
            .writeTimeout(apiConfig.API_WRITE_TIMEOUT_MILLIS.milliseconds.toJavaDuration())
            .addInterceptor(identificationInterceptor)

        return builder.build()
    }

    /**
     * newBuilder copies the base client's settings and interceptors and shares its connection pool
     * and cache. Interceptors added here therefore run after the identification interceptor, in
     * the order they are added.
     */
    @Singleton
    @Provides
    @Named("tvp_abc")
    fun provideTvpAbcRetrofit(
        authInterceptor: AuthInterceptor,
        tokenAuthenticator: TokenAuthenticator,
        okHttpClient: OkHttpClient,
        moshi: Moshi,
    ): Retrofit {
        val client = okHttpClient.newBuilder()
            .addInterceptor(authInterceptor)
            .authenticator(tokenAuthenticator)
            .apply {
                // The check is a substring match on the lowercased flavor name. For example,
                // "Prod" becomes "prod" and skips basic auth, while "staging" adds it.
                if (!BuildConfig.FLAVOR.lowercase().contains("prod")) {
                    addInterceptor(AuthBasicNonReleaseInterceptor(BasicAuthAbc))
                }
            }
            .build()
        // Only this Retrofit gets the auth interceptor and the token authenticator. OkHttp calls
        // the authenticator when a response comes back with a 401.
        return Retrofit.Builder()
            .baseUrl(System.getProperty("krainaabc.api.url") ?: "https://api.kidsvideo.example/api/")
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    @Provides
    @Named("tvp")
    fun provideTvpRetrofit(
        okHttpClient: OkHttpClient,
        moshi: Moshi,
    ): Retrofit {
        // Unlike tvp_abc, this client always adds the basic-auth interceptor, whatever the flavor.
        val client = okHttpClient.newBuilder()
            .apply {
                addInterceptor(AuthBasicNonReleaseInterceptor(BasicAuthAbc))
            }
            .build()
        // Retrofit tries converter factories in the order they were added. Putting
        // UnitConverterFactory first lets Unit responses be handled before Moshi sees them.
        return Retrofit.Builder()
            .baseUrl(System.getProperty("krainaabc.user.url") ?: "https://user.kidsvideo.example")
            .client(client)
            .addConverterFactory(UnitConverterFactory)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    @Provides
    @Named("tvp_old")
    fun provideOldTvpRetrofit(
        okHttpClient: OkHttpClient,
        moshi: Moshi,
    ): Retrofit {
        val client = okHttpClient.newBuilder()
            .apply {
                addInterceptor(AuthBasicNonReleaseInterceptor(BasicAuthAbc))
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(System.getProperty("krainaabc.www.url") ?: "https://www.kidsvideo.example")
            .client(client)
            .addConverterFactory(UnitConverterFactory)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    @Provides
    @Singleton
    fun provideMoshi(): Moshi = buildMoshi()

    /**
     * Returning null for any type other than Unit tells Retrofit to fall through to the next
     * factory, which here is Moshi.
     */
    object UnitConverterFactory : Converter.Factory() {
        override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *>? =
            when (type) {
                Unit::class.java -> UnitConverter
                else -> null
            }

        // Discards the response body for endpoints that return Unit
        private object UnitConverter : Converter<ResponseBody, Unit> {
            /**
             * close() returns Unit, so the conversion yields Unit and also releases the connection
             * without reading the body.
             */
            override fun convert(value: ResponseBody) = value.close()
        }
    }

    @Provides
    @Singleton
    fun provideAuthRemoteSource(@Named("tvp") retrofit: Retrofit): AuthRemoteSource =
        retrofit.create(AuthRemoteSource::class.java)

    @Provides
    @Singleton
    fun provideOldAuthRemoteSource(@Named("tvp_old") retrofit: Retrofit): OldAuthRemoteSource =
        retrofit.create(OldAuthRemoteSource::class.java)

    /**
     * The CMP, API, profile and other sources all share the tvp_abc Retrofit and therefore its
     * auth handling.
     */
    @Provides
    @Singleton
    fun provideCMPApiService(@Named("tvp_abc") retrofit: Retrofit): CmpRemoteSource =
        retrofit.create(CmpRemoteSource::class.java)

    @Provides
    @Singleton
    fun provideApiService(@Named("tvp_abc") retrofit: Retrofit): ApiRemoteSource =
        retrofit.create(ApiRemoteSource::class.java)

    @Provides
    @Singleton
    fun provideProfileRemoteSource(@Named("tvp_abc") retrofit: Retrofit): ProfileRemoteSource =
        retrofit.create(ProfileRemoteSource::class.java)

    @Provides
    @Singleton
    fun providesOtherSource(@Named("tvp_abc") retrofit: Retrofit): OtherSource =
        retrofit.create(OtherSource::class.java)

    companion object {
        // This is exposed in the companion object so that code outside Hilt can build the same
        // Moshi setup. A CategoryType value the enum does not know decodes to UNKNOWN instead of
        // failing the whole parse.
        fun buildMoshi(): Moshi = Moshi.Builder()
            .add(
                CategoryType::class.java, EnumJsonAdapter
                    .create(CategoryType::class.java)
                    .withUnknownFallback(CategoryType.UNKNOWN)
            )
            .build()
    }

}
