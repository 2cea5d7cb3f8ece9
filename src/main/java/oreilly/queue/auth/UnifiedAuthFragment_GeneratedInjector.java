/*
 * Hilt entry point on the FragmentComponent that declares the member-injection method filling the
 * injected fields of UnifiedAuthFragment, the fragment LoginActivity displays.
 */
package oreilly.queue.auth;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = UnifiedAuthFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface UnifiedAuthFragment_GeneratedInjector {
  void injectUnifiedAuthFragment(UnifiedAuthFragment unifiedAuthFragment);
}
