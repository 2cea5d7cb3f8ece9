/*
 * Supplies OrmInterceptor objects from providers of Preferences and DispatcherFacade. create()
 * stores the providers. get() resolves one value from each at call time, and newInstance() passes
 * them to the constructor in that order.
 */
package oreilly.queue.data.sources.remote.auth.data.repository.interceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.sources.remote.auth.domain.preferences.Preferences;
import oreilly.queue.utils.DispatcherFacade;

/**
 * Singleton is metadata only: this factory creates a fresh interceptor on each get(). Sharing one
 * instance relies on the enclosing component wrapping the factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class OrmInterceptor_Factory implements Factory<OrmInterceptor> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<DispatcherFacade> dispatcherFacadeProvider;

  public OrmInterceptor_Factory(Provider<Preferences> preferencesProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dispatcherFacadeProvider = dispatcherFacadeProvider;
  }

  @Override
  public OrmInterceptor get() {
    // Preferences is resolved before the dispatcher facade, matching newInstance's parameter
    // order.
    return newInstance(preferencesProvider.get(), dispatcherFacadeProvider.get());
  }

  public static OrmInterceptor_Factory create(Provider<Preferences> preferencesProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider) {
    return new OrmInterceptor_Factory(preferencesProvider, dispatcherFacadeProvider);
  }

  public static OrmInterceptor newInstance(Preferences preferences,
      DispatcherFacade dispatcherFacade) {
    return new OrmInterceptor(preferences, dispatcherFacade);
  }
}
