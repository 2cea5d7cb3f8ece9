/*
 * Constructs AnnotationsWorker from a context and worker parameters given at run time, plus a
 * repository and DAO taken from injected providers. The assisted factory implementation calls get,
 * which reads both providers and passes everything to newInstance. newInstance can also be called
 * directly when the dependencies are already in hand.
 */
package oreilly.queue.annotations.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.annotations.data.dao.AnnotationDao;
import oreilly.queue.annotations.domain.AnnotationRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AnnotationsWorker_Factory {
  private final Provider<AnnotationRepository> repositoryProvider;

  private final Provider<AnnotationDao> daoProvider;

  public AnnotationsWorker_Factory(Provider<AnnotationRepository> repositoryProvider,
      Provider<AnnotationDao> daoProvider) {
    this.repositoryProvider = repositoryProvider;
    this.daoProvider = daoProvider;
  }

  public static AnnotationsWorker_Factory create(
      Provider<AnnotationRepository> repositoryProvider, Provider<AnnotationDao> daoProvider) {
    return new AnnotationsWorker_Factory(repositoryProvider, daoProvider);
  }

  public static AnnotationsWorker newInstance(Context context, WorkerParameters workerParams,
      AnnotationRepository repository, AnnotationDao dao) {
    return new AnnotationsWorker(context, workerParams, repository, dao);
  }

  /**
   * Both providers are read on each call, so each worker gets whatever instances the bindings
   * yield at that moment rather than ones captured when the factory was built.
   */
  public AnnotationsWorker get(Context context, WorkerParameters workerParams) {
    return newInstance(context, workerParams, repositoryProvider.get(), daoProvider.get());
  }
}
