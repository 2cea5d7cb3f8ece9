/*
 * Records analytics events for JWT refresh attempts and authentication responses. Each method
 * builds an AnalyticsEvent through builder(), names it, attaches request or response details
 * serialized with the shared Gson instance, and calls recordEvent(context); details that cannot be
 * obtained stay "unknown".
 */
package oreilly.queue.analytics;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import oreilly.queue.data.entities.auth.AuthenticationResponse;
import oreilly.queue.data.sources.remote.auth.JwtRefreshError;
import oreilly.queue.data.sources.remote.networking.ServiceGenerator;

import retrofit2.Response;

public class UserAnalyticsHelper {
    private static final String UNKNOWN = "unknown";

    private final Gson gson;

    public UserAnalyticsHelper() {
        this.gson = ServiceGenerator.getGson();
    }

    public AnalyticsEvent.Builder builder() {
        return new AnalyticsEvent.Builder();
    }

    public void recordJwtRefreshStart(Context context, Map<String, String> requestBody) {
        // A map such as {grant=x} is recorded as the JSON string {"grant":"x"}.
        builder().addEventName("jwtRefreshStarted")
                .addAttribute("refreshJwtRequestBody", gson.toJson(requestBody))
                .build()
                .recordEvent(context);
    }

    public void recordJwtRefreshResponse(Context context, Response<AuthenticationResponse> response) {
        // Starts from the failure case; a null response keeps this name and all three values as
        // unknown.
        String name = "jwtRefreshFailed";
        String responseBody = UNKNOWN;
        String responseCode = UNKNOWN;
        String responseExplanation = UNKNOWN;

        if (response != null) {
            responseCode = Integer.toString(response.code());
            responseExplanation = response.message();

            if (response.isSuccessful()) {
                if (response.body() != null) {
                    // A successful response with no body still counts as jwtRefreshSuccessful,
                    // with the body left unknown.
                    responseBody = gson.toJson(response.body().redact());
                }

                name = "jwtRefreshSuccessful";
            } else {
                try {
                    if (response.errorBody() != null) {
                        // The raw error body is recorded, and if it parses as JwtRefreshError its
                        // message is appended, e.g. "Unauthorized: token expired".
                        responseBody = response.errorBody().string();
                        JwtRefreshError error = gson.fromJson(responseBody, JwtRefreshError.class);

                        if (error != null) {
                            responseExplanation = responseExplanation + ": " + error.getMessage();
                        }
                    }
                } catch (IOException e) {
                    // If reading the error body fails, the body stays unknown and the explanation
                    // ends in ": unknown reason".
                    responseExplanation = responseExplanation + ": unknown reason";
                }
            }
        }

        builder().addEventName(name)
                .addAttribute("refreshJwtResponseBody", responseBody)
                .addAttribute("refreshJwtResponseCode", responseCode)
                .addAttribute("refreshJwtResponseExplanation", responseExplanation)
                .build()
                .recordEvent(context);
    }

    /**
     * Records the exception's canonical class name and its message, which may be null.
     */
    public void recordJwtRefreshRaised(Context context, Exception e) {
        builder().addEventName("jwtRefreshRaised")
                .addAttribute("refreshJwtException", e.getClass().getCanonicalName())
                .addAttribute("refreshJwtExceptionMessage", e.getMessage())
                .build()
                .recordEvent(context);
    }

    public void recordAuthResponse(Context context, Response<AuthenticationResponse> response) {
        String authResponseStatus = UNKNOWN;
        String authResponseBody = UNKNOWN;

        if (response != null) {
            authResponseStatus = Integer.toString(response.code());
            // Retrofit returns a null body for unsuccessful responses, so for those only the
            // status code is recorded.
            if (response.body() != null) {
                authResponseBody = gson.toJson(response.body().redact());
            }
        }

        builder().addEventName("authResponseReceived")
                .addAttribute("authResponseBody", authResponseBody)
                .addAttribute("authResponseStatus", authResponseStatus)
                .build()
                .recordEvent(context);
    }
}
