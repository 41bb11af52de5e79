/*
 * Exposes the application context's Resources for injection, so classes can load strings and other
 * resources without holding a Context.
 */
package pl.zalsavan.krainaAbc.di

import android.content.Context
import android.content.res.Resources
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class AndroidResources {

  @Provides
  fun provideResources(@ApplicationContext ctx: Context): Resources = ctx.resources
}
