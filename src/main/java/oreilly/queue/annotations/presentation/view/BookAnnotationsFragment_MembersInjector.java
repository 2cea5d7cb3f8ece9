/*
 * Fills the analyticsFacadeTotriView field of an already constructed BookAnnotationsFragment:
 * injectMembers fetches a value from the provider and passes it to the static setter, which
 * assigns the field directly. That direct assignment requires the field to be non-private and
 * visible from this package.
 */
package oreilly.queue.annotations.presentation.view;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import oreilly.queue.totri.AnalyticsFacadeTotriView;

@QualifierMetadata
@DaggerGenerated
public final class BookAnnotationsFragment_MembersInjector implements MembersInjector<BookAnnotationsFragment> {
  private final Provider<AnalyticsFacadeTotriView> analyticsFacadeTotriViewProvider;

  public BookAnnotationsFragment_MembersInjector(
      Provider<AnalyticsFacadeTotriView> analyticsFacadeTotriViewProvider) {
    this.analyticsFacadeTotriViewProvider = analyticsFacadeTotriViewProvider;
  }

  public static MembersInjector<BookAnnotationsFragment> create(
      Provider<AnalyticsFacadeTotriView> analyticsFacadeTotriViewProvider) {
    return new BookAnnotationsFragment_MembersInjector(analyticsFacadeTotriViewProvider);
  }

  @Override
  public void injectMembers(BookAnnotationsFragment instance) {
    // The provider is asked again on each injectMembers call, so injecting the same fragment twice
    // can replace the field with a different object.
    injectAnalyticsFacadeTotriView(instance, analyticsFacadeTotriViewProvider.get());
  }

  @InjectedFieldSignature("oreilly.queue.annotations.presentation.view.BookAnnotationsFragment.analyticsFacadeTotriView")
  public static void injectAnalyticsFacadeTotriView(BookAnnotationsFragment instance,
      AnalyticsFacadeTotriView analyticsFacadeTotriView) {
    instance.analyticsFacadeTotriView = analyticsFacadeTotriView;
  }
}
