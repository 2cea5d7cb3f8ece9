/*
 * Hilt entry point for WorkOverviewFragment in the fragment component; the component uses its one
 * method to inject the fragment's fields.
 */
package oreilly.queue.content;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = WorkOverviewFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface WorkOverviewFragment_GeneratedInjector {
  void injectWorkOverviewFragment(WorkOverviewFragment workOverviewFragment);
}
