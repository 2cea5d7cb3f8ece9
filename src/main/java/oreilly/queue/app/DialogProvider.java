/*
 * Builds and shows themed Material alert dialogs, progress dialogs and text prompts for one
 * Context, and tracks at most one open dialog in mDialog. Nearly every show or confirm path calls
 * dismiss first, so opening a new dialog closes the previous one. Each returns the dialog it
 * opened, or null when showing failed. Confirmations report the user's choice through
 * ConfirmationListener, and prompts return typed text through PromptListener. Unsupported-content
 * dialogs can record an analytics event, open a web page through a browser-only intent and finish
 * the calling activity.
 */
package oreilly.queue.app;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.quadalor.queue.R;

import oreilly.queue.QueueApplication;
import oreilly.queue.analytics.AnalyticsEvent;
import oreilly.queue.data.entities.chaptercollection.ChapterCollection;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.remote.networking.NetworkState;
import oreilly.queue.downloads.DownloadedContentManager;
import oreilly.queue.logging.AppLogger;

public class DialogProvider {

    /**
     * The one dialog this provider currently owns. It is replaced whenever a new dialog is shown
     * and set back to null by dismiss, so dismiss only closes the latest one.
     */
    private Dialog mDialog;
    /**
     * Context used for builders, resource lookups and the connection check. setContext swaps it
     * for later dialogs.
     */
    private Context mContext;

    public DialogProvider(Context context) {
        mContext = context;
    }

    /**
     * Returns contentType unchanged when Strings.validate accepts it, otherwise the generic
     * content label from resources, so both the message and the analytics tag always get some type
     * text.
     */
    private String contentFormat(Activity activity, String contentType) {
        return !Strings.validate(contentType) ?
                activity.getString(R.string.content) : contentType;
    }

    /**
     * The live-event-series type, matched ignoring case, uses the message variant without a type;
     * any other type is inserted into the formatted message.
     */
    private String createUnsupportedContentDialogMessage(Activity activity, String contentFormatType) {
        return contentFormatType.equalsIgnoreCase("live-event-series") ?
                activity.getString(R.string.usercontentcollections_dialog_unsupported_content_message_without_type) :
                activity.getString(R.string.usercontentcollections_dialog_unsupported_content_message, contentFormatType);
    }

    /**
     * Builds the view-on-web handler. It records the view_content_outside_app event tagged with
     * the content type, opens learnMoreUrl, then finishes the activity when closeActivity is true.
     * closeActivity is unboxed, so it must not be null.
     */
    private DialogInterface.OnClickListener createUnsupportedDialogNegativeClickListener(Activity activity, String learnMoreUrl, String contentType, Boolean closeActivity) {
        return (dialogInterface, i) -> {
            new AnalyticsEvent.Builder()
                    .addEventName("view_content_outside_app")
                    .addAttribute("content_type", contentType)
                    .build()
                    .recordEvent(mContext, "firebase");

            goToWebView(activity, learnMoreUrl);
            if (closeActivity) activity.finish();
        };
    }

    /**
     * The selector, an empty browsable http link, decides which app is resolved, so only apps that
     * handle plain web links qualify. The intent actually delivered still carries learnMoreUrl.
     * Without the selector, any app claiming that URL could take it.
     */
    private void goToWebView(Context context, String learnMoreUrl) {
        Intent browserIntent = new Intent().setAction(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(Uri.fromParts("http", "", null));
        Intent specificIntent = new Intent().setAction(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(Uri.parse(learnMoreUrl));
        specificIntent.setSelector(browserIntent);
        context.startActivity(specificIntent);
    }

    /**
     * Opens the registration page through the same browser-only path, using mContext.
     */
    private void launchRegisterBrowser() {
        goToWebView(mContext, "https://learning.example/register/");
    }

    /**
     * Receives true for the positive button and false for the negative one.
     */
    public interface ConfirmationListener {
        void onConfirmed(boolean changed);
    }

    /**
     * Receives the raw text typed into the prompt, which may be empty; the hint is never returned
     * in its place.
     */
    public interface PromptListener {
        void onStringReceived(String input);
    }

    /**
     * Resolves both ids through mContext and creates a one-button dialog without showing it or
     * tracking it.
     */
    public Dialog buildDialog(int titleResId, int messageDialogId) {
        return buildDialog(mContext.getResources().getString(titleResId),
                mContext.getResources().getString(messageDialogId));
    }

    /**
     * Closes any current dialog, then builds and shows a two-button confirmation with
     * caller-chosen labels. If the window token is invalid, for example because the activity is
     * gone, the exception is logged and null is returned; mDialog then stays null after the
     * earlier dismiss.
     */
    public Dialog confirm(String title, String message, int positiveResId, int negativeResId, ConfirmationListener listener) {
        dismiss();

        try {
            mDialog = getBuilder()
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(positiveResId, (dialog, which) -> listener.onConfirmed(true))
                    .setNegativeButton(negativeResId, (dialog, which) -> listener.onConfirmed(false))
                    .show();
            return mDialog;
        } catch (WindowManager.BadTokenException wmE) {
            AppLogger.e(wmE);

            return null;
        }
    }

    /**
     * Looks the text up through the application instance rather than mContext, then shows it as a
     * message-only confirmation.
     */
    public Dialog confirmWithMessage(int stringResId, ConfirmationListener listener) {
        QueueApplication app = QueueApplication.Companion.getInstance();
        mDialog = confirmWithMessage(app.getString(stringResId), listener);
        return mDialog;
    }

    /**
     * Exceptions from dismissing, such as a window that is already gone, are ignored. Clearing the
     * field afterwards makes repeat calls no-ops.
     */
    public void dismiss() {
        if (mDialog != null) {
            try {
                mDialog.dismiss();
            } catch (Exception ignored) {
            }

            mDialog = null;
        }
    }

    /**
     * Each call returns a fresh builder with the app's alert dialog theme over the current
     * mContext.
     */
    public MaterialAlertDialogBuilder getBuilder() {
        return new MaterialAlertDialogBuilder(mContext, R.style.OrmTheme_Dialog_Alert);
    }

    // Generate a prompt on the current activity
    public Dialog prompt(int messageId, String defaultValue, final PromptListener listener) {
        // Inflates against the app's current activity instead of mContext, and returns null when
        // there is no current activity. The dialog is created but not shown. The default value
        // only becomes the field's hint.
        Context context = QueueApplication.Companion.from(this.mContext).getCurrentActivity();

        if (context == null) {
            return null;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_email_prompt, null);

        TextView textView = (TextView) dialogView.findViewById(R.id.textview_dialog_prompt);
        textView.setText(messageId);

        final EditText editText = (EditText) dialogView.findViewById(R.id.edittext_dialog_prompt);
        editText.setHint(defaultValue);

        // Accept hands the typed text to the listener. Cancel has no handler, so it just closes
        // the dialog.
        return getBuilder().setPositiveButton(R.string.accept, (DialogInterface dialog, int button) -> {
            listener.onStringReceived(editText.getText().toString());
        })
                .setNegativeButton(R.string.cancel, null)
                .setView(dialogView)
                .create();
    }

    /**
     * Shows the prompt through show, so any earlier dialog is closed and this one becomes mDialog.
     * Returns null only when prompt found no current activity.
     */
    public Dialog showPrompt(int messageId, String defaultValue, final PromptListener listener) {
        Dialog dialog = prompt(messageId, defaultValue, listener);

        if (dialog != null) {
            show(dialog);
            // Focus on the EditText
            EditText editText = (EditText) dialog.findViewById(R.id.edittext_dialog_prompt);
            // Focus is requested in a posted task, so it runs on a later pass of the UI thread,
            // after the shown dialog's views are attached.
            editText.post(editText::requestFocus);
        }

        return dialog;
    }

    /**
     * Only dialogs built after this call use the new context; a dialog already tracked keeps the
     * one it was built with.
     */
    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Closes the previous dialog, adopts the given one and shows it unless it is already showing.
     * Any exception is logged and null is returned, though mDialog may already point at the given
     * dialog.
     */
    public Dialog show(final Dialog dialog) {
        try {
            dismiss();

            mDialog = dialog;

            if (!mDialog.isShowing()) mDialog.show();
        } catch (Exception e) {
            AppLogger.e(e);
            return null;
        }

        return mDialog;

    }

    /**
     * Returns true when it had to show an error. The network-state permission is checked first, so
     * without that permission the permission message wins even when offline. With permission but
     * no connection, the no-connection message appears. When connected, it shows nothing and
     * returns false.
     */
    public boolean showDialogOnUnavailableConnection() {
        final NetworkState networkState = QueueApplication.Companion.from(mContext).getNetworkState();

        if (!networkState.hasPermissionForNetworkState()) {
            showMessage(R.string.error_title, R.string.error_permissions_network_state);
            return true;
        } else if (!networkState.hasConnection()) {
            showMessage(R.string.error_title, R.string.error_server_no_connection);
            return true;
        }

        return false;
    }

    /**
     * Builds a one-button message and shows it through show, which handles its own failures. The
     * method returns mDialog, which after a failed show can be a dialog that never appeared.
     */
    public Dialog showMessage(String title, String message) {
        try {
            dismiss();

            mDialog = buildDialog(title, message);
            show(mDialog);
        } catch (WindowManager.BadTokenException wmE) {
            AppLogger.e("BadTokenException when showing dialog, probably bad context");
            wmE.printStackTrace();
        }
        return mDialog;
    }

    /**
     * These overloads resolve string resources through mContext and defer to the String version.
     */
    public Dialog showMessage(int titleResId, int messageResId) {
        return showMessage(mContext.getResources().getString(titleResId),
                mContext.getResources().getString(messageResId));
    }

    public Dialog showMessage(String title, int messageResId) {
        return showMessage(title, mContext.getResources().getString(messageResId));
    }

    public Dialog showMessage(int titleResId, String message) {
        return showMessage(mContext.getResources().getString(titleResId), message);
    }

    /**
     * An informational dialog whose Close button only dismisses it. It goes through show, so it
     * replaces any current dialog.
     */
    public Dialog showOfflineContentDialog() {
        DialogInterface.OnClickListener onOkClicked = (dialogInterface, i) -> dialogInterface.dismiss();
        MaterialAlertDialogBuilder builder = getBuilder();
        builder.setTitle(R.string.usercontentcollections_dialog_offline_content_title)
                .setMessage(R.string.usercontentcollections_dialog_offline_content_message)
                .setPositiveButton(R.string.close, onOkClicked);
        return show(builder.create());
    }

    /**
     * Uses the default loading text.
     */
    public Dialog showProgress() {
        return showProgress(R.string.common_ui_loading_label);
    }

    /**
     * Creates the dialog without showing it. The accept button has no listener, so pressing it
     * just closes the dialog.
     */
    private Dialog buildDialog(String title, String message) {
        return getBuilder()
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.accept, null)
                .create();
    }

    public Dialog showProgress(int messageId) {
        String message = mContext.getResources().getString(messageId);
        return showProgress(message);
    }

    /**
     * Defaults the buttons to the accept and cancel labels.
     */
    public Dialog confirm(String title, String message, ConfirmationListener listener) {
        dismiss();
        return confirm(title, message, R.string.accept, R.string.cancel, listener);
    }

    /**
     * Message-only form of the three-argument confirm, passing an empty title.
     */
    public Dialog confirm(String message, ConfirmationListener listener) {
        return confirm("", message, listener);
    }

    /**
     * Unlike confirm, a bad window token here is not caught, so the exception reaches the caller.
     */
    public Dialog confirmWithMessage(final String title,
                                     final String message,
                                     final ConfirmationListener listener) {
        dismiss();

        mDialog = getBuilder()
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.accept, (dialog, which1) -> listener.onConfirmed(true))
                .setNegativeButton(R.string.cancel, (dialog, which1) -> listener.onConfirmed(false))
                .show();

        return mDialog;
    }

    /**
     * Replaces the current dialog with a themed ProgressDialog showing the message. A bad window
     * token is silently ignored, so the caller still gets the progress dialog back even though it
     * is not on screen.
     */
    private Dialog showProgress(String message) {
        dismiss();

        ProgressDialog progressDialog = new ProgressDialog(mContext, R.style.OrmTheme_Dialog_Alert);
        mDialog = progressDialog;
        progressDialog.setMessage(message);

        try {
            mDialog.show();
        } catch (WindowManager.BadTokenException wmE) {
        }

        return mDialog;
    }

    /**
     * Same as the titled version, but with no title.
     */
    public Dialog confirmWithMessage(final String message,
                                     final ConfirmationListener listener) {
        dismiss();

        mDialog = getBuilder()
                .setMessage(message)
                .setPositiveButton(R.string.accept, (dialog, which1) -> listener.onConfirmed(true))
                .setNegativeButton(R.string.cancel, (dialog, which1) -> listener.onConfirmed(false))
                .show();

        return mDialog;
    }

    /**
     * Variant with caller-chosen button labels; it shows at once and becomes mDialog.
     */
    public Dialog confirmWithMessage(final String title,
                                     final String message,
                                     final ConfirmationListener listener,
                                     final int positiveResId,
                                     final int negativeResId) {
        dismiss();

        mDialog = getBuilder()
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveResId, (dialog, which1) -> listener.onConfirmed(true))
                .setNegativeButton(negativeResId, (dialog, which1) -> listener.onConfirmed(false))
                .show();

        return mDialog;
    }

    /**
     * Wraps the listener so the caller hears the answer first. Only an accepted prompt then opens
     * the registration page in a browser.
     */
    public Dialog showStartTrialDialog(ConfirmationListener listener) {
        return confirm(mContext.getString(R.string.start_trial_dialog_title),
                mContext.getString(R.string.start_trial_dialog_message),
                R.string.accept,
                R.string.cancel,
                (boolean changed) -> {
                    listener.onConfirmed(changed);
                    if (changed) launchRegisterBrowser();
                });
    }

    /**
     * Both buttons run the same callback, which ignores the choice. Either one removes the
     * collection's downloads and database entries for the current user, then finishes the activity
     * if one was given. The cancel listener does the same, so cancelling the dialog also removes
     * the content.
     */
    public void showDiscontinuedDialog(ChapterCollection chapterCollection, Activity context) {
        QueueApplication application = QueueApplication.Companion.from(mContext);
        confirmWithMessage(application.getResources().getString(R.string.discontinued_title_delete_title),
                application.getResources().getString(R.string.discontinued_title_confirmation),
                changed -> {
                    DownloadedContentManager.INSTANCE.removeDownloadedChapterCollectionAndDatabaseEntriesForCurrentUser(chapterCollection);
                    if (context != null) context.finish();
                }, R.string.accept, R.string.cancel).setOnCancelListener(dialog -> {
            DownloadedContentManager.INSTANCE.removeDownloadedChapterCollectionAndDatabaseEntriesForCurrentUser(chapterCollection);
            if (context != null) context.finish();
        });
    }

    /**
     * Uses the built-in information URL and keeps the activity open.
     */
    public Dialog showUnsupportedContentDialog(Activity activity, String contentFormatType) {
        return showUnsupportedContentDialog(activity, contentFormatType, false);
    }

    /**
     * Uses the given URL and keeps the activity open.
     */
    public Dialog showUnsupportedContentDialog(Activity activity, String contentFormatType, String learnMoreUrl) {
        return showUnsupportedContentDialog(activity, contentFormatType, false, learnMoreUrl);
    }

    /**
     * Reorders the arguments into the primitive-boolean overload; a null closeActivity fails on
     * unboxing.
     */
    public Dialog showUnsupportedContentDialog(Activity activity, String contentFormatType, String learnMoreUrl, Boolean closeActivity) {
        return showUnsupportedContentDialog(activity, contentFormatType, closeActivity, learnMoreUrl);
    }

    /**
     * Example: when Strings.validate rejects contentFormatType, the generic label goes into both
     * the message and the analytics tag. The dismiss button finishes the activity only when
     * closeActivity is true. View on web records the event, opens learnMoreUrl and may also finish
     * the activity.
     */
    public Dialog showUnsupportedContentDialog(Activity activity, String contentFormatType, boolean closeActivity, String learnMoreUrl) {
        String contentType = contentFormat(activity, contentFormatType);
        String message = createUnsupportedContentDialogMessage(activity, contentType);

        DialogInterface.OnClickListener onDismiss = (dialogInterface, i) -> {
            if (closeActivity) activity.finish();
        };

        DialogInterface.OnClickListener onViewOnWeb = createUnsupportedDialogNegativeClickListener(activity, learnMoreUrl, contentType, closeActivity);

        MaterialAlertDialogBuilder builder = getBuilder();

        builder.setTitle(R.string.usercontentcollections_dialog_unsupported_content_title)
                .setMessage(message)
                .setPositiveButton(R.string.usercontentcollections_dialog_unsupported_content_dismiss, onDismiss)
                .setNegativeButton(R.string.usercontentcollections_dialog_unsupported_content_view_on_web, onViewOnWeb);

        return show(builder.create());
    }

    /**
     * Same flow as the URL overload, but with accept and learn-more labels and the information URL
     * from resources.
     */
    public Dialog showUnsupportedContentDialog(Activity activity, String contentFormatType, boolean closeActivity) {
        String contentType = contentFormat(activity, contentFormatType);
        String message = createUnsupportedContentDialogMessage(activity, contentType);

        DialogInterface.OnClickListener onDismiss = (dialogInterface, i) -> {
            if (closeActivity) activity.finish();
        };

        DialogInterface.OnClickListener onLearnMore = createUnsupportedDialogNegativeClickListener(activity,
                activity.getString(R.string.url_unsupported_content_information),
                contentType,
                closeActivity);

        MaterialAlertDialogBuilder builder = getBuilder();
        builder.setTitle(R.string.usercontentcollections_dialog_unsupported_content_title)
                .setMessage(message)
                .setPositiveButton(R.string.accept, onDismiss)
                .setNegativeButton(R.string.learn_more, onLearnMore);

        return show(builder.create());
    }

    /**
     * Adapter for callers that care only about acceptance: a false answer is dropped, and
     * onAffirmative runs only for true.
     */
    public static abstract class AffirmativeConfirmationListener implements ConfirmationListener {
        @Override
        public void onConfirmed(boolean changed) {
            if (changed) {
                onAffirmative();
            }
        }

        public abstract void onAffirmative();
    }
}
