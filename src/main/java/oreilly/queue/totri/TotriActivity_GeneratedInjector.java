package oreilly.queue.totri;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

// This is generated code from Dagger hilt. Please be careful when making changes.

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = TotriActivity.class
)
@GeneratedEntryPoint
public interface TotriActivity_GeneratedInjector {
  /**
   * Hilt's activity component implements this; Hilt_TotriActivity calls it once to inject the
   * activity's fields.
   */
  void injectTotriActivity(TotriActivity totriActivity);
}
