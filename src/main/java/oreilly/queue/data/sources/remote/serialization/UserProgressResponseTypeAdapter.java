/*
 * Converts UserProgress to and from the API's JSON. createNewInstance supplies the object that
 * processToken fills one key at a time, postProcessing passes the filled object to its progress
 * values, and writeTokens emits the keys. Percentages are divided by 100 when read and multiplied
 * by 100 when written. The nested sections array is read and written element by element through
 * the Gson adapter for UserProgress from ServiceGenerator.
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
 * Reads and writes {@link UserProgress} in the API's JSON representation. Percentages are
 * 0-100 on the JSON side and 0-1 in the application.
 */
public class UserProgressResponseTypeAdapter extends PolymorphicTypeAdapter<UserProgress> {

    @Override
    public UserProgress createNewInstance() {
        return new UserProgress();
    }

    /**
     * Returns true when the value for jsonKey was consumed and false for any other key, in which
     * case nothing is read from the reader.
     */
    @Override
    public boolean processToken(UserProgress userProgress, String jsonKey,
            JsonReader reader) throws IOException {
        switch(jsonKey) {
            case "content":
                userProgress.setReferenceId(reader.nextString());
                return true;

            case "content_is_the_work":
                userProgress.setContentIsTheWork(reader.nextBoolean());
                return true;

            // For example, a JSON value of 45 is stored as 0.45, and the same scaling applies to
            // every percentage key below.
            case "latest_scrolling_progress_end_percentage":
                userProgress.getUserProgressValues().setScrollingEndPercentage(reader.nextDouble() / 100);
                return true;

            case "latest_time_progress_end_percentage":
                userProgress.getUserProgressValues().setTimeEndPercentage(reader.nextDouble() / 100);
                return true;

            case "latest_usage_datetime":
                userProgress.setLatestUsageDateTime(Dates.stringToDate(reader.nextString()));
                return true;

            case "history_latest_usage_datetime":
                userProgress.setHistoryLatestUsageDatetime(Dates.stringToDate(reader.nextString()));
                return true;

            case "total_scrolling_progress_percentage": // 0-100
                userProgress.getUserProgressValues().setTotalScrollingPercentage(reader.nextDouble() / 100);
                return true;

            case "total_time_progress_percentage":
                userProgress.getUserProgressValues().setTotalTimePercentage(reader.nextDouble() / 100);
                return true;

            case "total_progress_percentage":
                userProgress.getUserProgressValues().setTotalProgressPercentage(reader.nextDouble() / 100);
                return true;

            // Opens the array, reads each element as a full UserProgress object until hasNext is
            // false, and then closes it. Without the endArray call the reader would still be
            // inside the array when the next key is read. An empty array sets an empty list.
            case "sections":
                reader.beginArray();
                List<UserProgress> sectionsUserProgresses = new ArrayList<>();
                TypeAdapter<UserProgress> adapter = ServiceGenerator.getGson()
                        .getAdapter(UserProgress.class);
                while(reader.hasNext()) {
                    sectionsUserProgresses.add(adapter.read(reader));
                }
                userProgress.setSectionsUserProgresses(sectionsUserProgresses);
                reader.endArray();
                return true;

            default:
                return false;
        }
    }

    @Override
    public void postProcessing(UserProgress userProgress) {
        userProgress.getUserProgressValues().decorateUserProgressResponse(userProgress);
    }

    @Override
    public void writeTokens(JsonWriter jsonWriter, UserProgress userProgress) throws IOException {
        // Nothing to write for a null progress
        if(userProgress == null) {
            return;
        }

        jsonWriter.name("content").value(userProgress.getReferenceId());
        jsonWriter.name("content_is_the_work").value(userProgress.isContentIsTheWork());

        // Content that is not the work is written as scrolling progress, so a stored 0.3 goes out
        // as 30.0, along with a fixed total time value. Work-level content sends only
        // total_progress_percentage. Not all of the time and end-percentage fields accepted on
        // reading are written back.
        if(!userProgress.isContentIsTheWork()) {
            jsonWriter.name("latest_scrolling_progress_end_percentage")
                    .value(userProgress.getLatestProgressEndPercentage() * 100);

            jsonWriter.name("total_time_progress_percentage").value(-100L);
            jsonWriter.name("total_scrolling_progress_percentage")
                    .value(userProgress.getTotalProgressPercentage() * 100);
        }
        else {
            jsonWriter.name("total_progress_percentage")
                    .value(userProgress.getTotalProgressPercentage() * 100);
        }

        jsonWriter.name("latest_usage_datetime").value(Dates.dateToString(
                userProgress.getLatestUsageDateTime()));

        jsonWriter.name("history_latest_usage_datetime").value(Dates.dateToString(
                userProgress.getHistoryLatestUsageDatetime()));

        // The sections key is left out when the list is null or empty, so it appears only when
        // there is at least one element.
        if(!CollectionUtils.isNullOrEmpty(userProgress.getSectionsUserProgresses())) {
            TypeAdapter<UserProgress> adapter = ServiceGenerator.getGson()
                    .getAdapter(UserProgress.class);
            jsonWriter.name("sections").beginArray();
            for(UserProgress sectionUserProgress : userProgress.getSectionsUserProgresses()) {
                adapter.write(jsonWriter, sectionUserProgress);
            }
            jsonWriter.endArray();
        }
    }
}
