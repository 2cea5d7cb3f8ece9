/*
 * Declares the fragment component entry point that fills the injected members of a
 * VideoFragmentBase.
 */
package oreilly.queue.video.kotlin.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = VideoFragmentBase.class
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
public interface VideoFragmentBase_GeneratedInjector {
    // Takes the fragment instance whose fields are to be filled from the fragment component.
    void injectVideoFragmentBase(VideoFragmentBase videoFragmentBase);
}
