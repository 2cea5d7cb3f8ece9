/*
 * Hilt entry point for EmbeddedTableOfContentsFragment, installed in the fragment component; its
 * single method lets that component fill the fragment's injected fields, and it adds no logic of
 * its own.
 */
package oreilly.queue.content;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = EmbeddedTableOfContentsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface EmbeddedTableOfContentsFragment_GeneratedInjector {
  void injectEmbeddedTableOfContentsFragment(EmbeddedTableOfContentsFragment embeddedTableOfContentsFragment);
}
