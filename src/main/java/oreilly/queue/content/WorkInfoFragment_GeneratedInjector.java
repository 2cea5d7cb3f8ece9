/*
 * Hilt entry point for WorkInfoFragment in the fragment component; its single method fills that
 * fragment's injected fields.
 */
package oreilly.queue.content;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = WorkInfoFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface WorkInfoFragment_GeneratedInjector {
  void injectWorkInfoFragment(WorkInfoFragment workInfoFragment);
}
