/*
 * Dagger factory for TopicRepositoryImpl that holds providers for the remote API, the local DAO
 * and the DTO mapper. The get() method resolves all three and passes them to newInstance, which
 * calls the constructor; create() only wraps the providers and resolves nothing until get() runs.
 */
package oreilly.queue.data.sources.remote.topic.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.sources.remote.topic.data.local.TopicDao;
import oreilly.queue.data.sources.remote.topic.data.remote.TopicApi;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TopicRepositoryImpl_Factory implements Factory<TopicRepositoryImpl> {
  private final Provider<TopicApi> topicApiProvider;

  private final Provider<TopicDao> topicDaoProvider;

  private final Provider<TopicDtoToTopicMapper> mapperProvider;

  public TopicRepositoryImpl_Factory(Provider<TopicApi> topicApiProvider,
      Provider<TopicDao> topicDaoProvider, Provider<TopicDtoToTopicMapper> mapperProvider) {
    this.topicApiProvider = topicApiProvider;
    this.topicDaoProvider = topicDaoProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public TopicRepositoryImpl get() {
    // Arguments are evaluated left to right, so the API is fetched first, then the DAO, then the
    // mapper; nothing is cached, so every call returns a new repository.
    return newInstance(topicApiProvider.get(), topicDaoProvider.get(), mapperProvider.get());
  }

  public static TopicRepositoryImpl_Factory create(Provider<TopicApi> topicApiProvider,
      Provider<TopicDao> topicDaoProvider, Provider<TopicDtoToTopicMapper> mapperProvider) {
    return new TopicRepositoryImpl_Factory(topicApiProvider, topicDaoProvider, mapperProvider);
  }

  public static TopicRepositoryImpl newInstance(TopicApi topicApi, TopicDao topicDao,
      TopicDtoToTopicMapper mapper) {
    return new TopicRepositoryImpl(topicApi, topicDao, mapper);
  }
}
