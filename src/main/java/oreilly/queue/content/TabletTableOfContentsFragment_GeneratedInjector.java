/*
 * Hilt entry point for TabletTableOfContentsFragment in the fragment component; the component
 * calls its single method to fill that fragment's injected fields.
 */
package oreilly.queue.content;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TabletTableOfContentsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TabletTableOfContentsFragment_GeneratedInjector {
  void injectTabletTableOfContentsFragment(TabletTableOfContentsFragment tabletTableOfContentsFragment);
}
