/*
 * Entry point installed in the fragment component; calling injectAllFilterBottomSheet with a sheet
 * instance fills that sheet's injected members.
 */
package oreilly.queue.search.kotlin;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AllFilterBottomSheet.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AllFilterBottomSheet_GeneratedInjector {
  void injectAllFilterBottomSheet(AllFilterBottomSheet allFilterBottomSheet);
}
