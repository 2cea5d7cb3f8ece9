/*
 * Declares the assisted factory Hilt uses to build AnnotationsWorker from run-time worker inputs.
 */
package oreilly.queue.annotations.workers;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface AnnotationsWorker_AssistedFactory extends WorkerAssistedFactory<AnnotationsWorker> {
}
