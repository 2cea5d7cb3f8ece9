/*
 * Declares the Hilt entry point, installed in the fragment component, through which a SitbFragment
 * instance receives its injected members.
 */
package oreilly.queue.sitb;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SitbFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SitbFragment_GeneratedInjector {
  void injectSitbFragment(SitbFragment sitbFragment);
}
