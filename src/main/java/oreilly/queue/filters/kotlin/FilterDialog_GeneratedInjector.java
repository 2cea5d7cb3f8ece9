/*
 * Hilt entry point in the fragment component, through which that component performs member
 * injection into a FilterDialog.
 */
package oreilly.queue.filters.kotlin;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FilterDialog.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface FilterDialog_GeneratedInjector {
  void injectFilterDialog(FilterDialog filterDialog);
}
