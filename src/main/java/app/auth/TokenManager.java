/*
 * Fetches an auth token for a username over HTTP, caches it with an expiry time, and reports
 * progress and results through one AuthCallback held by a shared singleton. begin stores the
 * callback and username and schedules work, startWorker runs submitRequest on a new thread, and
 * getToken hands out the cached token until it expires. An integer state from BaseRequest guards
 * the flow. submitRequest sets the state to 3 while the request runs, and if anything moves it
 * away from 3 before the reply is handled, the reply is dropped without onAccepted or onRejected.
 */
package app.auth;

import android.app.Application;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenManager extends BaseRequest {
    interface AuthCallback {
        void onProgress(float f);

        void onAccepted();

        void onRejected(String str);

        void onComplete();

        void onFinish();
    }

    private static final String logTag = "";

    private String token;

    private String lastError;

    private String username;

    private String serverMessage = "";

    /**
     * Starts at construction time, but getToken still returns an empty string until a token is
     * stored, because token is null until then.
     */
    private long tokenExpiry = System.currentTimeMillis();

    /**
     * Set only by begin. onError, onSuccess, reportProgress and submitRequest all dereference it,
     * so begin must run before any of them.
     */
    private AuthCallback callback;

    public static int stateCode = 7554;
    public static int flowCode = 9285;
    private static final TokenManager INSTANCE = new TokenManager();

    private TokenManager() {
    }

    public static TokenManager getInstance() {
        return INSTANCE;
    }

    @Override
    String buildUrl() {
        StringBuilder mUrl = new StringBuilder(getBaseUrl() + StringDecoder.decode(""));
        try {
            // Username and a pending server message are each added, URL-encoded, only when
            // non-empty. If encoding fails, the trace is printed and the URL is returned with
            // whatever was appended so far.
            if (username != null && !username.equals("")) {
                mUrl.append(StringDecoder.decode(""));
                mUrl.append(URLEncoder.encode(username, StringDecoder.decode("")));
            }
            if (serverMessage != null && !serverMessage.equals("")) {
                mUrl.append(StringDecoder.decode(""));
                mUrl.append(URLEncoder.encode(serverMessage, StringDecoder.decode("")));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Clearing here means a server message is carried on one built URL only.
        serverMessage = "";
        return mUrl.toString();
    }

    public synchronized String getToken() {
        // Returns an empty string, never null, when there is no token or once the current time
        // passes tokenExpiry.
        if (token != null && System.currentTimeMillis() <= tokenExpiry) {
            return token;
        }
        return "";
    }

    @Override 
    public void initialize(Application application, String userAgent, JSONObject appInfo) {
        setUp(application, userAgent);
    }

    @Override 
    protected void onError(String error) {
        Logger2.e(logTag, StringDecoder.decode("") + error);
        // onFinish is called before onRejected, the same order onSuccess uses for onComplete.
        callback.onFinish();
        callback.onRejected(error);
    }

    @Override 
    protected void onSuccess() {
        super.onSuccess();
        callback.onFinish();
        callback.onComplete();
        setState(0);
    }

    @Override 
    protected void startWorker() {
        new Thread(new Runnable() { 
            @Override
            public void run() {
                submitRequest(getDeviceName());
            }
        }).start();
    }

    @Override 
    protected void reportProgress(int progress) {
        // Maps the integer progress to tenths, so 5 is reported as 0.5.
        callback.onProgress(progress / 10.0F);
    }

    // Posts the request, stores the returned token on success and notifies the callback.
    private boolean submitRequest(String deviceName) {
        setState(3);
        String url = getBaseUrl() + StringDecoder.decode("");
        HttpURLConnection httpPost = null;
        boolean accepted = false;
        try {
            httpPost = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
            // The read timeout is 10 seconds and the connect timeout 15 seconds.
            httpPost.setReadTimeout(10000);
            httpPost.setConnectTimeout(15000);
            httpPost.setRequestMethod(StringDecoder.decode(""));
            httpPost.setUseCaches(false);
            httpPost.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
            httpPost.setRequestProperty(StringDecoder.decode(""), ClientHeaders.value());
            JSONObject uploadData = new JSONObject();
            uploadData.put(StringDecoder.decode(""), deviceName);
            uploadData.put(StringDecoder.decode(""), username);
            DataOutputStream wr = new DataOutputStream(httpPost.getOutputStream());
            wr.write(uploadData.toString().getBytes(StringDecoder.decode("")));
            wr.flush();
            wr.close();
            // Any status other than 200 keeps accepted false and records the server's response
            // message as the error.
            if (httpPost.getResponseCode() != 200) {
                lastError = httpPost.getResponseMessage();
                accepted = false;
            } else {
                BufferedReader rd = new BufferedReader(new InputStreamReader(httpPost.getInputStream()));
                StringBuffer buffer = new StringBuffer();
                // Lines are joined with no separators, which drops line breaks but leaves the JSON
                // parseable.
                while (true) {
                    String line = rd.readLine();
                    if (line == null) {
                        break;
                    }
                    buffer.append(line);
                }
                rd.close();
                JSONObject result = new JSONObject(buffer.toString());
                accepted = result.getBoolean(StringDecoder.decode(""));
                // If refreshState or another caller moved the state off 3 while the request ran,
                // the reply is ignored. Only onFinish fires, and the state is left as it is.
                if (getState() != 3) {
                    Logger2.w(logTag, StringDecoder.decode(""));
                    callback.onFinish();
                    return false;
                }
                if (accepted) {
                    token = result.getString(StringDecoder.decode(""));
                    // The lifetime is in seconds, so a lifetime of 3600 puts the expiry one hour
                    // after now.
                    tokenExpiry = System.currentTimeMillis() + getTokenLifetime() * 1000L;
                } else {
                    if (result.has(StringDecoder.decode(""))) {
                        // The server sent a message: retry with it appended to the URL.
                        serverMessage = result.getString(StringDecoder.decode(""));
                        // This path resets progress and state and schedules another attempt. It
                        // returns before the final callbacks, so neither onFinish nor onRejected
                        // fires for this attempt.
                        callback.onProgress(0.0F);
                        setState(0);
                        schedule(100L, 1);
                        return false;
                    }
                    accepted = false;
                }
                // The token itself is never logged. Only *** or null shows whether one is held.
                Logger2.d(logTag, StringDecoder.decode("") + accepted + StringDecoder.decode("") + (token != null ? "***" : null) + StringDecoder.decode("") + lastError + StringDecoder.decode("") + serverMessage);
            }
        } catch (MalformedURLException e) {
            Logger2.e(logTag, e.toString());
            lastError = StringDecoder.decode("");
            e.printStackTrace();
        } catch (ProtocolException e2) {
            Logger2.e(logTag, e2.toString());
            lastError = StringDecoder.decode("");
            e2.printStackTrace();
        } catch (IOException e3) {
            Logger2.e(logTag, e3.toString());
            lastError = StringDecoder.decode("");
            e3.printStackTrace();
        } catch (JSONException e4) {
            Logger2.e(logTag, e4.toString());
            lastError = StringDecoder.decode("");
            e4.printStackTrace();
        } finally {
            if (httpPost != null) {
                httpPost.disconnect();
            }
        }
        // Result callbacks fire only when the state is still 3, and the state then goes back to 0
        // so a later begin is accepted. onFinish follows in every case that reaches here.
        if (getState() == 3) {
            if (accepted) {
                callback.onAccepted();
            } else {
                callback.onRejected(lastError);
            }
            setState(0);
        }
        callback.onFinish();
        return accepted;
    }

    void begin(AuthCallback cb, String username) {
        callback = cb;
        // The callback is swapped in first, so even an ignored call makes the newest callback
        // receive later results. Calls made while the state is 1 or 3 start no new work.
        if (getState() == 1) {
            return;
        }
        if (getState() == 3) {
            return;
        }
        this.username = username;
        schedule(100L, 1);
    }

    void refreshState() {
        int state;
        // Moves state 1 to 2 and state 3 to 0, and leaves any other state unchanged. The move from
        // 3 to 0 makes a running submitRequest discard its reply.
        if (getState() == 1) {
            state = 2;
        } else {
            if (getState() != 3) {
                return;
            }
            state = 0;
        }
        setState(state);
    }
}
