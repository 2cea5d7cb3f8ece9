/*
 * Hilt entry point in the fragment component. Its method fills the injected members of a
 * FilterSkillBottomSheet from that component.
 */
package oreilly.queue.filters.kotlin;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FilterSkillBottomSheet.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface FilterSkillBottomSheet_GeneratedInjector {
  void injectFilterSkillBottomSheet(FilterSkillBottomSheet filterSkillBottomSheet);
}
