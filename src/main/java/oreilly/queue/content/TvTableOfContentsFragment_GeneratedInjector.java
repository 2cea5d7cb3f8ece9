/*
 * Hilt entry point for TvTableOfContentsFragment in the fragment component; its one method is how
 * the component injects that fragment's fields.
 */
package oreilly.queue.content;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TvTableOfContentsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TvTableOfContentsFragment_GeneratedInjector {
  void injectTvTableOfContentsFragment(TvTableOfContentsFragment tvTableOfContentsFragment);
}
