/*
 * Hilt entry point in the fragment component, through which the generated component fills
 * TvLoginFragment's injected members.
 */
package oreilly.queue.tv.auth;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TvLoginFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TvLoginFragment_GeneratedInjector {
  void injectTvLoginFragment(TvLoginFragment tvLoginFragment);
}
