/*
 * Registers a MediaClipTypeRegexUseCase with Hilt's singleton component, so every injection in the
 * app receives one shared instance, created the first time it is requested.
 */
package oreilly.queue.data.entities.utils.use_cases.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import oreilly.queue.data.entities.utils.use_cases.MediaClipTypeRegexUseCase

@Module
@InstallIn(SingletonComponent::class)
object RegexUseCaseModule {

    @Provides
    @Singleton
    fun providesMediaClipTypeRegex(): MediaClipTypeRegexUseCase {
        return MediaClipTypeRegexUseCase()
    }
}
