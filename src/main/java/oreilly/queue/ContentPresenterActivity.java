/*
 * Activity base for content presenters; its shown behavior reports a fatal error through the
 * application's dialog provider and then closes the activity.
 */
package oreilly.queue;

import android.app.Dialog;

import com.quadalor.queue.R;

/**
 * Activity that presents a work through a {@link ContentPresenterViewController}; a work that
 * can't be shown ends it with an error message.
 */
public class ContentPresenterActivity extends QueueBaseActivity {

    /**
     * Shows the message and finishes the activity once it is dismissed.
     */
    public void showErrorMessage(int messageResId) {
        Dialog dialog = getQueueApplication().getDialogProvider().showMessage(R.string.error_title, messageResId);
        if (dialog != null) {
            dialog.setOnDismissListener(d -> finish());
        } else {
            // When no dialog is shown the activity still finishes, at once instead of on dismiss.
            finish();
        }
    }
}
