/*
 * Creates TotriBottomSheetViewModel instances for Dagger; the view model takes no dependencies, so
 * the factory holds no providers.
 */
package oreilly.queue.totri;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

// This is generated code from Dagger hilt. Please be careful when making changes.

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TotriBottomSheetViewModel_Factory implements Factory<TotriBottomSheetViewModel> {
  @Override
  public TotriBottomSheetViewModel get() {
    // Each get() builds a new view model.
    return newInstance();
  }

  public static TotriBottomSheetViewModel_Factory create() {
    // The factory itself is shared: every call returns the one instance, created lazily when
    // InstanceHolder is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static TotriBottomSheetViewModel newInstance() {
    return new TotriBottomSheetViewModel();
  }

  private static final class InstanceHolder {
    private static final TotriBottomSheetViewModel_Factory INSTANCE = new TotriBottomSheetViewModel_Factory();
  }
}
