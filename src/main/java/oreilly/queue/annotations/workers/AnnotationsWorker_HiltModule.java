/*
 * Registers the AnnotationsWorker assisted factory in the singleton component's map of worker
 * factories, keyed by the worker's fully qualified class name. A Hilt worker factory can then find
 * it from the class name WorkManager asks for.
 */
package oreilly.queue.annotations.workers;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = AnnotationsWorker.class
)
public interface AnnotationsWorker_HiltModule {
  /**
   * The key must match the worker class's name exactly, or the lookup finds no factory.
   */
  @StringKey("oreilly.queue.annotations.workers.AnnotationsWorker")
  @Binds
  @IntoMap
  WorkerAssistedFactory<? extends ListenableWorker> bind(AnnotationsWorker_AssistedFactory factory);
}
