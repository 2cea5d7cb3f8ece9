/*
 * Lets a Hilt FragmentComponent inject a BookAnnotationsFragment through its one method, which the
 * component gains by implementing this interface under InstallIn.
 */
package oreilly.queue.annotations.presentation.view;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BookAnnotationsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BookAnnotationsFragment_GeneratedInjector {
  void injectBookAnnotationsFragment(BookAnnotationsFragment bookAnnotationsFragment);
}
