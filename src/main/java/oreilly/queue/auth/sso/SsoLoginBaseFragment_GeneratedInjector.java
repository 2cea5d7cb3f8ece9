/*
 * Declares the Hilt entry point, installed in the fragment component, through which the generated
 * component injects the dependencies of an SsoLoginBaseFragment.
 */
package oreilly.queue.auth.sso;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SsoLoginBaseFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SsoLoginBaseFragment_GeneratedInjector {
  void injectSsoLoginBaseFragment(SsoLoginBaseFragment ssoLoginBaseFragment);
}
