/*
 * Declares the service component entry point that fills the injected members of a VideoService.
 */
package oreilly.queue.video.kotlin.service;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = VideoService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
@SuppressWarnings({
        "ALL",
        "KotlinInternal",
        "KotlinInternalInJava",
        "RedundantCast",
        "RedundantNullCheck",
        "RedundantVisibilityModifier"
})
public interface VideoService_GeneratedInjector {
    // The base service calls this at most once per instance, guarded by its injected flag.
    void injectVideoService(VideoService videoService);
}
