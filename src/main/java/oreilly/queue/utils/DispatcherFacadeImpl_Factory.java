/*
 * Dagger factory for DispatcherFacadeImpl, which has no dependencies. create hands out one shared
 * factory held in a lazily loaded holder class, while get still builds a new DispatcherFacadeImpl
 * on each call.
 */
package oreilly.queue.utils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DispatcherFacadeImpl_Factory implements Factory<DispatcherFacadeImpl> {
  @Override
  public DispatcherFacadeImpl get() {
    return newInstance();
  }

  public static DispatcherFacadeImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DispatcherFacadeImpl newInstance() {
    return new DispatcherFacadeImpl();
  }

  private static final class InstanceHolder {
    private static final DispatcherFacadeImpl_Factory INSTANCE = new DispatcherFacadeImpl_Factory();
  }
}
