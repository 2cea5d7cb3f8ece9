/*
 * Fills a UserProgress from a JSON object key by key, and writes one back, through hooks of a
 * polymorphic base adapter. A new instance is created, each key is offered to processToken, and
 * postProcessing lets the progress-values object decorate its owning response. Percentages arrive
 * on a 0–100 scale and are stored as fractions. Nested "sections" are read and written recursively
 * through the adapter the app-wide Gson returns for UserProgress.
 */
package oreilly.queue.data.sources.remote.serialization;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oreilly.queue.data.entities.usercontent.UserProgress;
import oreilly.queue.data.entities.utils.CollectionUtils;
import oreilly.queue.data.entities.utils.Dates;
import oreilly.queue.data.sources.remote.networking.ServiceGenerator;

/**
 * Work progress types adapter
 */
public class UserProgressTypeAdapter extends PolymorphicTypeAdapter<UserProgress> {

    @Override
    public UserProgress createNewInstance() {
        return new UserProgress();
    }

    @Override
    public void postProcessing(UserProgress userProgressResponse) {
        // The values object is taken from the same response it decorates, so both refer to one
        // parsed object.
        userProgressResponse.getUserProgressValues().decorateUserProgressResponse(userProgressResponse);
    }

    /**
     * Returns true only when this method consumed the value. For an unknown key it returns false
     * without reading, so callers such as the work adapter can try other handlers at the same
     * reader position.
     */
    @Override
    public boolean processToken(UserProgress userProgressResponse, String name, JsonReader in) throws IOException {
        switch (name) {
            case "total_scrolling_progress_percentage":
                // Scales down by 100: a JSON value of 75 is stored as 0.75. Every percentage case
                // below uses the same scaling.
                userProgressResponse.getUserProgressValues().setTotalScrollingPercentage(in.nextDouble() / 100);
                return true;
            case "total_time_progress_percentage":
                userProgressResponse.getUserProgressValues().setTotalTimePercentage(in.nextDouble() / 100);
                return true;
            case "overall_progress_percentage":
                userProgressResponse.getUserProgressValues().setTotalProgressPercentage(in.nextDouble() / 100);
                return true;
            case "latest_time_progress_end_percentage":
                userProgressResponse.getUserProgressValues().setTimeEndPercentage(in.nextDouble() / 100);
                return true;
            case "latest_scrolling_progress_end_percentage":
                userProgressResponse.getUserProgressValues().setScrollingEndPercentage(in.nextDouble() / 100);
                return true;

            case "latest_usage_datetime":
                // Date strings are parsed by Dates.stringToDate before being stored on the
                // response itself, not on the values object.
                userProgressResponse.setLatestUsageDateTime(Dates.stringToDate(in.nextString()));
                return true;
            case "history_latest_usage_datetime":
                userProgressResponse.setHistoryLatestUsageDatetime(Dates.stringToDate(in.nextString()));
                return true;

            case "content":
                userProgressResponse.setReferenceId(in.nextString());
                return true;
            case "content_is_the_work":
                userProgressResponse.setContentIsTheWork(in.nextBoolean());
                return true;
            case "sections":
                in.beginArray();
                List<UserProgress> sectionsUserProgresses = new ArrayList<>();
                // Fetches Gson's registered adapter for UserProgress instead of using this
                // instance, so each section is read by whatever adapter that Gson holds. Sections
                // may themselves contain sections.
                TypeAdapter<UserProgress> typeAdapter = ServiceGenerator.getGson().getAdapter(UserProgress.class);
                while (in.hasNext()) {
                    UserProgress next = typeAdapter.read(in);
                    sectionsUserProgresses.add(next);
                }
                // Replaces any earlier sections. An empty array gives an empty list, not null.
                userProgressResponse.setSectionsUserProgresses(sectionsUserProgresses);
                in.endArray();
                return true;
            default:
                // Nothing is read here, so the caller must consume or skip this value.
                return false;
        }
    }

    @Override
    public void writeTokens(JsonWriter out, UserProgress userProgressResponse) throws IOException {
        // A null progress writes no keys, leaving the surrounding object without progress fields.
        // The enclosing object is opened by the caller, since only names and values are written
        // here.
        if (userProgressResponse == null) {
            return;
        }

        out.name("content").value(userProgressResponse.getReferenceId());
        out.name("content_is_the_work").value(userProgressResponse.isContentIsTheWork());
        // When the content is not the work itself, scrolling fields are written and the time
        // percentage is a fixed -100. Otherwise only the overall percentage is sent. Multiplying
        // by 100 reverses the read scaling: 0.75 goes out as 75.0.
        if (!userProgressResponse.isContentIsTheWork()) {
            out.name("latest_scrolling_progress_end_percentage").value(userProgressResponse.getLatestProgressEndPercentage() * 100);
            out.name("total_time_progress_percentage").value(-100);
            out.name("total_scrolling_progress_percentage").value(userProgressResponse.getTotalProgressPercentage() * 100);
        } else {
            out.name("overall_progress_percentage").value(userProgressResponse.getTotalProgressPercentage() * 100);
        }
        out.name("latest_usage_datetime").value(Dates.dateToString(userProgressResponse.getLatestUsageDateTime()));
        out.name("history_latest_usage_datetime").value(Dates.dateToString(userProgressResponse.getHistoryLatestUsageDatetime()));
        // The "sections" key is omitted when the list is null or empty, so reading this output
        // back leaves sections untouched.
        if (!CollectionUtils.isNullOrEmpty(userProgressResponse.getSectionsUserProgresses())) {
            TypeAdapter<UserProgress> typeAdapter = ServiceGenerator.getGson().getAdapter(UserProgress.class);
            out.name("sections").beginArray();
            for (UserProgress sectionsUserProgress : userProgressResponse.getSectionsUserProgresses()) {
                typeAdapter.write(out, sectionsUserProgress);
            }
            out.endArray();
        }
    }
}
