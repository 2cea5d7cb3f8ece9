package oreilly.queue.structured_learning.presentation.roles;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

// This is generated code from Dagger hilt. Please be careful when making changes.

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = RoleSelectionFragment.class
)
@GeneratedEntryPoint
public interface RoleSelectionFragment_GeneratedInjector {
  void injectRoleSelectionFragment(RoleSelectionFragment roleSelectionFragment);
}
