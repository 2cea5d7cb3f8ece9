/*
 * Dagger factory that constructs AudiobookViewModel from five dependencies: the audio service
 * connection, UserRepositoryV2, the SleepModeDao, the progress repository and a Context carrying
 * the application-context qualifier. The five providers are stored at construction. Each get pulls
 * one value from each provider, in the order of the view model's constructor, and passes them to
 * newInstance. No scope is set, so every get call builds a new view model.
 */
package oreilly.queue.audiobooks;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.audiobooks.sleepmode.domain.dao.SleepModeDao;
import oreilly.queue.data.sources.UserRepositoryV2;
import oreilly.queue.progress.data.repository.ProgressRepository;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AudiobookViewModel_Factory implements Factory<AudiobookViewModel> {
  private final Provider<AudioServiceConnection> audioServiceConnectionProvider;

  private final Provider<UserRepositoryV2> userRepositoryProvider;

  private final Provider<SleepModeDao> sleepModeDaoProvider;

  private final Provider<ProgressRepository> progressRepositoryProvider;

  // According to the qualifier metadata, this supplies the application-level Context rather than
  // an arbitrary one.
  private final Provider<Context> contextProvider;

  public AudiobookViewModel_Factory(Provider<AudioServiceConnection> audioServiceConnectionProvider,
      Provider<UserRepositoryV2> userRepositoryProvider,
      Provider<SleepModeDao> sleepModeDaoProvider,
      Provider<ProgressRepository> progressRepositoryProvider, Provider<Context> contextProvider) {
    this.audioServiceConnectionProvider = audioServiceConnectionProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.sleepModeDaoProvider = sleepModeDaoProvider;
    this.progressRepositoryProvider = progressRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AudiobookViewModel get() {
    // Each get queries all five providers once, in constructor order. Adding a constructor
    // parameter means adding a field, a constructor and create argument, and a slot in this call
    // and in newInstance.
    return newInstance(audioServiceConnectionProvider.get(), userRepositoryProvider.get(), sleepModeDaoProvider.get(), progressRepositoryProvider.get(), contextProvider.get());
  }

  public static AudiobookViewModel_Factory create(
      Provider<AudioServiceConnection> audioServiceConnectionProvider,
      Provider<UserRepositoryV2> userRepositoryProvider,
      Provider<SleepModeDao> sleepModeDaoProvider,
      Provider<ProgressRepository> progressRepositoryProvider, Provider<Context> contextProvider) {
    return new AudiobookViewModel_Factory(audioServiceConnectionProvider, userRepositoryProvider, sleepModeDaoProvider, progressRepositoryProvider, contextProvider);
  }

  public static AudiobookViewModel newInstance(
      AudioServiceConnection audioServiceConnection, UserRepositoryV2 userRepository,
      SleepModeDao sleepModeDao, ProgressRepository progressRepository, Context context) {
    return new AudiobookViewModel(audioServiceConnection, userRepository, sleepModeDao, progressRepository, context);
  }
}
