/*
 * Collects the parts of an email (recipients, subject, body, chooser title and an optional error
 * callback) through plain setters. open then builds a mailto SENDTO intent from them, launches it
 * through a system chooser and routes a launch failure to the callback.
 */
package oreilly.queue.email;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import oreilly.queue.functional.ErrorHandler;

public class Email {
    /**
     * URI scheme that limits the SENDTO intent to apps that handle email.
     */
    public static final String MAILTO = "mailto";

    private String[] mRecipients;
    private String mSubject;
    private String mMessageBody;
    private String mChooserLabel;
    private ErrorHandler mErrorHandler;

    public String getChooserLabel() {
        return mChooserLabel;
    }

    public ErrorHandler getErrorHandler() {
        return mErrorHandler;
    }

    public String getMessageBody() {
        return mMessageBody;
    }

    public String[] getRecipients() {
        return mRecipients;
    }

    public String getSubject() {
        return mSubject;
    }

    /**
     * Reads the fields at call time, so the setters must run before open. Fields left unset go
     * into the intent as null extras.
     */
    public void open(Context context) {
        final Intent intent = new Intent(Intent.ACTION_SENDTO);
        // An empty address gives the bare mailto: URI. The recipients travel in EXTRA_EMAIL
        // instead.
        intent.setData(Uri.fromParts(MAILTO, "", null));
        intent.putExtra(Intent.EXTRA_EMAIL, mRecipients);
        intent.putExtra(Intent.EXTRA_SUBJECT, mSubject);
        intent.putExtra(Intent.EXTRA_TEXT, mMessageBody);

        try {
            context.startActivity(Intent.createChooser(intent, mChooserLabel));
        } catch (ActivityNotFoundException exception) {
            // With no handler set, the failure is swallowed and the user sees nothing.
            if (mErrorHandler != null) {
                mErrorHandler.onError(exception);
            }
        }
    }

    public void setChooserLabel(String chooserLabel) {
        mChooserLabel = chooserLabel;
    }

    public void setErrorHandler(ErrorHandler errorHandler) {
        mErrorHandler = errorHandler;
    }

    public void setMessageBody(String messageBody) {
        mMessageBody = messageBody;
    }

    public void setRecipients(String[] recipients) {
        mRecipients = recipients;
    }

    public void setSubject(String subject) {
        mSubject = subject;
    }
}
