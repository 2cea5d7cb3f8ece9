/*
 * Fills the addEventToCalendarHelper field of a LiveEventDetailFragment: injectMembers takes a
 * helper from the provider and hands it to the static setter, which writes the field directly.
 */
package oreilly.queue.lots.lot_detail;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class LiveEventDetailFragment_MembersInjector implements MembersInjector<LiveEventDetailFragment> {
  private final Provider<AddEventToCalendarHelper> addEventToCalendarHelperProvider;

  public LiveEventDetailFragment_MembersInjector(
      Provider<AddEventToCalendarHelper> addEventToCalendarHelperProvider) {
    this.addEventToCalendarHelperProvider = addEventToCalendarHelperProvider;
  }

  public static MembersInjector<LiveEventDetailFragment> create(
      Provider<AddEventToCalendarHelper> addEventToCalendarHelperProvider) {
    return new LiveEventDetailFragment_MembersInjector(addEventToCalendarHelperProvider);
  }

  @Override
  public void injectMembers(LiveEventDetailFragment instance) {
    // Calling this again overwrites the field with whatever the provider returns next.
    injectAddEventToCalendarHelper(instance, addEventToCalendarHelperProvider.get());
  }

  /**
   * Assigns the field directly, so the field must be visible from this package; the annotation
   * records which field is targeted.
   */
  @InjectedFieldSignature("oreilly.queue.lots.lot_detail.LiveEventDetailFragment.addEventToCalendarHelper")
  public static void injectAddEventToCalendarHelper(LiveEventDetailFragment instance,
      AddEventToCalendarHelper addEventToCalendarHelper) {
    instance.addEventToCalendarHelper = addEventToCalendarHelper;
  }
}
