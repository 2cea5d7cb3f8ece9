/*
 * Provides the delete-account data pieces to the app-wide Hilt singleton graph. It supplies a DAO
 * backed by DataStore preferences and a Retrofit-generated network service, each created once per
 * component.
 */
package oreilly.queue.settings.delete_account.presentation.di

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import oreilly.queue.networking.NetworkModule
import oreilly.queue.settings.delete_account.data.DeleteAccountDaoImpl
import oreilly.queue.settings.delete_account.data.DeleteAccountService
import oreilly.queue.settings.delete_account.domain.DeleteAccountDao

import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object DeleteAccountModule {

    @Provides
    @Singleton
    fun provideDeleteAccountDao(
        dataStore: DataStore<Preferences>
    ): DeleteAccountDao {
        return DeleteAccountDaoImpl(dataStore)
    }

    @Provides
    @Singleton
    fun providesDeleteAccountService(
        @NetworkModule.RetrofitMobileV1 retrofit: Retrofit
    ): DeleteAccountService {
        // Retrofit builds the service from its annotated interface, using the instance qualified
        // as RetrofitMobileV1 rather than any other Retrofit binding.
        return retrofit.create(DeleteAccountService::class.java)
    }

}
