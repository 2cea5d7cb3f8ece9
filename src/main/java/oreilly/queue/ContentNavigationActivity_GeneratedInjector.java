/*
 * Declares the member-injection method that the activity component implements for
 * ContentNavigationActivity.
 */
package oreilly.queue;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point on the activity component; Hilt_ContentNavigationActivity casts the component to this type
 * to inject fields.
 */
@OriginatingElement(
    topLevelClass = ContentNavigationActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ContentNavigationActivity_GeneratedInjector {
  /**
   * Sets the activity's injected fields and methods from the component's bindings.
   */
  void injectContentNavigationActivity(ContentNavigationActivity contentNavigationActivity);
}
