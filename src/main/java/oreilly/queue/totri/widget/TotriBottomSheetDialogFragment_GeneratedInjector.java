/*
 * Hilt entry point installed in the fragment component that declares the method injecting
 * dependencies into TotriBottomSheetDialogFragment.
 */
package oreilly.queue.totri.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TotriBottomSheetDialogFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface TotriBottomSheetDialogFragment_GeneratedInjector {
  void injectTotriBottomSheetDialogFragment(
      TotriBottomSheetDialogFragment totriBottomSheetDialogFragment);
}
