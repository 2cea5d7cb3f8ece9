/*
 * Overrides the parent's inject so the fragment component injects TvVideoFragment's own members;
 * the injected flag limits this to once, and the base class's onAttach calls it.
 */
package oreilly.queue.video.kotlin.ui;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of TvVideoFragment: its parent holds the fragment component; this injects TvVideoFragment's own members.
 */
public abstract class Hilt_TvVideoFragment extends VideoFragmentBase {
  private boolean injected = false;

  Hilt_TvVideoFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((TvVideoFragment_GeneratedInjector) generatedComponent()).injectTvVideoFragment(UnsafeCasts.<TvVideoFragment>unsafeCast(this));
    }
  }
}
