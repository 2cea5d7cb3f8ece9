/*
 * Entry point that Hilt installs in the activity component; Hilt_WorkDetailActivity calls its
 * single method to inject a WorkDetailActivity.
 */
package oreilly.queue.content;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = WorkDetailActivity.class)
@GeneratedEntryPoint
public interface WorkDetailActivity_GeneratedInjector {
  void injectWorkDetailActivity(WorkDetailActivity workDetailActivity);
}
