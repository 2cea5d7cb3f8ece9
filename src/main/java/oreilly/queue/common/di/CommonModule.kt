/*
 * Hilt module that gives the app one shared Preferences DataStore and one
 * DateFormatMMMyyyyUseCase. Both are scoped to the singleton component, so every injection point
 * receives the same instance.
 */
package oreilly.queue.common.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import oreilly.queue.common.use_case.DateFormatMMMyyyyUseCase

@InstallIn(SingletonComponent::class)
@Module
object CommonModule {
    /**
     * The file is named settings and resolved from the application context, so a single DataStore
     * owns it for the life of the process.
     */
    @Provides
    @Singleton
    fun providesDataStore(
        @ApplicationContext context: Context,
    ): DataStore<Preferences> = PreferenceDataStoreFactory.create(
        produceFile = { context.preferencesDataStoreFile("settings") }
    )

    @Provides
    @Singleton
    fun providesDateFormatMMMMyyyyUseCase(): DateFormatMMMyyyyUseCase {
        return DateFormatMMMyyyyUseCase()
    }
}
