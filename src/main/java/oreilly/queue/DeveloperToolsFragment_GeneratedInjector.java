/*
 * Hilt entry point in the fragment component; the component implements it so that
 * injectDeveloperToolsFragment fills a DeveloperToolsFragment's injected members.
 */
package oreilly.queue;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DeveloperToolsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DeveloperToolsFragment_GeneratedInjector {
  void injectDeveloperToolsFragment(DeveloperToolsFragment developerToolsFragment);
}
