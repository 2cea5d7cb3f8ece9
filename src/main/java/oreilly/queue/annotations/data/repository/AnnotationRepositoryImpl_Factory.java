/*
 * Supplies AnnotationRepositoryImpl instances to Dagger from five providers: a DAO, a service, two
 * mappers that convert in opposite directions, and the authenticated User. Each get() reads every
 * provider again and builds a new repository. Nothing is cached here, so repository lifetime and
 * whether the User is shared depend on how the providers passed to create were bound.
 */
package oreilly.queue.annotations.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.annotations.data.dao.AnnotationDao;
import oreilly.queue.data.entities.auth.User;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AnnotationRepositoryImpl_Factory implements Factory<AnnotationRepositoryImpl> {
  private final Provider<AnnotationDao> daoProvider;

  private final Provider<AnnotationService> serviceProvider;

  private final Provider<AnnotationDtoToAnnotationMapper> dtoMapperProvider;

  private final Provider<AnnotationToAnnotationDtoMapper> annotationMapperProvider;

  // The User is injected as a plain value, so a repository built by get() keeps whichever user the
  // provider returned at that moment.
  private final Provider<User> authenticatedUserProvider;

  public AnnotationRepositoryImpl_Factory(Provider<AnnotationDao> daoProvider,
      Provider<AnnotationService> serviceProvider,
      Provider<AnnotationDtoToAnnotationMapper> dtoMapperProvider,
      Provider<AnnotationToAnnotationDtoMapper> annotationMapperProvider,
      Provider<User> authenticatedUserProvider) {
    this.daoProvider = daoProvider;
    this.serviceProvider = serviceProvider;
    this.dtoMapperProvider = dtoMapperProvider;
    this.annotationMapperProvider = annotationMapperProvider;
    this.authenticatedUserProvider = authenticatedUserProvider;
  }

  @Override
  public AnnotationRepositoryImpl get() {
    // Argument order must match newInstance's parameter list; the two mapper providers have
    // different types, so swapping them fails to compile rather than mixing them up.
    return newInstance(daoProvider.get(), serviceProvider.get(), dtoMapperProvider.get(), annotationMapperProvider.get(), authenticatedUserProvider.get());
  }

  public static AnnotationRepositoryImpl_Factory create(Provider<AnnotationDao> daoProvider,
      Provider<AnnotationService> serviceProvider,
      Provider<AnnotationDtoToAnnotationMapper> dtoMapperProvider,
      Provider<AnnotationToAnnotationDtoMapper> annotationMapperProvider,
      Provider<User> authenticatedUserProvider) {
    return new AnnotationRepositoryImpl_Factory(daoProvider, serviceProvider, dtoMapperProvider, annotationMapperProvider, authenticatedUserProvider);
  }

  public static AnnotationRepositoryImpl newInstance(AnnotationDao dao,
      AnnotationService service, AnnotationDtoToAnnotationMapper dtoMapper,
      AnnotationToAnnotationDtoMapper annotationMapper, User authenticatedUser) {
    return new AnnotationRepositoryImpl(dao, service, dtoMapper, annotationMapper, authenticatedUser);
  }
}
