/*
 * Hilt entry point on the ActivityComponent; Hilt_SsoLoginActivity.inject casts the component to
 * this type and calls its method once per activity.
 */
package oreilly.queue.auth;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SsoLoginActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SsoLoginActivity_GeneratedInjector {
  void injectSsoLoginActivity(SsoLoginActivity ssoLoginActivity);
}
