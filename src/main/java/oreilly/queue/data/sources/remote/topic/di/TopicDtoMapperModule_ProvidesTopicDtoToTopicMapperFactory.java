/*
 * Supplies the TopicDtoToTopicMapper from the TopicDtoMapperModule singleton object, with
 * singleton scope recorded in its metadata. The factory has no fields, so create() hands out one
 * shared instance held by a nested holder class.
 */
package oreilly.queue.data.sources.remote.topic.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import oreilly.queue.data.sources.remote.topic.data.repository.TopicDtoToTopicMapper;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TopicDtoMapperModule_ProvidesTopicDtoToTopicMapperFactory implements Factory<TopicDtoToTopicMapper> {
  @Override
  public TopicDtoToTopicMapper get() {
    return providesTopicDtoToTopicMapper();
  }

  public static TopicDtoMapperModule_ProvidesTopicDtoToTopicMapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TopicDtoToTopicMapper providesTopicDtoToTopicMapper() {
    // A null returned by the module method is not passed on; it fails here with a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(TopicDtoMapperModule.INSTANCE.providesTopicDtoToTopicMapper());
  }

  // Its field is set when the holder class is first loaded, which happens on the first create()
  // call.
  private static final class InstanceHolder {
    private static final TopicDtoMapperModule_ProvidesTopicDtoToTopicMapperFactory INSTANCE = new TopicDtoMapperModule_ProvidesTopicDtoToTopicMapperFactory();
  }
}
