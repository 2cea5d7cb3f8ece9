/*
 * Builds the AnnotationRepository by gathering its five collaborators (the DAO, both mapper types,
 * the network service and the current User) and passing them to
 * AnnotationModule.INSTANCE.providesAnnotationRepository. get() resolves every provider at call
 * time, so the repository receives whatever each provider returns at that moment. The static
 * providesAnnotationRepository accepts the five values directly for callers that already hold
 * them.
 */
package oreilly.queue.annotations.presentation.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.annotations.data.dao.AnnotationDao;
import oreilly.queue.annotations.data.repository.AnnotationDtoToAnnotationMapper;
import oreilly.queue.annotations.data.repository.AnnotationService;
import oreilly.queue.annotations.data.repository.AnnotationToAnnotationDtoMapper;
import oreilly.queue.annotations.domain.AnnotationRepository;
import oreilly.queue.data.entities.auth.User;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AnnotationModule_ProvidesAnnotationRepositoryFactory implements Factory<AnnotationRepository> {
  private final Provider<AnnotationDao> daoProvider;

  private final Provider<AnnotationDtoToAnnotationMapper> dtoMapperProvider;

  private final Provider<AnnotationToAnnotationDtoMapper> annotationMapperProvider;

  private final Provider<AnnotationService> serviceProvider;

  /**
   * The User is held as a provider rather than a value, so it is read only when get() runs, and
   * two get() calls can see different User objects if the provider returns different ones.
   */
  private final Provider<User> userProvider;

  public AnnotationModule_ProvidesAnnotationRepositoryFactory(Provider<AnnotationDao> daoProvider,
      Provider<AnnotationDtoToAnnotationMapper> dtoMapperProvider,
      Provider<AnnotationToAnnotationDtoMapper> annotationMapperProvider,
      Provider<AnnotationService> serviceProvider, Provider<User> userProvider) {
    this.daoProvider = daoProvider;
    this.dtoMapperProvider = dtoMapperProvider;
    this.annotationMapperProvider = annotationMapperProvider;
    this.serviceProvider = serviceProvider;
    this.userProvider = userProvider;
  }

  @Override
  public AnnotationRepository get() {
    // The provider order must match the parameter order of providesAnnotationRepository; the two
    // mappers have distinct types, so swapping them would not compile.
    return providesAnnotationRepository(daoProvider.get(), dtoMapperProvider.get(), annotationMapperProvider.get(), serviceProvider.get(), userProvider.get());
  }

  public static AnnotationModule_ProvidesAnnotationRepositoryFactory create(
      Provider<AnnotationDao> daoProvider, Provider<AnnotationDtoToAnnotationMapper> dtoMapperProvider,
      Provider<AnnotationToAnnotationDtoMapper> annotationMapperProvider,
      Provider<AnnotationService> serviceProvider, Provider<User> userProvider) {
    return new AnnotationModule_ProvidesAnnotationRepositoryFactory(daoProvider, dtoMapperProvider, annotationMapperProvider, serviceProvider, userProvider);
  }

  public static AnnotationRepository providesAnnotationRepository(AnnotationDao dao,
      AnnotationDtoToAnnotationMapper dtoMapper,
      AnnotationToAnnotationDtoMapper annotationMapper, AnnotationService service, User user) {
    // A null from the module becomes an exception here, so callers of get() never receive a null
    // repository.
    return Preconditions.checkNotNullFromProvides(AnnotationModule.INSTANCE.providesAnnotationRepository(dao, dtoMapper, annotationMapper, service, user));
  }
}
