/*
 * Adds the HistoryWorker assisted factory to a string-keyed map in the singleton component, keyed
 * by the worker's fully qualified class name. A worker factory that looks workers up by class name
 * can then find it, as long as the key string matches HistoryWorker's real name.
 */
package oreilly.queue.history.workers;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = HistoryWorker.class
)
@Module
@InstallIn(SingletonComponent.class)
public interface HistoryWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("oreilly.queue.history.workers.HistoryWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(HistoryWorker_AssistedFactory factory);
}
