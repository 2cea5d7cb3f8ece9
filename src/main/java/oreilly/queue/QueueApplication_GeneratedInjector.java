/*
 * Hilt entry point in the singleton component, through which the application's members are
 * injected by injectQueueApplication.
 */
package oreilly.queue;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = QueueApplication.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface QueueApplication_GeneratedInjector {
  void injectQueueApplication(QueueApplication queueApplication);
}
