/*
 * Declares how a fragment-scoped Hilt component injects an AnnotationsEditorDialogFragment: the
 * component implements this interface, and calling its single method fills the fragment's injected
 * members.
 */
package oreilly.queue.annotations.presentation.view;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AnnotationsEditorDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AnnotationsEditorDialogFragment_GeneratedInjector {
  void injectAnnotationsEditorDialogFragment(
      AnnotationsEditorDialogFragment annotationsEditorDialogFragment);
}
