/*
 * Maps a Topic to a bare JSON string holding its uuid, and maps such a string back to a Topic.
 */
package oreilly.queue.data.sources.remote.serialization;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import oreilly.queue.data.entities.topics.Topic;

public class TopicUuidTypeAdapter extends TypeAdapter<Topic> {

	@Override
	public Topic read(JsonReader in) throws IOException {
		Topic topic = new Topic();
		// The token must be a string. The new Topic has only its uuid set, so other Topic fields
		// are lost in a round trip.
		topic.setUuid(in.nextString());
		return topic;
	}

	@Override
	public void write(JsonWriter out, Topic value) throws IOException {
		out.value(value.getUuid());
	}
}
