/*
 * Swaps a saved access token for an authentication response, then fetches user details and, for
 * platform subscribers, saves the user and opens the launcher screen.
 * setAccessTokenAndStartExchange or the retry button calls startExchange, which shows the spinner
 * and hands the blocking request to a CallbackOp with success, failure and completion callbacks.
 * On success onTokenExchanged asks the user repository for details, and any failure shows the
 * error text with the retry and skip buttons and records an analytics event. mCall is the shared
 * in-flight marker: it is set when the request is built and cleared on completion, and
 * startExchange does nothing while it is set.
 */
package oreilly.queue.auth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quadalor.queue.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import oreilly.queue.QueueApplication;
import oreilly.queue.QueueViewController;
import oreilly.queue.analytics.AnalyticsEvent;
import oreilly.queue.analytics.AnalyticsHelper;
import oreilly.queue.app.DialogProvider;
import oreilly.queue.binding.spatula.BindView;
import oreilly.queue.binding.spatula.OnClick;
import oreilly.queue.data.entities.auth.AuthenticationResponse;
import oreilly.queue.data.entities.auth.User;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager;
import oreilly.queue.logging.QueueLogger;
import oreilly.queue.os.CallbackOp;
import oreilly.queue.utils.Activities;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ExchangeAccessTokenForJwtViewController extends QueueViewController {

    @BindView(R.id.linearlayout_exchange_buttons) private View mButtons;
    @BindView(R.id.textview_exchange_error) private TextView mErrorText;
    @BindView(R.id.progressbar_exchange_tokens) private View mSpinner;

    /**
     * Set by setAccessTokenAndStartExchange and reused unchanged by every retry.
     */
    @Nullable private String mAccessToken;
    @Nullable private Call<AuthenticationResponse> mCall;

    @Override
    public View createUi(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.viewcontroller_exchange_token_for_jwt, null);
    }

    public void setAccessTokenAndStartExchange(@Nullable String accessToken) {
        mAccessToken = accessToken;

        QueueApplication application = QueueApplication.from(getContext());

        // Without a connection no request is attempted; the error view appears and the retry
        // button can start the exchange later.
        if (application.getNetworkState().hasConnection()) {
            startExchange();
        } else {
            showError(getContext().getString(R.string.exchange_no_connection));
        }
    }

    private void saveUser(User user) throws Exception {
        QueueApplication.getInstance().getUserRepository().save(getContext(), user);
    }

    private void exchangeAccessTokenForJwt() throws Exception {

        Map<String, String> accessTokenForJwtBody = new HashMap<>();
        accessTokenForJwtBody.put("access_token", mAccessToken);

        QueueApplication application = QueueApplication.from(getContext());

        mCall = application.getServiceStore()
                .getAuthenticationService()
                .exchangeAccessTokenForJwt(accessTokenForJwtBody);

        // Retrofit's execute() is synchronous and blocks the calling thread until a response
        // arrives or an IOException is thrown.
        Response<AuthenticationResponse> response = mCall.execute();

        User user = application.getUser();

        // The raw response is recorded before any status check, so 401s and other failures are
        // captured too.
        user.analytics.recordAuthResponse(application, response);

        // an error response has no body, so the 401 check comes before the body check
        if (response != null && response.code() == 401) {
            QueueLogger.d(2506, "ExchangeAccessTokenForJwt: 401");

            AnalyticsHelper.captureLogoutEvent("ExchangeAccessTokenForJwtViewController.exchangeAccessTokenForJwt",
                    "401 when exchanging access token for JWT", application);

            // The session is ended before throwing, so the failure callback receives a
            // LoginException after logout has already run.
            application.logout();
            throw new AuthenticationViewModel.LoginException("Received 401 when exchanging access token for JWT");
        }

        // Reached for any status other than 401; a missing body and an unsuccessful code both end
        // as an IOException whose message is shown by the failure path.
        if (response != null && response.body() != null) {

            if (response.isSuccessful()) {
                // Storing the response on the shared User is the only success output;
                // onTokenExchanged then reads that same user from the application.
                user.setAuthenticationResponse(response.body());

            } else {
                throw new IOException("Unable to update your user");
            }

        } else {
            throw new IOException("Unable to update your user");
        }
    }

    // Reads the access token from a user saved in the old format, if there is one.
    public static @Nullable String getAccessTokenFromSavedUser() {
        String userJson = SharedPreferencesManager.getString("user_model", null);
        String accessToken = null;

        if (userJson != null) {

            try {

                JSONObject user = new JSONObject(userJson);

                // if the tokens violate this conditions it is likely that this is an old version of the user
                if (user.has("mAccessToken") && !user.has("authentication_response")) {
                    // The old format stores the token object as a JSON string, so it is parsed a
                    // second time; e.g. mAccessToken holding the text {"access_token":"abc"}
                    // yields abc.
                    String json = user.getString("mAccessToken");

                    if (Strings.validate(json)) {
                        JSONObject tokenDict = new JSONObject(json);

                        if (tokenDict.has("access_token")) {
                            accessToken = tokenDict.getString("access_token");
                        }
                    }
                }

            } catch (JSONException e) {
                // Malformed JSON at either level yields null instead of an exception.
                accessToken = null;
            }

        }

        return accessToken;
    }

    private void onExchangeComplete() {
        // Runs as the CallbackOp's completion callback; clearing the marker lets startExchange
        // begin a new exchange.
        mCall = null;
    }

    private void onTokenExchangeFailure(Throwable e) {
        // The exception message is formatted into the error template, so IOException and
        // LoginException texts reach the user.
        showError(getContext().getString(R.string.exchange_error_template, e.getMessage()));

        new AnalyticsEvent.Builder().addEventName("jwtForAccessTokenExchangeFailed").build().recordEvent(getContext());
    }

    private void onUserDetailsFetched() {

        QueueApplication application = QueueApplication.from(getContext());
        User user = application.getUser();

        // Only platform subscribers go on; any other user is routed to the failure display with a
        // LoginException.
        if (user.isPlatformSubscriber()) {
            // The save runs in its own CallbackOp, and the launcher intent starts straight away
            // without waiting for it.
            new CallbackOp(() -> saveUser(user)).start();
            Activities.startLauncherIntentBasedOnDeviceType(application);
        } else {
            onTokenExchangeFailure(new AuthenticationViewModel.LoginException("This is not a platform user"));
        }

        new AnalyticsEvent.Builder().addEventName("jwtForAccessTokenExchangeSuccessful").build().recordEvent(application);
    }

    private void onTokenExchanged() {
        QueueApplication application = QueueApplication.from(getContext());
        User user = application.getUser();

        // Errors from fetchUserDetails go to the same failure display as errors from the exchange
        // itself.
        application.getUserRepository().fetchUserDetails(application, user, true, this::onUserDetailsFetched, this::onTokenExchangeFailure);
    }

    @OnClick(R.id.button_exchange_retry)
    private void retry(View view) {

        new AnalyticsEvent.Builder().addEventName("jwtForAccessTokenRetried").build().recordEvent(getContext());

        QueueApplication application = QueueApplication.from(getContext());

        if (application.getNetworkState().hasConnection()) {
            startExchange();
        } else {
            DialogProvider dialogProvider = application.getDialogProvider();
            dialogProvider.showMessage(R.string.oops, R.string.exchange_no_connection);
        }
    }

    private void showError(String message) {
        mErrorText.setText(message);
        mSpinner.setVisibility(View.GONE);
        mButtons.setVisibility(View.VISIBLE);
    }

    private void showLoading() {
        // Clears any earlier error and swaps the buttons for the spinner, the inverse of
        // showError.
        mErrorText.setText("");
        mSpinner.setVisibility(View.VISIBLE);
        mButtons.setVisibility(View.GONE);
    }

    @OnClick(R.id.button_exchange_skip)
    private void skip(View view) {
        // Writes null under user_model and commits it; skip starts no exchange and does not
        // navigate.
        SharedPreferencesManager.putString("user_model", null).commit();

        new AnalyticsEvent.Builder().addEventName("jwtForAccessTokenSkipped").build().recordEvent(getContext());
    }

    private void startExchange() {

        if (mCall != null) {
            return;
        }

        showLoading();
        new CallbackOp(this::exchangeAccessTokenForJwt, this::onTokenExchanged, this::onTokenExchangeFailure, this::onExchangeComplete).start();
    }

}
