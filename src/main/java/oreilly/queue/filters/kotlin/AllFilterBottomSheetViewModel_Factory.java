/*
 * Dagger factory for AllFilterBottomSheetViewModel. get resolves a Context from the stored
 * provider and passes it to newInstance, which calls the view model constructor.
 */
package oreilly.queue.filters.kotlin;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class AllFilterBottomSheetViewModel_Factory implements Factory<AllFilterBottomSheetViewModel> {
  /**
   * According to the qualifier metadata, this supplies the application Context, not an activity or
   * fragment context.
   */
  private final Provider<Context> contextProvider;

  public AllFilterBottomSheetViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AllFilterBottomSheetViewModel get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Static wiring entry point. It stores the provider without resolving it.
   */
  public static AllFilterBottomSheetViewModel_Factory create(Provider<Context> contextProvider) {
    return new AllFilterBottomSheetViewModel_Factory(contextProvider);
  }

  public static AllFilterBottomSheetViewModel newInstance(Context context) {
    return new AllFilterBottomSheetViewModel(context);
  }
}
