/*
 * Marks the assisted factory that builds a HistoryWorker from the Context and WorkerParameters
 * supplied when the worker is created.
 */
package oreilly.queue.history.workers;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface HistoryWorker_AssistedFactory extends WorkerAssistedFactory<HistoryWorker> {
}
