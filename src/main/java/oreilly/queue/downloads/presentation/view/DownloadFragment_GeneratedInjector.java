/*
 * Declares one method that the fragment-level component uses to fill a DownloadFragment's injected
 * members, registered through its InstallIn on FragmentComponent.
 */
package oreilly.queue.downloads.presentation.view;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point for injection.
 * Class name: oreilly.queue.downloads.presentation.view.DownloadFragment_GeneratedInjector
 * Target class: oreilly.queue.downloads.presentation.view.DownloadFragment
 */
@OriginatingElement(
    topLevelClass = DownloadFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DownloadFragment_GeneratedInjector {
  /**
   * Call with the fragment instance before its injected members are read.
   */
  void injectDownloadFragment(DownloadFragment downloadFragment);
}
