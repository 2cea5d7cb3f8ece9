/*
 * Hilt entry point in the fragment component. Its one method injects dependencies into a
 * YourOReillyFragment instance.
 */
package oreilly.queue.youroreilly;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = YourOReillyFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface YourOReillyFragment_GeneratedInjector {
  void injectYourOReillyFragment(YourOReillyFragment yourOReillyFragment);
}
