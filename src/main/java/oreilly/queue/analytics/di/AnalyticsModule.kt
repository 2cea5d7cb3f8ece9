/*
 * Hilt module in the singleton component that binds each analytics interface to its
 * implementation. Each implementation is built with the application Context, so the one shared
 * instance holds no Activity.
 */
package oreilly.queue.analytics.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import oreilly.queue.analytics.OrmAnalytics
import oreilly.queue.analytics.OrmAnalyticsImpl
import oreilly.queue.analytics.OrmFirebaseAnalytics
import oreilly.queue.analytics.OrmFirebaseAnalyticsImpl

@Module
@InstallIn(SingletonComponent::class)
class AnalyticsModule {

    @Provides
    @Singleton
    fun provideOrmAnalytics(@ApplicationContext context: Context): OrmAnalytics =
        OrmAnalyticsImpl(context)

    @Provides
    @Singleton
    fun provideOrmFirebaseAnalytics(@ApplicationContext context: Context): OrmFirebaseAnalytics =
        OrmFirebaseAnalyticsImpl(context)
}
