package oreilly.queue.audiobooks.sleepmode.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.audiobooks.AudioServiceConnection;
import oreilly.queue.audiobooks.playbackspeed.domain.dao.PlaybackSpeedDao;
import oreilly.queue.audiobooks.sleepmode.domain.dao.SleepModeDao;
import oreilly.queue.audiobooks.sleepmode.domain.usecase.SleepModeEndChapterFormatterUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BottomSheetPlayerSleepModeViewModel_Factory implements Factory<BottomSheetPlayerSleepModeViewModel> {
  /**
   * Each dependency is held as a Provider, not as a value, so none of them is resolved until get()
   * builds a ViewModel.
   */
  private final Provider<SleepModeDao> daoProvider;

  private final Provider<PlaybackSpeedDao> playbackSpeedDaoProvider;

  private final Provider<AudioServiceConnection> audioServiceConnectionProvider;

  private final Provider<SleepModeEndChapterFormatterUseCase> sleepModeEndChapterFormatterUseCaseProvider;

  /**
   * This provider yields the analytics facade defined in this package, not OrmAnalytics directly.
   */
  private final Provider<AnalyticsFacadePlayerSleepModelViewModel> analyticsProvider;

  public BottomSheetPlayerSleepModeViewModel_Factory(Provider<SleepModeDao> daoProvider,
      Provider<PlaybackSpeedDao> playbackSpeedDaoProvider,
      Provider<AudioServiceConnection> audioServiceConnectionProvider,
      Provider<SleepModeEndChapterFormatterUseCase> sleepModeEndChapterFormatterUseCaseProvider,
      Provider<AnalyticsFacadePlayerSleepModelViewModel> analyticsProvider) {
    this.daoProvider = daoProvider;
    this.playbackSpeedDaoProvider = playbackSpeedDaoProvider;
    this.audioServiceConnectionProvider = audioServiceConnectionProvider;
    this.sleepModeEndChapterFormatterUseCaseProvider = sleepModeEndChapterFormatterUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public BottomSheetPlayerSleepModeViewModel get() {
    // The providers are resolved left to right in constructor-argument order. A provider that
    // throws stops construction before any later dependency is fetched.
    return newInstance(daoProvider.get(), playbackSpeedDaoProvider.get(), audioServiceConnectionProvider.get(), sleepModeEndChapterFormatterUseCaseProvider.get(), analyticsProvider.get());
  }

  public static BottomSheetPlayerSleepModeViewModel_Factory create(
      Provider<SleepModeDao> daoProvider, Provider<PlaybackSpeedDao> playbackSpeedDaoProvider,
      Provider<AudioServiceConnection> audioServiceConnectionProvider,
      Provider<SleepModeEndChapterFormatterUseCase> sleepModeEndChapterFormatterUseCaseProvider,
      Provider<AnalyticsFacadePlayerSleepModelViewModel> analyticsProvider) {
    return new BottomSheetPlayerSleepModeViewModel_Factory(daoProvider, playbackSpeedDaoProvider, audioServiceConnectionProvider, sleepModeEndChapterFormatterUseCaseProvider, analyticsProvider);
  }

  /**
   * The parameter order must match the BottomSheetPlayerSleepModeViewModel constructor exactly,
   * because both create paths funnel through this method.
   */
  public static BottomSheetPlayerSleepModeViewModel newInstance(SleepModeDao dao,
      PlaybackSpeedDao playbackSpeedDao, AudioServiceConnection audioServiceConnection,
      SleepModeEndChapterFormatterUseCase sleepModeEndChapterFormatterUseCase,
      AnalyticsFacadePlayerSleepModelViewModel analytics) {
    return new BottomSheetPlayerSleepModeViewModel(dao, playbackSpeedDao, audioServiceConnection, sleepModeEndChapterFormatterUseCase, analytics);
  }
}
