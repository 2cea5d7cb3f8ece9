/*
 * Swaps in an inject() that runs BookAnnotationsFragment's injector instead of the parent's, at
 * most once per instance.
 */
package oreilly.queue.annotations.presentation.view;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of BookAnnotationsFragment: its parent holds the fragment component; this injects BookAnnotationsFragment's own members.
 */
public abstract class Hilt_BookAnnotationsFragment extends BaseAnnotationsFragment {
  private boolean injected = false;

  Hilt_BookAnnotationsFragment() {
    super();
  }

  /**
   * Called from the parent's onAttach. Because super.inject() is not called, the parent's injector
   * never runs as well.
   */
  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((BookAnnotationsFragment_GeneratedInjector) generatedComponent()).injectBookAnnotationsFragment(UnsafeCasts.<BookAnnotationsFragment>unsafeCast(this));
    }
  }
}
