/*
 * Dagger factory for the application CoroutineScope: get asks the provider for a DispatcherFacade
 * and passes it to the module's provideAppCoroutineScope. The static provideAppCoroutineScope lets
 * generated components call the module method without building this factory, and create is how
 * they get an instance.
 */
package oreilly.queue;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import oreilly.queue.utils.DispatcherFacade;

/**
 * The process-wide coroutine scope, bound under the AppCoroutineScope qualifier.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("oreilly.queue.AppCoroutineScope")
@DaggerGenerated
public final class AppCoroutineScopeModule_ProvideAppCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final AppCoroutineScopeModule module;

  /**
   * Resolved on each get rather than at construction.
   */
  private final Provider<DispatcherFacade> dispatcherFacadeProvider;

  public AppCoroutineScopeModule_ProvideAppCoroutineScopeFactory(AppCoroutineScopeModule module,
      Provider<DispatcherFacade> dispatcherFacadeProvider) {
    this.module = module;
    this.dispatcherFacadeProvider = dispatcherFacadeProvider;
  }

  @Override
  public CoroutineScope get() {
    // Each call asks the module again, so keeping one scope per singleton component is left to
    // whatever holds this factory.
    return provideAppCoroutineScope(module, dispatcherFacadeProvider.get());
  }

  public static AppCoroutineScopeModule_ProvideAppCoroutineScopeFactory create(
      AppCoroutineScopeModule module, Provider<DispatcherFacade> dispatcherFacadeProvider) {
    return new AppCoroutineScopeModule_ProvideAppCoroutineScopeFactory(module, dispatcherFacadeProvider);
  }

  public static CoroutineScope provideAppCoroutineScope(AppCoroutineScopeModule instance,
      DispatcherFacade dispatcherFacade) {
    // A null from the module method fails here, because the binding is not nullable.
    return Preconditions.checkNotNullFromProvides(instance.provideAppCoroutineScope(dispatcherFacade));
  }
}
