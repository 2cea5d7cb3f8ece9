/*
 * Composes a feedback email whose body reports the app version name, device model, Android
 * release, display language and default time zone. It addresses the email to a recipient read from
 * resources and opens it through Email, which shows a dialog when no email client can accept it.
 */
package oreilly.queue.feedback;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import com.quadalor.queue.R;

import java.util.Locale;
import java.util.TimeZone;

import oreilly.queue.QueueApplication;
import oreilly.queue.email.Email;

import org.joda.time.DateTimeZone;

public class Feedback {
    public static void sendFeedbackEmail(Context context) {
        String version;

        // Any failure while reading package info falls back to a readable placeholder, so the
        // email still opens.
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception exception) {
            version = "Unable to determine";
        }

        // These are positional format arguments, so their order must match the placeholders in
        // feedback_email_prompt. The time zone is converted to a Joda DateTimeZone and inserted in
        // its string form.
        final String body = context.getResources().getString(
                R.string.feedback_email_prompt,
                version,
                Build.MODEL,
                Build.VERSION.RELEASE,
                Locale.getDefault().getDisplayLanguage(),
                DateTimeZone.forTimeZone(TimeZone.getDefault())
        );

        final Resources resources = context.getResources();
        final Email emailMessage = new Email();

        emailMessage.setRecipients(new String[]{
                resources.getString(R.string.feedback_email_address)
        });

        emailMessage.setSubject(resources.getString(R.string.feedback_email_subject));
        emailMessage.setMessageBody(body);
        emailMessage.setErrorHandler(exception ->
                QueueApplication.Companion.from(context).getDialogProvider().showMessage(
                        R.string.feedback_no_email_client_label,
                        R.string.feedback_no_email_client_message
                )
        );

        emailMessage.open(context);
    }
}
