/*
 * Converts playlist JSON to and from Playlist objects, one key at a time: processToken lets the
 * parent adapter claim a key first, then handles playlist keys itself, and writeTokens appends
 * playlist keys after the parent's. The "content" value comes in two shapes, either entries that
 * wrap playlist_item, metadata and progress, or a plain list of content elements, and it is routed
 * by a text check. Dates, string lists, authors and content elements go through the shared Gson
 * from ServiceGenerator. Topics go through a private Gson that turns each Topic into its bare uuid
 * string. Several wire names feed one field, such as date_added and created_time.
 */
package oreilly.queue.data.sources.remote.serialization;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oreilly.queue.data.entities.chaptercollection.Author;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.content.Work;
import oreilly.queue.data.entities.playlists.Playlist;
import oreilly.queue.data.entities.topics.Topic;
import oreilly.queue.data.entities.usercontent.UserProgress;
import oreilly.queue.data.entities.utils.CollectionUtils;
import oreilly.queue.data.sources.remote.networking.ServiceGenerator;

import org.joda.time.DateTime;

public class PlaylistTypeAdapter extends AbstractContentElementTypeAdapter<Playlist> {

    /**
     * Besides naming the wrapper keys, TOKEN_PLAYLIST_ITEM is the marker isMobileServiceJson
     * searches for to pick the content shape.
     */
    private static final String TOKEN_PLAYLIST_ITEM = "playlist_item";
	private static final String TOKEN_METADATA = "metadata";
	private static final String TOKEN_PROGRESS = "progress";

	// Gson that reads and writes playlist topics as bare uuids.
	private Gson mTopicUuidGson;

	/**
	 * TopicUuidTypeAdapter is registered only on this private Gson, so only topics read or written
	 * by this adapter are reduced to uuid strings.
	 */
	public PlaylistTypeAdapter() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.registerTypeAdapter(Topic.class, new TopicUuidTypeAdapter());
		mTopicUuidGson = gsonBuilder.create();
	}

	/**
	 * Each array entry must be an object that carries all three keys, with JSON null where there
	 * is no value. When metadata is null, playlist_item itself is parsed as the element. Otherwise
	 * metadata is parsed, and progress is attached only when the element is a Work. Progress for
	 * any other element is parsed and then dropped.
	 */
	private List<ContentElement> getContentElementsFromMobileServiceJson(JsonElement playlistJson) throws IOException {
		List<ContentElement> result = new ArrayList<>();
		JsonArray contentElements = playlistJson.getAsJsonArray();
		for(JsonElement ce : contentElements) {
			JsonObject element = ce.getAsJsonObject();
			JsonElement playlistItem = element.get(TOKEN_PLAYLIST_ITEM);
			JsonElement metadata = element.get(TOKEN_METADATA);
			JsonElement progress = element.get(TOKEN_PROGRESS);
			ContentElement contentElement = null;
			// Example: {"playlist_item":{...},"metadata":null,"progress":null} yields an element
			// built from playlist_item alone, with no server progress.
			if (metadata.isJsonNull()) {
				contentElement = ServiceGenerator.getGson().getAdapter(ContentElement.class).fromJson(playlistItem.toString());
			} else {
				contentElement = ServiceGenerator.getGson().getAdapter(ContentElement.class).fromJson(metadata.toString());
				if (!progress.isJsonNull()) {
					UserProgress userProgress = ServiceGenerator.getGson().getAdapter(UserProgress.class).fromJson(progress.toString());
					if (contentElement instanceof Work) {
						((Work) contentElement).getProgresses().setServerProgress(userProgress);
					}
				}
			}
			result.add(contentElement);
		}
		return result;
	}

	/**
	 * This is a substring test on the whole serialized value, so the wrapped path is chosen
	 * whenever "playlist_item" appears anywhere in the text, even inside a string value.
	 */
	private Boolean isMobileServiceJson(JsonElement jsonElement) {
		return jsonElement.toString().contains(TOKEN_PLAYLIST_ITEM);
	}

	/**
	 * "authors" bypasses the parent so that the case below handles it, which also fills the owner
	 * display name.
	 */
	private boolean shouldSkipSuper(String name) {
		return "authors".equals(name);
	}

	@Override
	public Playlist createNewInstance() {
		return new Playlist();
	}

	@Override
	public boolean processToken(Playlist playlist, String name, JsonReader reader) throws IOException {
		// A key the parent accepts returns before the switch, so a case below runs only for keys
		// the parent declines.
		if (!shouldSkipSuper(name)) {
			if (super.processToken(playlist, name, reader)) {
				return true;
			}
		}

		switch (name) {
			case "id":
				playlist.setIdentifier(reader.nextString());
				return true;

			case "name":
				playlist.setTitle(reader.nextString());
				return true;

			case "last_modified_time":
				playlist.setLastModifiedTime(ServiceGenerator.getGson().getAdapter(DateTime.class).read(reader));
				return true;

			case "date_added":
			case "created_time":
				playlist.setCreatedTime(ServiceGenerator.getGson().getAdapter(DateTime.class).read(reader));
				return true;

			case "viewed_time":
				playlist.setLastViewedTime(ServiceGenerator.getGson().getAdapter(DateTime.class).read(reader));
				return true;

			case "is_owned":
				playlist.setOwned(reader.nextBoolean());
				return true;

			case "is_following":
				playlist.setFollowing(reader.nextBoolean());
				return true;

			case "owner_display_name":
				playlist.setOwnerDisplayName(reader.nextString());
				return true;

			case "follower_count":
			case "number_of_followers":
				playlist.setFollowerCount(reader.nextInt());
				return true;

			case "sharing_status":
			case "sharing":
				playlist.setSharingMode(reader.nextString());
				return true;

			case "sharing_options":
				List<String> sharingOptions = ServiceGenerator.getGson().getAdapter(new TypeToken<List<String>>() {}).read(reader);
				playlist.setSharingOptions(sharingOptions);
				return true;

			case "content":
				// The value is read into a tree first because its shape must be inspected before a
				// parser is chosen. Elements are appended rather than replaced, so a repeated
				// "content" key adds to the list.
				JsonElement jsonElement = JsonParser.parseReader(reader);
				if (isMobileServiceJson(jsonElement)) {
					List<ContentElement> contentElements = getContentElementsFromMobileServiceJson(jsonElement);
					playlist.getContentElements().addAll(contentElements);
				} else {
					List<ContentElement> fromJson = ServiceGenerator.getGson().getAdapter(new TypeToken<List<ContentElement>>() {}).fromJson(jsonElement.toString());
					playlist.getContentElements().addAll(fromJson);
				}
				return true;

			case "type":
				playlist.setType(reader.nextString());
				return true;

			case "expert_playlist":
				// This shares the type field with "type", so whichever of the two keys comes later
				// in the object wins, for example true gives "expert".
				playlist.setType(reader.nextBoolean() ? "expert" : "user");
				return true;

			case "primary_account":
				playlist.setOrganizationIdentifier(reader.nextString());
				return true;

			case "primary_account_display_name":
				playlist.setOrganizationDisplayName(reader.nextString());
				return true;

			case "has_changed":
				playlist.setHasChanged(reader.nextBoolean());
				return true;

			case "metadata_fetched":
				playlist.setMetadataFetched(reader.nextBoolean());
				return true;

			case "authors":
				// The author list replaces any earlier authors, and the first author's name
				// overwrites owner_display_name. A display name read after this key wins instead,
				// so the result depends on key order.
				List<Author> authors = ServiceGenerator.getGson().getAdapter(new TypeToken<List<Author>>() {}).read(reader);
				playlist.getAuthors().clear();
				playlist.getAuthors().addAll(authors);
				if (!CollectionUtils.isNullOrEmpty(authors)) {
					playlist.setOwnerDisplayName(authors.get(0).getName());
				}
				return true;

			case "publication_time":
				playlist.setPublicationTime(ServiceGenerator.getGson().getAdapter(DateTime.class).read(reader));
				return true;

			case "topics":
				// Each topic is read as a bare uuid string through the private Gson.
				List<Topic> topics = mTopicUuidGson.getAdapter(new TypeToken<List<Topic>>() {}).read(reader);
				playlist.setTopics(topics);
				return true;

		}

		// Returning false leaves the value unread so that the caller can skip it.
		return false;
	}

	@Override
	public void writeTokens(JsonWriter writer, Playlist playlist) throws IOException {
		// Parent keys are written first. Only the canonical names are written, such as
		// created_time, follower_count and sharing, all of which processToken also accepts.
		super.writeTokens(writer, playlist);

		Gson gson = ServiceGenerator.getGson();
		writer.name("name").value(playlist.getTitle());

		writer.name("last_modified_time");
		gson.getAdapter(DateTime.class).write(writer, playlist.getLastModifiedTime());

		writer.name("created_time");
		gson.getAdapter(DateTime.class).write(writer, playlist.getCreatedTime());

		writer.name("viewed_time");
		gson.getAdapter(DateTime.class).write(writer, playlist.getLastViewedTime());

		writer.name("is_owned").value(playlist.isOwned());
		writer.name("is_following").value(playlist.isFollowing());
		writer.name("owner_display_name").value(playlist.getOwnerDisplayName());
		writer.name("follower_count").value(playlist.getFollowerCount());
		writer.name("sharing").value(playlist.getSharingMode());

		writer.name("sharing_options");
		gson.getAdapter(new TypeToken<List<String>>() {}).write(writer, playlist.getSharingOptions());

		writer.name("content");
		// Content is always written as a plain list, so reading it back takes the plain branch
		// unless some element's text contains "playlist_item".
		gson.getAdapter(new TypeToken<List<ContentElement>>() {}).write(writer, playlist.getContentElements());

		writer.name("type").value(playlist.getType());
		writer.name("primary_account").value(playlist.getOrganizationIdentifier());
		writer.name("primary_account_display_name").value(playlist.getOrganizationDisplayName());
		writer.name("has_changed").value(playlist.hasChanged());
		writer.name("metadata_fetched").value(playlist.isMetadataFetched());

		writer.name("publication_time");
		gson.getAdapter(DateTime.class).write(writer, playlist.getPublicationTime());

		writer.name("topics");
		// Topics are written as uuid strings, matching how processToken reads them.
		mTopicUuidGson.getAdapter(new TypeToken<List<Topic>>() {}).write(writer, playlist.getTopics());
	}
}
