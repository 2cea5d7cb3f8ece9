/*
 * Hilt module that supplies the search network API and the search analytics helper to
 * ViewModel-level code.
 */
package oreilly.queue.search.kotlin.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.scopes.ViewModelScoped
import oreilly.queue.networking.NetworkModule
import oreilly.queue.search.kotlin.SearchOrmTypeAnalytics
import oreilly.queue.search.kotlin.data.remote.api.SearchApi
import retrofit2.Retrofit

@Module
@InstallIn(ViewModelComponent::class)
object SearchModule {

    @Provides
    @ViewModelScoped
    fun provideSearchApi(@NetworkModule.RetrofitORMV3 retrofitORMV3: Retrofit): SearchApi {
        // Retrofit generates the SearchApi implementation from the qualified ORM v3 client;
        // scoping keeps one instance per ViewModel.
        return retrofitORMV3.create(SearchApi::class.java)
    }

    /**
     * With no scope annotation, each injection gets a new analytics object built on the
     * application context.
     */
    @Provides
    fun provideSearchOrmTypeAnalytics(@ApplicationContext context: Context): SearchOrmTypeAnalytics =
        SearchOrmTypeAnalytics(context)
}
