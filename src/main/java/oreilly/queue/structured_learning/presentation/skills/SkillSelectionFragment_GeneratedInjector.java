package oreilly.queue.structured_learning.presentation.skills;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

// This is generated code from Dagger hilt. Please be careful when making changes.

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = SkillSelectionFragment.class
)
@GeneratedEntryPoint
public interface SkillSelectionFragment_GeneratedInjector {
  /**
   * Hilt's fragment component implements this; the fragment's generated base class calls it once
   * to inject the fragment's fields.
   */
  void injectSkillSelectionFragment(SkillSelectionFragment skillSelectionFragment);
}
