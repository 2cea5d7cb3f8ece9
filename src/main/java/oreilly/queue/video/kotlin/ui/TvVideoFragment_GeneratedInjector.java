/*
 * Declares the fragment component entry point that fills the injected members of a
 * TvVideoFragment.
 */
package oreilly.queue.video.kotlin.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = TvVideoFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@SuppressWarnings({
        "ALL",
        "KotlinInternal",
        "KotlinInternalInJava",
        "RedundantCast",
        "RedundantNullCheck",
        "RedundantVisibilityModifier"
})
public interface TvVideoFragment_GeneratedInjector {
    // Takes the fragment instance whose fields are to be filled from the fragment component.
    void injectTvVideoFragment(TvVideoFragment tvVideoFragment);
}
