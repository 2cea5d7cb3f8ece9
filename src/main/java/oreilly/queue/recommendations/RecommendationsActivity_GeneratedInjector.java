/*
 * Hilt entry point installed in the activity component, through which that component injects the
 * members of a RecommendationsActivity; Hilt_RecommendationsActivity.inject calls it.
 */
package oreilly.queue.recommendations;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = RecommendationsActivity.class)
public interface RecommendationsActivity_GeneratedInjector {
  void injectRecommendationsActivity(RecommendationsActivity recommendationsActivity);
}
