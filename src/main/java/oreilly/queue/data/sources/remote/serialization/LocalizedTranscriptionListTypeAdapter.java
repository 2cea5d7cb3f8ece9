/*
 * Reads and writes a LocalizedTranscriptionList as a JSON array. Each element goes through one
 * LocalizedTranscriptionTypeAdapter, created in the constructor and reused for every element.
 */
package oreilly.queue.data.sources.remote.serialization;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import oreilly.queue.data.entities.video.VideoClipModel;

public class LocalizedTranscriptionListTypeAdapter extends TypeAdapter<VideoClipModel.LocalizedTranscriptionList> {

    private LocalizedTranscriptionTypeAdapter mLocalizedTranscriptionTypeAdapter;

    public LocalizedTranscriptionListTypeAdapter() {
        mLocalizedTranscriptionTypeAdapter = new LocalizedTranscriptionTypeAdapter();
    }

    @Override
    public VideoClipModel.LocalizedTranscriptionList read(JsonReader in) throws IOException {

        VideoClipModel.LocalizedTranscriptionList localizedTranscriptionList = new VideoClipModel.LocalizedTranscriptionList();

        // Expects a JSON array, and an empty array yields an empty list. Elements are read and
        // added in array order.
        in.beginArray();
        while (in.hasNext()) {

            VideoClipModel.LocalizedTranscription localizedTranscription = mLocalizedTranscriptionTypeAdapter.read(in);
            localizedTranscriptionList.add(localizedTranscription);
        }
        in.endArray();

        return localizedTranscriptionList;
    }

    @Override
    public void write(JsonWriter out, VideoClipModel.LocalizedTranscriptionList localizedTranscriptionList) throws IOException {

        out.beginArray();

        // Elements are written in the list's iteration order, so read returns them in the same
        // order.
        for (VideoClipModel.LocalizedTranscription localizedTranscription : localizedTranscriptionList) {


            mLocalizedTranscriptionTypeAdapter.write(out, localizedTranscription);
        }

        out.endArray();
    }
}
