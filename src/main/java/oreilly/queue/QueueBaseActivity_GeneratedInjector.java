/*
 * Hilt entry point in the activity component that declares how a QueueBaseActivity instance
 * receives its injections.
 */
package oreilly.queue;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = QueueBaseActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface QueueBaseActivity_GeneratedInjector {
  void injectQueueBaseActivity(QueueBaseActivity queueBaseActivity);
}
