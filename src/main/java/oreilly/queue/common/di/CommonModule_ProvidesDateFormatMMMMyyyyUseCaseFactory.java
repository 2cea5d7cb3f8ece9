/*
 * Dagger factory for DateFormatMMMyyyyUseCase, a binding with no inputs. get delegates to the
 * module's providesDateFormatMMMMyyyyUseCase and checks that the result is non-null.
 */
package oreilly.queue.common.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import oreilly.queue.common.use_case.DateFormatMMMyyyyUseCase;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CommonModule_ProvidesDateFormatMMMMyyyyUseCaseFactory implements Factory<DateFormatMMMyyyyUseCase> {
  @Override
  public DateFormatMMMyyyyUseCase get() {
    return providesDateFormatMMMMyyyyUseCase();
  }

  public static CommonModule_ProvidesDateFormatMMMMyyyyUseCaseFactory create() {
    // The factory holds no state, so create hands out one shared instance. The holder class builds
    // it lazily on first access.
    return InstanceHolder.INSTANCE;
  }

  public static DateFormatMMMyyyyUseCase providesDateFormatMMMMyyyyUseCase() {
    return Preconditions.checkNotNullFromProvides(CommonModule.INSTANCE.providesDateFormatMMMMyyyyUseCase());
  }

  private static final class InstanceHolder {
    private static final CommonModule_ProvidesDateFormatMMMMyyyyUseCaseFactory INSTANCE = new CommonModule_ProvidesDateFormatMMMMyyyyUseCaseFactory();
  }
}
