/*
 * Supplies the view-model key string contributed by KeyModule. One stateless factory instance is
 * shared through a holder class. Both get() and the static provide() route to KeyModule.provide()
 * with a null check.
 */
package oreilly.queue.data.sources.remote.auth.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AuthorizationJwtViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AuthorizationJwtViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null,
    // since a provided value may not be null.
    return Preconditions.checkNotNullFromProvides(AuthorizationJwtViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class defers creating the shared instance until create() first touches it. The
  // JVM's class initialization makes that creation happen exactly once across threads.
  private static final class InstanceHolder {
    private static final AuthorizationJwtViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AuthorizationJwtViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
