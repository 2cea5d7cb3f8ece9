/*
 * Exposes the Transacter held by QueueApplication to Hilt, so every class that injects it uses the
 * application's single instance.
 */
package oreilly.queue.data.kotlin.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import oreilly.queue.QueueApplication
import oreilly.queue.data.sources.local.transacter.Transacter

@Module
@InstallIn(SingletonComponent::class)
object TransactorModule {

    @Provides
    @Singleton
    fun provideTransactor(@ApplicationContext context: Context) : Transacter {
        // The @Singleton scope calls this once and caches the result.
        return QueueApplication.from(context).transacter
    }
}
