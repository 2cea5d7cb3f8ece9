/*
 * Hilt entry point installed in the fragment component, which the generated component implements
 * so the dialog fragment can be injected.
 */
package oreilly.queue.lots;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = LiveEventGeneratorDialogFragment.class
)
@GeneratedEntryPoint
@SuppressWarnings("deprecation")
public interface LiveEventGeneratorDialogFragment_GeneratedInjector {
  /**
   * Fills the fragment's injected members from the fragment component's bindings.
   */
  void injectLiveEventGeneratorDialogFragment(
      LiveEventGeneratorDialogFragment liveEventGeneratorDialogFragment);
}
