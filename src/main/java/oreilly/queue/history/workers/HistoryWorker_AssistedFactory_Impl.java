/*
 * Implements the worker's assisted factory by forwarding the runtime Context and WorkerParameters
 * to HistoryWorker_Factory, which adds the injected repository, DAO and User. The static create
 * wraps a single instance in a fixed Provider, so every lookup through it returns that same
 * factory object.
 */
package oreilly.queue.history.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HistoryWorker_AssistedFactory_Impl implements HistoryWorker_AssistedFactory {
  private final HistoryWorker_Factory delegateFactory;

  HistoryWorker_AssistedFactory_Impl(HistoryWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public HistoryWorker create(Context context, WorkerParameters params) {
    return delegateFactory.get(context, params);
  }

  public static Provider<HistoryWorker_AssistedFactory> create(
      HistoryWorker_Factory delegateFactory) {
    return InstanceFactory.create(new HistoryWorker_AssistedFactory_Impl(delegateFactory));
  }
}
