/*
 * Shows a content-unavailable dialog through the application's DialogProvider, whose positive
 * button opens a support feedback email and whose negative button has no action of its own.
 */
package oreilly.queue.data.entities.auth;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.quadalor.queue.R;

import oreilly.queue.QueueApplication;
import oreilly.queue.app.DialogProvider;
import oreilly.queue.feedback.Feedback;

public class Users {

    public static void showContentUnavailableDialog(Context context, DialogInterface.OnDismissListener onDismissListener) {
        DialogProvider dialogProvider = QueueApplication.from(context).getDialogProvider();

        Dialog dialog = dialogProvider.getBuilder()
                .setTitle(R.string.content_access_unavailable)
                .setMessage(R.string.content_access_unavailable_message)
                .setPositiveButton(R.string.login_contact_support, (dialogInterface, i) -> {
                    Feedback.sendFeedbackEmail(context);
                })
                .setNegativeButton(R.string.cancel, null)
                .create();

        // The caller's listener is attached to the created dialog before it is handed to the
        // provider, so it is in place for any dismissal.
        dialog.setOnDismissListener(onDismissListener);

        dialogProvider.show(dialog);
    }

}
