/*
 * Turns a throwable into a user-facing download-failure message that joins an error label and the
 * throwable's message.
 */
package oreilly.queue.app;

import com.quadalor.queue.R;

import oreilly.queue.QueueApplication;

public class QueueMessages {
    public static String describeException(Throwable ex) {
        QueueApplication app = QueueApplication.Companion.getInstance();

        return app.getString(R.string.error_download_failure_message,
                app.getString(R.string.error_message_label), ex.getMessage());
    }
}
