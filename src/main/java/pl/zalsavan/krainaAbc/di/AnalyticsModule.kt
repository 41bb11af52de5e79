package pl.zalsavan.krainaAbc.di

import android.app.Application
import dagger.Module
import dagger.Provides
import pl.zalsavan.core.analytics.AudienceAnalytics
import pl.zalsavan.core.analytics.gemius.GemiusAudienceAnalytics
import pl.zalsavan.krainaAbc.App

@Module
class AnalyticsModule {
  @Provides
  fun providesAudienceAnalytics(app: App): AudienceAnalytics {
    // The cast throws ClassCastException unless App is an Application.
    return GemiusAudienceAnalytics(app as Application)
  }
}
