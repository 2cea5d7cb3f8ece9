/*
 * Builds the TopicApi for injection by taking a Retrofit instance qualified as RetrofitORMV3 and
 * handing it to TopicModule's provideTopicApi. The get() method fetches the Retrofit from the
 * provider on each call; this class caches nothing, and the singleton scope appears only as
 * metadata.
 */
package oreilly.queue.data.sources.remote.topic.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.sources.remote.topic.data.remote.TopicApi;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("oreilly.queue.networking.NetworkModule.RetrofitORMV3")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TopicModule_ProvideTopicApiFactory implements Factory<TopicApi> {
  private final Provider<Retrofit> retrofitORMV3Provider;

  public TopicModule_ProvideTopicApiFactory(Provider<Retrofit> retrofitORMV3Provider) {
    this.retrofitORMV3Provider = retrofitORMV3Provider;
  }

  @Override
  public TopicApi get() {
    return provideTopicApi(retrofitORMV3Provider.get());
  }

  public static TopicModule_ProvideTopicApiFactory create(
      Provider<Retrofit> retrofitORMV3Provider) {
    return new TopicModule_ProvideTopicApiFactory(retrofitORMV3Provider);
  }

  public static TopicApi provideTopicApi(Retrofit retrofitORMV3) {
    // The result is null-checked, so a module method that returns null fails here with a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(TopicModule.INSTANCE.provideTopicApi(retrofitORMV3));
  }
}
