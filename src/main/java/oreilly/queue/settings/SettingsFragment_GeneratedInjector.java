/*
 * Declares the entry point Hilt installs in the fragment component to inject dependencies into a
 * SettingsFragment instance.
 */
package oreilly.queue.settings;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = SettingsFragment.class
)
@GeneratedEntryPoint
public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
