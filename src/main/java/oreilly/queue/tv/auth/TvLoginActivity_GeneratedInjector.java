/*
 * Hilt entry point in the activity component; the activity's generated component is cast to this
 * type to inject TvLoginActivity.
 */
package oreilly.queue.tv.auth;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TvLoginActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface TvLoginActivity_GeneratedInjector {
  void injectTvLoginActivity(TvLoginActivity tvLoginActivity);
}
