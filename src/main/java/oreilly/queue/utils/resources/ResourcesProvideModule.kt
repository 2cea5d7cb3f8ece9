/*
 * Hilt module that binds ResourcesProvider to a ResourcesProviderImpl built on the application
 * context, kept as one instance in the singleton component.
 */
package oreilly.queue.utils.resources

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class ResourcesProvideModule {
    @Provides
    @Singleton
    fun provideResourcesModule(
        @ApplicationContext context: Context
    ): ResourcesProvider = ResourcesProviderImpl(context)
}
