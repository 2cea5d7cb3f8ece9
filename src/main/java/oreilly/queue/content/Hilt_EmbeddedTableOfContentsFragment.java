/*
 * Adds only injection of EmbeddedTableOfContentsFragment's own members. The context wrapping and
 * the component come from the parent, whose onAttach calls this override in place of its own
 * inject.
 */
package oreilly.queue.content;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of EmbeddedTableOfContentsFragment: its parent holds the fragment component; this injects EmbeddedTableOfContentsFragment's own members.
 */
public abstract class Hilt_EmbeddedTableOfContentsFragment extends TableOfContentsFragmentBase {
  /**
   * Kept apart from the parent's private flag, so this injection also runs just once.
   */
  private boolean injected = false;

  Hilt_EmbeddedTableOfContentsFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((EmbeddedTableOfContentsFragment_GeneratedInjector) generatedComponent()).injectEmbeddedTableOfContentsFragment(UnsafeCasts.<EmbeddedTableOfContentsFragment>unsafeCast(this));
    }
  }
}
