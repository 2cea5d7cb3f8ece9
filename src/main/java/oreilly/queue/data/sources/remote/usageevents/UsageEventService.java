package oreilly.queue.data.sources.remote.usageevents;

import java.util.List;

import oreilly.queue.data.entities.usageevents.UsageEvent;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UsageEventService {
    // Response header keys returned from the API, which contain batch size and post interval values
    String RESPONSE_HEADER_KEY_BATCH_SIZE = "usage-batch-size";
    /**
     * The remaining keys also name response headers the server uses to tune posting timeout and
     * event interval.
     */
    String RESPONSE_HEADER_KEY_POST_INTERVAL = "post-events-interval";
    String RESPONSE_HEADER_KEY_POST_TIMEOUT = "usage-post-timeout";
    String RESPONSE_HEADER_KEY_USAGE_EVENT_INTERVAL = "usage-event-interval";

    /**
     * Posts a whole batch in one request. The response body is read as a list of UsageEvent.
     */
    @POST("usage-event/")
    Call<List<UsageEvent>> postUsageEvent(@Body List<UsageEvent> usageEvents);
}
