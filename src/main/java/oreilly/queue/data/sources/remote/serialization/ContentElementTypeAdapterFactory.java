/*
 * Turns one JSON object from any of several remote API shapes into the right ContentElement
 * subclass. The public normalize method rewrites the object in place in a fixed order: topics,
 * search fields, recommendation fields, metadata fields, then TV fields. Later steps therefore see
 * the keys that earlier ones added or removed. The adapter built in create parses the JSON into a
 * tree and normalizes it. It then picks a concrete adapter from the resulting format, api_url,
 * content_format and has_video values and reads that same mutated tree. Writing skips
 * normalization and looks up the adapter by the value's exact class.
 */
package oreilly.queue.data.sources.remote.serialization;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import oreilly.queue.data.entities.chaptercollection.Audiobook;
import oreilly.queue.data.entities.chaptercollection.Book;
import oreilly.queue.data.entities.chaptercollection.HistoryLiveEvent;
import oreilly.queue.data.entities.chaptercollection.VideoSeries;
import oreilly.queue.data.entities.content.AudioClip;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.content.HtmlChapter;
import oreilly.queue.data.entities.content.LiveEvent;
import oreilly.queue.data.entities.content.VideoClip;
import oreilly.queue.data.entities.playlists.Playlist;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.remote.networking.ServiceGenerator;

/**
 * ContentElementTypeAdapterFactory is used for generics-like deserialization, since the type to determine the content
 * object returned depends on the content of the data.
 */
public class ContentElementTypeAdapterFactory implements TypeAdapterFactory {

    /**
     * Values of the format, content_type or content_format fields that the normalizers and the
     * switch in read compare against. Matching is exact and case-sensitive, through equals and
     * switch.
     */
    public static final String FORMAT_BOOK = "book";
    public static final String FORMAT_JOURNAL = "journal";
    public static final String FORMAT_VIDEO = "video";
    public static final String FORMAT_AUDIOBOOK = "audiobook";
    public static final String FORMAT_CHAPTER = "chapter";
    public static final String FORMAT_VIDEO_CLIP = "video-clip";
    public static final String FORMAT_AUDIO_CLIP = "audio-clip";
    public static final String FORMAT_PLAYLIST = "collection";
    public static final String FORMAT_ORIOLE = "oriole";
    public static final String FORMAT_BOOK_CHAPTER = "book-chapter";
    public static final String FORMAT_CERTIFICATION = "certification";
    public static final String FORMAT_COURSE = "course";
    public static final String FORMAT_WEBCAST = "webcast";
    public static final String FORMAT_CONFERENCE = "conference";
    public static final String FORMAT_ARTICLE = "article";
    public static final String FORMAT_STRUCTURED_LEARNING = "structured-learning";
    public static final String FORMAT_CLOUD_SCENARIO = "cloud-scenario";
    public static final String FORMAT_CASE_STUDY = "case-study";
    public static final String FORMAT_TUTORIAL = "tutorial";
    public static final String FORMAT_INTERVIEW = "interview";
    public static final String FORMAT_LESSON = "lesson";
    /**
     * Unlike the other formats this value contains spaces, and only an exact match routes to
     * LiveEvent.
     */
    public static final String FORMAT_LIVE_ONLINE_TRAINING = "live online training";
    public static final String FORMAT_LIVE_EVENT_SERIES = "live-event-series";
    /**
     * The search normalizer writes this into opf_unique_identifier_type for PDF results. If it
     * appears as format, read sends the object to Book.
     */
    public static final String FORMAT_MOCKINGBIRD_V2 = "mockingbird-v2-id";

    /**
     * JSON key names as they appear in the different API responses. normalize copies values
     * between them so that the keys the entity adapters read are present.
     */
    public static final String CONTENT_TYPE = "content_type";
    public static final String CONTENT_FORMAT = "content_format";
    public static final String HAS_VIDEO = "has_video";
    public static final String WORK_ID = "work_id";
    public static final String WORK_TITLE = "work_title";
    public static final String SECTION_TITLE = "section_title";
    public static final String PARENT_TYPE = "parent_type";
    public static final String PARENT_TITLE = "parent_title";
    public static final String CHAPTER_TITLE = "chapter_title";
    public static final String API_URL = "api_url";
    public static final String WEB_URL = "web_url";
    public static final String ARCHIVE_ID = "archive_id";
    public static final String ID = "id";
    public static final String URL = "url";
    public static final String COVER = "cover";
    public static final String COVER_IMAGE_URL = "cover_image_url";
    public static final String FORMAT = "format";
    public static final String IDENTIFIER = "identifier";
    public static final String TITLE = "title";
    public static final String COVER_URL = "cover_url";
    public static final String OPF_UNIQUE_IDENTIFIER_TYPE = "opf_unique_identifier_type";
    public static final String VIDEO_CLASSIFICATION = "video_classification";
    public static final String COVER_URI = "coverUri";
    public static final String URI = "uri";
    /**
     * camelCase keys from the recommendations response, copied into their snake_case counterparts
     * by normalizeRecommendationsApiResponse.
     */
    public static final String RECOMMENDATIONS_API_URL = "apiUrl";
    public static final String RECOMMENDATIONS_CONTENT_FORMAT = "contentFormat";
    public static final String SOURCE = "source";
    /**
     * Not a key: it is compared with the value of source to spot PDF search results.
     */
    public static final String PDF_MIME_TYPE = "application/pdf";
    public static final String PRODUCT_TYPE = "product_type";

    /**
     * Order matters here. The search step may remove url before the metadata step would move it to
     * web_url, and the format that the metadata step adds from content_format is what the TV step
     * inspects. Example: a search hit {content_type:chapter, format:book, content_format:book,
     * archive_id:X, title:B, chapter_title:C} gets identifier X. It then gets parent_type book,
     * format chapter, has_video false, work_id X, work_title B and title C, and loses identifier.
     * The later steps change nothing, and read picks HtmlChapter.
     */
    public static void normalize(JsonObject jsonObject) {

        // --- Normalize 'topics'
        normalizeTopics(jsonObject);

        normalizeSearchApiResponse(jsonObject);

        normalizeRecommendationsApiResponse(jsonObject);

        normalizeMetadataApiResponse(jsonObject);

        normalizeTvApiResponse(jsonObject);
    }

    /**
     * Fills fields from metadata-style keys only when the target is absent, so values set by an
     * earlier step win.
     */
    private static void normalizeMetadataApiResponse(JsonObject jsonObject) {

        // --- Add the 'format' field.
        if (jsonObject.has(CONTENT_FORMAT) && !jsonObject.has(FORMAT)) {
            jsonObject.add(FORMAT, jsonObject.get(CONTENT_FORMAT));
        }

        // --- Add the 'web_url' field.
        if (jsonObject.has(URL) && !jsonObject.has(WEB_URL)) {
            jsonObject.add(WEB_URL, jsonObject.get(URL));
            // url is moved rather than copied: afterwards web_url holds the value and url is gone.
            jsonObject.remove(URL);
        }

        // --- Add the 'cover' field.
        if (jsonObject.has(COVER_IMAGE_URL) && !jsonObject.has(COVER)) {
            jsonObject.add(COVER, jsonObject.get(COVER_IMAGE_URL));
        }

        // --- Add the 'has_video' field.
        if (jsonObject.has(FORMAT) && !jsonObject.has(HAS_VIDEO)) {
            // has_video is derived from format here, so audio-clip and audiobook count as true
            // along with video and video-clip.
            jsonObject.addProperty(HAS_VIDEO, hasVideo(jsonObject.get(FORMAT).getAsString()));
        }

        if (jsonObject.has(PARENT_TITLE) && !jsonObject.has(WORK_TITLE)) {
            jsonObject.add(WORK_TITLE, jsonObject.get(PARENT_TITLE));
        }

        // For sections the identifier becomes the parent work id. identifier is removed even when
        // work_id was already present.
        if (jsonObject.has(FORMAT) && isSection(jsonObject.get(FORMAT).getAsString())) {
            if (jsonObject.has(IDENTIFIER) && !jsonObject.has(WORK_ID)) {
                jsonObject.add(WORK_ID, jsonObject.get(IDENTIFIER));
            }
            jsonObject.remove(IDENTIFIER);
        }
    }

    /**
     * Copies recommendation keys into the names used elsewhere, only when the target is missing,
     * and leaves the source keys in place. contentFormat lands in opf_unique_identifier_type, not
     * in format.
     */
    private static void normalizeRecommendationsApiResponse(JsonObject jsonObject) {

        if (jsonObject.has(COVER_URI) && !jsonObject.has(COVER)) {
            jsonObject.add(COVER, jsonObject.get(COVER_URI));
        }

        if (jsonObject.has(RECOMMENDATIONS_API_URL) && !jsonObject.has(API_URL)) {
            jsonObject.add(API_URL, jsonObject.get(RECOMMENDATIONS_API_URL));
        }

        if (jsonObject.has(RECOMMENDATIONS_CONTENT_FORMAT) && !jsonObject.has(OPF_UNIQUE_IDENTIFIER_TYPE)) {
            jsonObject.add(OPF_UNIQUE_IDENTIFIER_TYPE, jsonObject.get(RECOMMENDATIONS_CONTENT_FORMAT));
        }

        if (jsonObject.has(URI) && !jsonObject.has(WEB_URL)) {
            jsonObject.add(WEB_URL, jsonObject.get(URI));
        }
    }

    private static void normalizeSearchApiResponse(JsonObject jsonObject) {

        // --- PDF results are marked with the Mockingbird v2 identifier type.
        if (jsonObject.has(SOURCE)
                && PDF_MIME_TYPE.equals(jsonObject.get(SOURCE).getAsString())) {
            // This is set unconditionally, replacing any existing opf_unique_identifier_type.
            // source is then removed.
            jsonObject.addProperty(OPF_UNIQUE_IDENTIFIER_TYPE, FORMAT_MOCKINGBIRD_V2);
            jsonObject.remove(SOURCE);
        }

        if (jsonObject.has(ARCHIVE_ID) && !jsonObject.has(IDENTIFIER)) {
            jsonObject.add(IDENTIFIER, jsonObject.get(ARCHIVE_ID));
        }

        // A url without api_url is dropped here, before the metadata step runs, so such a url
        // never becomes web_url.
        if (jsonObject.has(URL) && !jsonObject.has(API_URL)) {
            jsonObject.remove(URL);
        }

        // With no api_url, the id becomes api_url: unchanged for content, or through
        // createPlaylistApiUrl when format is collection. This also lets read fall back to
        // ContentElement for objects that have no format.
        if (jsonObject.has(ID) && !jsonObject.has(API_URL)) {
            String id = jsonObject.get(ID).getAsString();
            jsonObject.addProperty(API_URL, isPlaylist(jsonObject) ? createPlaylistApiUrl(jsonObject) : id);
        }

        if (jsonObject.has(COVER_URL) && !jsonObject.has(COVER)) {
            jsonObject.add(COVER, jsonObject.get(COVER_URL));
        }

        // This runs before the recommendations step, so a search content_format takes precedence
        // over contentFormat.
        if (jsonObject.has(CONTENT_FORMAT) && !jsonObject.has(OPF_UNIQUE_IDENTIFIER_TYPE)) {
            jsonObject.add(OPF_UNIQUE_IDENTIFIER_TYPE, jsonObject.get(CONTENT_FORMAT));
        }

        // --- Normalize a chapter object by setting parent_type = format and format = content_type for each chapter
        if (jsonObject.has(CONTENT_TYPE) && isSection(jsonObject.get(CONTENT_TYPE).getAsString())) {
            // For a section hit, the parent work's format moves to parent_type and content_type
            // becomes format. format is overwritten even if parent_type was already present.
            if (jsonObject.has(FORMAT) && !jsonObject.has(PARENT_TYPE)) {
                jsonObject.add(PARENT_TYPE, jsonObject.get(FORMAT));
            }
            jsonObject.add(FORMAT, jsonObject.get(CONTENT_TYPE));

            if (jsonObject.has(CONTENT_FORMAT) && !jsonObject.has(HAS_VIDEO)) {
                // has_video is derived from content_format, so for example content_format video
                // gives true.
                jsonObject.addProperty(HAS_VIDEO, hasVideo(jsonObject.get(CONTENT_FORMAT).getAsString()));
            }

            if (jsonObject.has(ARCHIVE_ID) && !jsonObject.has(WORK_ID)) {
                jsonObject.add(WORK_ID, jsonObject.get(ARCHIVE_ID));
            }

            // The hit carries the work title in title and the section title in chapter_title, and
            // these are moved into work_title and title. Both elements are fetched before either
            // add, so neither value is lost.
            if (jsonObject.has(CHAPTER_TITLE) && jsonObject.has(TITLE)) {
                JsonElement bookTitle = jsonObject.get(TITLE);
                JsonElement chapterTitle = jsonObject.get(CHAPTER_TITLE);
                jsonObject.add(WORK_TITLE, bookTitle);
                jsonObject.add(TITLE, chapterTitle);
            }

            // identifier, possibly just copied from archive_id above, is dropped for sections, so
            // the id survives only as work_id.
            jsonObject.remove(IDENTIFIER);
        }
    }

    private static void normalizeTopics(JsonObject jsonObject) {

        // --- Only do this for actual content objects, not playlists
        if (isPlaylist(jsonObject)) return;

        // --- Check if it contains a topic list of form "topics": [ [ "Operating Systemas And Environments", "operating-systems-and-environments" ], [ "Networking", "networking" ] ]
        // --- or a topic list of form "topics: [ "uuid1", "uuid2" ]

        // --- Check for topics
        if (jsonObject.has("topics") && jsonObject.get("topics").isJsonArray()) {

            JsonArray topicsArray = jsonObject.getAsJsonArray("topics");
            if (topicsArray.size() > 0) {
                JsonElement firstElement = topicsArray.get(0);
                // Only the first element decides the form, and the whole array is then rebuilt. An
                // empty array is left as it is.
                if (firstElement.isJsonArray()) {
                    // --- This content object is using the discovery-type topic list

                    JsonArray topicList = new JsonArray();

                    // Each item must itself be an array of at least two entries, name then slug.
                    // For example [["Networking","networking"]] becomes [{name:Networking,
                    // slug:networking}]. Any other item shape makes getAsJsonArray or get(1)
                    // throw.
                    for (int i = 0; i < topicsArray.size(); i++) {
                        JsonArray topicItem = topicsArray.get(i).getAsJsonArray();
                        JsonElement name = topicItem.get(0);
                        JsonElement slug = topicItem.get(1);

                        JsonObject topic = new JsonObject();
                        topic.add("name", name);
                        topic.add("slug", slug);

                        topicList.add(topic);
                    }
                    jsonObject.remove("topics");
                    jsonObject.add("topics", topicList);
                } else if (firstElement.isJsonPrimitive()) {
                    // --- This content object is using the simple uuid topic list

                    JsonArray topicList = new JsonArray();

                    // For example ["u1","u2"] becomes [{uuid:u1},{uuid:u2}]. Elements are wrapped
                    // without checking their type.
                    for (int i = 0; i < topicsArray.size(); i++) {
                        JsonElement uuid = topicsArray.get(i);

                        JsonObject topic = new JsonObject();
                        topic.add("uuid", uuid);

                        topicList.add(topic);
                    }
                    jsonObject.remove("topics");
                    jsonObject.add("topics", topicList);
                }
            }
        }
    }

    /**
     * Runs last and reshapes TV-style objects by format. Sections take title from section_title,
     * overwriting any title. Other objects move work_id into identifier, keeping an existing
     * identifier, and always drop work_id.
     */
    private static void normalizeTvApiResponse(JsonObject jsonObject) {

        if (jsonObject.has(FORMAT)) {
            if (isSection(jsonObject.get(FORMAT).getAsString())) {
                if (jsonObject.has(SECTION_TITLE)) {
                    jsonObject.add(TITLE, jsonObject.get(SECTION_TITLE));
                }
            } else {
                if (jsonObject.has(WORK_ID) & !jsonObject.has(IDENTIFIER)) {
                    jsonObject.add(IDENTIFIER, jsonObject.get(WORK_ID));
                }
                jsonObject.remove(WORK_ID);

                if (jsonObject.has(WORK_TITLE) & !jsonObject.has(PARENT_TITLE)) {
                    // title is replaced by work_title only when there is no parent_title.
                    jsonObject.add(TITLE, jsonObject.get(WORK_TITLE));
                }
            }
        }
    }

    /**
     * Example: id abc gives /api/v2/collections/abc/, while any id containing a slash is used
     * unchanged as the path. Locale.US keeps the formatting independent of the device locale.
     */
    private static String createPlaylistApiUrl(JsonObject jsonObject) {

        String id = jsonObject.get(ID).getAsString();
        String apiUrl;

        // --- A playlist ID may be either a bare id or a full path of form "/api/v2/collections/{id}/"; handle both.

        if (id.contains("/")) {
            apiUrl = id;
        } else {
            apiUrl = String.format(Locale.US, "/api/v2/collections/%s/", id);
        }

        return apiUrl;
    }

    /**
     * Formats treated as single sections. The spaced forms book section and video clip, which read
     * accepts, are not included, so normalization does not treat them as sections.
     */
    private static boolean isSection(String format) {
        return Strings.validate(format)
                && (format.equals(FORMAT_CHAPTER)
                || format.equals(FORMAT_AUDIO_CLIP)
                || format.equals(FORMAT_VIDEO_CLIP)
                || format.equals(FORMAT_BOOK_CHAPTER));
    }

    /**
     * True for video and video-clip, and also for audio-clip and audiobook. That is why read tests
     * content_format for audio-clip before trusting has_video.
     */
    private static boolean hasVideo(String contentFormat) {
        return Strings.validate(contentFormat)
                && (contentFormat.equals(FORMAT_VIDEO)
                || contentFormat.equals(FORMAT_VIDEO_CLIP)
                || contentFormat.equals(FORMAT_AUDIO_CLIP)
                || contentFormat.equals(FORMAT_AUDIOBOOK));
    }

    /**
     * Assumes format holds a JSON string. An object with no format is never a playlist.
     */
    private static boolean isPlaylist(JsonObject jsonObject) {
        if (jsonObject.has(FORMAT)) {
            String validatedFormat = jsonObject.get(FORMAT).getAsString();
            return FORMAT_PLAYLIST.equals(validatedFormat);
        } else {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

        // Only the exact ContentElement type is handled. Subclasses return null so Gson falls back
        // to their own adapters, which also keeps the getAdapter calls below from coming back
        // here.
        if (type.getRawType() != ContentElement.class) {
            return null;
        }

        // Adapters come from the Gson returned by ServiceGenerator, not the gson argument, and the
        // map is rebuilt on each create call.
        final Map<Class<? extends ContentElement>, TypeAdapter<? extends ContentElement>> adapters = new HashMap<>();
        adapters.put(Book.class, ServiceGenerator.getGson().getAdapter(Book.class));
        adapters.put(VideoSeries.class, ServiceGenerator.getGson().getAdapter(VideoSeries.class));
        adapters.put(Audiobook.class, ServiceGenerator.getGson().getAdapter(Audiobook.class));
        adapters.put(HtmlChapter.class, ServiceGenerator.getGson().getAdapter(HtmlChapter.class));
        adapters.put(AudioClip.class, ServiceGenerator.getGson().getAdapter(AudioClip.class));
        adapters.put(VideoClip.class, ServiceGenerator.getGson().getAdapter(VideoClip.class));
        adapters.put(Playlist.class, ServiceGenerator.getGson().getAdapter(Playlist.class));
        adapters.put(LiveEvent.class, ServiceGenerator.getGson().getAdapter(LiveEvent.class));
        // getDelegateAdapter skips past this factory to get the adapter Gson would otherwise use
        // for plain ContentElement. That adapter is the fallback for unknown formats.
        adapters.put(ContentElement.class, ServiceGenerator.getGson().getDelegateAdapter(this, TypeToken.get(ContentElement.class)));
        adapters.put(HistoryLiveEvent.class, ServiceGenerator.getGson().getAdapter(HistoryLiveEvent.class));

        return (TypeAdapter<T>) new TypeAdapter<ContentElement>() {
            @Override
            public void write(JsonWriter out, ContentElement value) throws IOException {
                //noinspection unchecked
                TypeAdapter<ContentElement> delegate = (TypeAdapter<ContentElement>) adapters.get(value.getClass());
                // Lookup is by exact runtime class, so a subclass of a mapped class is rejected. A
                // null value fails earlier, at getClass.
                if (delegate == null) {
                    throw new JsonParseException("cannot serialize " + value.getClass().getName());
                }
                delegate.write(out, value);
            }

            @Override
            public ContentElement read(JsonReader in) throws IOException {

                // Parsed as a tree so normalize can edit it before the concrete adapter reads it.
                JsonElement jsonElement = Streams.parse(in);
                if (jsonElement.isJsonNull())
                    return null;
                // Any non-null value that is not an object makes getAsJsonObject throw.
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                // jsonObject is the same instance as jsonElement, so the fromJsonTree call at the
                // end reads the normalized fields.
                normalize(jsonObject);
                JsonElement formatElement = jsonObject.get(FORMAT);
                JsonElement apiUrlElement = jsonObject.get(API_URL);
                String contentFormat = jsonObject.has(CONTENT_FORMAT) ? jsonObject.get(CONTENT_FORMAT).getAsString() : null;
                String api = apiUrlElement != null ? apiUrlElement.getAsString() : null;

                TypeAdapter<? extends ContentElement> delegate = null;

                // With neither a format nor a valid api_url, delegate stays null and null is
                // returned.
                if (formatElement != null) {

                    String format = formatElement.getAsString();
                    if (!Strings.validate(format))
                        return null;

                    // --- If it has a 'format' or 'content_type' field, then use that format to determine what class to use.
                    // --- Look at format to determine if we need a chapter, a video or audio clip, a video series or an audiobook, or a book.
                    switch (format) {
                        case FORMAT_CHAPTER:
                        case FORMAT_AUDIO_CLIP:
                        case FORMAT_VIDEO_CLIP:
                        case FORMAT_BOOK_CHAPTER:
                        case "book section":
                        case "video clip": {
                            JsonElement hasVideo = jsonObject.get(HAS_VIDEO);
                            boolean hasVideoField = hasVideo != null && hasVideo.getAsBoolean();

                            // audio-clip in content_format is checked first because has_video is
                            // also true for audio clips. For example, content_format audio-clip
                            // gives AudioClip, has_video true otherwise gives VideoClip, and
                            // has_video false or missing gives HtmlChapter.
                            if (Strings.validate(contentFormat) && FORMAT_AUDIO_CLIP.equals(contentFormat))
                                delegate = adapters.get(AudioClip.class);
                            else if (hasVideoField)
                                delegate = adapters.get(VideoClip.class);
                            else
                                delegate = adapters.get(HtmlChapter.class);
                            break;
                        }
                        case FORMAT_VIDEO:
                        case FORMAT_CASE_STUDY:
                        case FORMAT_AUDIOBOOK:
                            // --- An audiobook is recognized by content_format, since format alone may say "video".
                            if (Strings.validate(contentFormat) && FORMAT_AUDIOBOOK.equals(contentFormat))
                                delegate = adapters.get(Audiobook.class);
                            else
                                delegate = adapters.get(VideoSeries.class);
                            break;
                       // live-event-series objects are read as HistoryLiveEvent.
                       case FORMAT_LIVE_EVENT_SERIES:
                                delegate = adapters.get(HistoryLiveEvent.class);
                            break;
                        case FORMAT_BOOK:
                        case FORMAT_ARTICLE:
                        case FORMAT_JOURNAL:
                        case FORMAT_MOCKINGBIRD_V2:
                            delegate = adapters.get(Book.class);
                            break;
                        case FORMAT_PLAYLIST:
                            delegate = adapters.get(Playlist.class);
                            break;
                        case FORMAT_LIVE_ONLINE_TRAINING:
                            delegate = adapters.get(LiveEvent.class);
                            break;
                        // Any other valid format, such as course or webcast, falls back to the
                        // generic ContentElement adapter.
                        default:
                            delegate = adapters.get(ContentElement.class);
                            break;
                    }
                } else if (Strings.validate(api)) {

                    // An object with an api_url but no format is read as a plain ContentElement.
                    delegate = adapters.get(ContentElement.class);

                }

                return delegate != null ? delegate.fromJsonTree(jsonElement) : null;
            }
        };
    }
}
