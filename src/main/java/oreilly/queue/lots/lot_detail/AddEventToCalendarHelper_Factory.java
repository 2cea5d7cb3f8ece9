/*
 * Builds AddEventToCalendarHelper instances for injection: the two providers are kept from
 * construction, and each get() call pulls a DispatcherFacade and a Context from them and passes
 * both to newInstance, which calls the helper's constructor.
 */
package oreilly.queue.lots.lot_detail;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.utils.DispatcherFacade;

/**
 * The Context dependency carries the ApplicationContext qualifier, so the helper receives the
 * application-level context.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class AddEventToCalendarHelper_Factory implements Factory<AddEventToCalendarHelper> {
  private final Provider<DispatcherFacade> dispatcherFacadeProvider;

  private final Provider<Context> contextProvider;

  public AddEventToCalendarHelper_Factory(Provider<DispatcherFacade> dispatcherFacadeProvider,
      Provider<Context> contextProvider) {
    this.dispatcherFacadeProvider = dispatcherFacadeProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AddEventToCalendarHelper get() {
    // Both providers are read on every call, so whether helpers share dependencies depends on how
    // those bindings are scoped, not on this factory.
    return newInstance(dispatcherFacadeProvider.get(), contextProvider.get());
  }

  public static AddEventToCalendarHelper_Factory create(
      Provider<DispatcherFacade> dispatcherFacadeProvider, Provider<Context> contextProvider) {
    return new AddEventToCalendarHelper_Factory(dispatcherFacadeProvider, contextProvider);
  }

  public static AddEventToCalendarHelper newInstance(DispatcherFacade dispatcherFacade,
      Context context) {
    return new AddEventToCalendarHelper(dispatcherFacade, context);
  }
}
