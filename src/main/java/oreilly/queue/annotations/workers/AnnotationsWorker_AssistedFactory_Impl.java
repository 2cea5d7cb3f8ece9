/*
 * Implements that assisted factory by passing the context and worker parameters to
 * AnnotationsWorker_Factory, which adds the injected repository and DAO.
 */
package oreilly.queue.annotations.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class AnnotationsWorker_AssistedFactory_Impl implements AnnotationsWorker_AssistedFactory {
  private final AnnotationsWorker_Factory delegateFactory;

  AnnotationsWorker_AssistedFactory_Impl(AnnotationsWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AnnotationsWorker create(Context context, WorkerParameters parameters) {
    return delegateFactory.get(context, parameters);
  }

  /**
   * Wraps a single implementation in a Provider that returns that same instance on every get, so
   * all lookups share one factory object.
   */
  public static Provider<AnnotationsWorker_AssistedFactory> create(
      AnnotationsWorker_Factory delegateFactory) {
    return InstanceFactory.create(new AnnotationsWorker_AssistedFactory_Impl(delegateFactory));
  }
}
