/*
 * Hilt entry point in the fragment component. Its method fills the injected members of the given
 * MultiSelectBottomSheetDialog from that component's bindings.
 */
package oreilly.queue.filters.kotlin;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MultiSelectBottomSheetDialog.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MultiSelectBottomSheetDialog_GeneratedInjector {
  void injectMultiSelectBottomSheetDialog(
      MultiSelectBottomSheetDialog multiSelectBottomSheetDialog);
}
