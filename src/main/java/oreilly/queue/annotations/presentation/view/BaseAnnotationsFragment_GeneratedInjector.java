/*
 * Gives the fragment-scoped Hilt component a method that injects dependencies into a
 * BaseAnnotationsFragment; the component implements this interface because of the InstallIn
 * annotation.
 */
package oreilly.queue.annotations.presentation.view;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BaseAnnotationsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BaseAnnotationsFragment_GeneratedInjector {
  void injectBaseAnnotationsFragment(BaseAnnotationsFragment baseAnnotationsFragment);
}
