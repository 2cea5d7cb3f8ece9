/*
 * Activity base that, on every resume, checks that the application has a valid user. If so it
 * resumes interrupted external storage work and usage-event batch posting; if not it logs the
 * reason, records a logout event, logs out and opens the launcher screen.
 */
package oreilly.queue;

import oreilly.queue.analytics.AnalyticsHelper;
import oreilly.queue.logging.AppLogger;
import oreilly.queue.utils.Activities;

public class QueueAuthorizedActivity extends QueueBaseActivity {

  @Override
  public void onResume() {
    super.onResume();
    AppLogger.d(2914, "QueueAuthorizedActivity onResume");

    QueueApplication application = QueueApplication.Companion.from(this);

    // Checked on each resume, so a user who becomes invalid while the activity is paused is logged
    // out on return.
    if (application.hasValidUser()) {
      AppLogger.d(2914, "QueueAuthorizedActivity onResume: user is valid");
      application.offerToResumeExternalStorageIfInterrupted();
      application.getUsageEventManager().resumeBatchPosting();
    } else {
      AppLogger.d(2914, "QueueAuthorizedActivity onResume: logout");
      AppLogger.d(2914, "QueueAuthorizedActivity onResume: valid user? " + application.hasValidUser());
      AnalyticsHelper.captureLogoutEvent("QueueAuthorizedActivity.onResume", "User is not valid (application.hasValidUser=" + application.hasValidUser() + ")", this);
      application.logout(false);
      // Starts the launcher screen that suits the device type after logout.
      Activities.startLauncherIntentBasedOnDeviceType(this);
    }
  }
}
