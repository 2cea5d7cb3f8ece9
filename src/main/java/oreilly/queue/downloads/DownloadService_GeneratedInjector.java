/*
 * Hilt entry point installed in the service component. The generated component implements it, and
 * its single method fills in the injected fields of a DownloadService.
 */
package oreilly.queue.downloads;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * A generated entry point for the {@link dagger.hilt.android.components.ServiceComponent}.
 */
@OriginatingElement(
    topLevelClass = DownloadService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface DownloadService_GeneratedInjector {
  void injectDownloadService(DownloadService downloadService);
}
