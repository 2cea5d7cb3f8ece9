/*
 * Provides the builder entry point the application calls, but build always throws
 * UnsupportedOperationException and the builder ignores the module, so startup that reaches it
 * fails until the Dagger pass writes this class.
 */
package oreilly.queue;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

/**
 * Placeholder for the first javac pass only: the Dagger pass over QueueApplication_HiltComponents
 * writes the real component in its place.
 */
public final class DaggerQueueApplication_HiltComponents_SingletonC {
  private DaggerQueueApplication_HiltComponents_SingletonC() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public Builder applicationContextModule(ApplicationContextModule module) {
      return this;
    }

    public QueueApplication_HiltComponents.SingletonC build() {
      throw new UnsupportedOperationException("the Dagger pass has not run");
    }
  }
}
