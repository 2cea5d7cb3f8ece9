/*
 * Declares the entry point through which Hilt's FragmentComponent injects dependencies into a
 * WorkDetailFragment, tying that fragment's injection to the fragment component.
 */
package oreilly.queue.content.kotlin.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = WorkDetailFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface WorkDetailFragment_GeneratedInjector {
  void injectWorkDetailFragment(WorkDetailFragment workDetailFragment);
}
