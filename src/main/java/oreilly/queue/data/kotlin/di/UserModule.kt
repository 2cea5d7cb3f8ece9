/*
 * Makes the User held by QueueApplication injectable through Hilt's singleton component.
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
import oreilly.queue.data.entities.auth.User

@Module
@InstallIn(SingletonComponent::class)
object UserModule {

    @Provides
    @Singleton
    fun  proveAuthenticatedUser(
        @ApplicationContext context: Context
    ): User {
        // Read once and cached by @Singleton, so a User the application stores later does not
        // reach injected code.
        return QueueApplication.from(context).user
    }
}
