/*
 * Dagger factory that builds YourOreillyViewModel from an application Context, a GetHistoryUseCase
 * and a DispatcherFacade, each drawn from its own Provider. create wraps the providers for use in
 * the graph, while newInstance builds a view model straight from ready values.
 */
package oreilly.queue.youroreilly;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.history.domain.use_case.GetHistoryUseCase;
import oreilly.queue.utils.DispatcherFacade;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class YourOreillyViewModel_Factory implements Factory<YourOreillyViewModel> {
  /**
   * Holds the provider for the Context marked by the application-context qualifier in the class
   * annotation.
   */
  private final Provider<Context> contextProvider;

  private final Provider<GetHistoryUseCase> getHistoryUseCaseProvider;

  private final Provider<DispatcherFacade> dispatcherFacadeProvider;

  public YourOreillyViewModel_Factory(Provider<Context> contextProvider,
      Provider<GetHistoryUseCase> getHistoryUseCaseProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider) {
    this.contextProvider = contextProvider;
    this.getHistoryUseCaseProvider = getHistoryUseCaseProvider;
    this.dispatcherFacadeProvider = dispatcherFacadeProvider;
  }

  @Override
  public YourOreillyViewModel get() {
    // Each call asks all three providers for their values and constructs a new view model.
    return newInstance(contextProvider.get(), getHistoryUseCaseProvider.get(), dispatcherFacadeProvider.get());
  }

  public static YourOreillyViewModel_Factory create(Provider<Context> contextProvider,
      Provider<GetHistoryUseCase> getHistoryUseCaseProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider) {
    return new YourOreillyViewModel_Factory(contextProvider, getHistoryUseCaseProvider, dispatcherFacadeProvider);
  }

  public static YourOreillyViewModel newInstance(Context context,
      GetHistoryUseCase getHistoryUseCase, DispatcherFacade dispatcherFacade) {
    return new YourOreillyViewModel(context, getHistoryUseCase, dispatcherFacade);
  }
}
