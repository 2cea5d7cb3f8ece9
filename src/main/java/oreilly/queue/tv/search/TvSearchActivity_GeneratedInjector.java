/*
 * Entry point installed in the activity component whose one method fills a TvSearchActivity's
 * fields; Hilt_TvSearchActivity casts its component to this type to call it.
 */
package oreilly.queue.tv.search;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TvSearchActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface TvSearchActivity_GeneratedInjector {
  void injectTvSearchActivity(TvSearchActivity tvSearchActivity);
}
