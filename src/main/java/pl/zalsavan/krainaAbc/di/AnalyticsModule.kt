/*
 * Registers in Hilt's application-level component a binding of AudienceAnalytics to a Gemius
 * implementation. That implementation is built from the App, which is itself obtained by casting
 * the bound Application.
 */
package pl.zalsavan.krainaAbc.di

import android.app.Application
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import pl.zalsavan.core.analytics.AudienceAnalytics
import pl.zalsavan.core.analytics.gemius.GemiusAudienceAnalytics
import pl.zalsavan.krainaAbc.App

@Module
@InstallIn(SingletonComponent::class)
class AnalyticsModule {
  @Provides
  fun providesAudienceAnalytics(app: App): AudienceAnalytics {
    return GemiusAudienceAnalytics(app as Application)
  }

  // Hilt binds only Application; the running application is the App.
  @Provides
  fun provideApp(application: Application): App = application as App
}
