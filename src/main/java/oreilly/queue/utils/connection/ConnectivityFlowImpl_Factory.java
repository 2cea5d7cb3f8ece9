/*
 * Dagger factory that builds a ConnectivityFlowImpl from three providers: an application context,
 * an application coroutine scope and a dispatcher facade, matching the qualifiers listed on the
 * class. The instance form pulls a value from each provider on every get. The static create and
 * newInstance let callers either wire providers or pass ready values directly. No scope is
 * recorded, and each get constructs a new ConnectivityFlowImpl.
 */
package oreilly.queue.utils.connection;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import oreilly.queue.utils.DispatcherFacade;

@ScopeMetadata
@QualifierMetadata({"dagger.hilt.android.qualifiers.ApplicationContext", "oreilly.queue.AppCoroutineScope"})
@DaggerGenerated
public final class ConnectivityFlowImpl_Factory implements Factory<ConnectivityFlowImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> appCoroutineScopeProvider;

  private final Provider<DispatcherFacade> dispatcherFacadeProvider;

  public ConnectivityFlowImpl_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> appCoroutineScopeProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider) {
    this.contextProvider = contextProvider;
    this.appCoroutineScopeProvider = appCoroutineScopeProvider;
    this.dispatcherFacadeProvider = dispatcherFacadeProvider;
  }

  @Override
  public ConnectivityFlowImpl get() {
    // Each call asks every provider again, so any reuse of the context, scope or dispatcher
    // depends on how those providers are bound.
    return newInstance(contextProvider.get(), appCoroutineScopeProvider.get(), dispatcherFacadeProvider.get());
  }

  public static ConnectivityFlowImpl_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> appCoroutineScopeProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider) {
    return new ConnectivityFlowImpl_Factory(contextProvider, appCoroutineScopeProvider, dispatcherFacadeProvider);
  }

  public static ConnectivityFlowImpl newInstance(Context context,
      CoroutineScope appCoroutineScope, DispatcherFacade dispatcherFacade) {
    return new ConnectivityFlowImpl(context, appCoroutineScope, dispatcherFacade);
  }
}
