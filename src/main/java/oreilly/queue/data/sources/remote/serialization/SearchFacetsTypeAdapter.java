/*
 * Parses and writes the facet groups of a search response: formats, topics, languages, publishers
 * and courses. read accepts either flat lists under format, topics, publishers and language,
 * decoded by Gson's SearchFacet list adapter, or a facet_fields object that maps facet names to
 * counts. readSearchFacetFields handles that object through readFacetFields and
 * readExpertPlaylistCount. It then splices playlist child facets into the formats list right after
 * the playlists entry. write emits only the non-empty lists and never writes courses.
 */
package oreilly.queue.data.sources.remote.serialization;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import oreilly.queue.data.entities.search.SearchFacet;
import oreilly.queue.data.entities.search.SearchFacetInitCapitalized;
import oreilly.queue.data.entities.search.SearchFacets;
import oreilly.queue.data.entities.utils.CollectionUtils;
import oreilly.queue.data.sources.remote.networking.ServiceGenerator;
import oreilly.queue.logging.AppLogger;

public class SearchFacetsTypeAdapter extends TypeAdapter<SearchFacets> {

    /**
     * Keys dropped by readFacetFields in every facet group, not only format. The list is mutable
     * and is exposed through getListOfUnsupportedFormats.
     */
    private final List<String> listOfUnsupportedFormats = new ArrayList<>(Arrays.asList("article", "live-event-series", "cloud-scenario"));

    @Override
    public void write(JsonWriter out, SearchFacets value) throws IOException {
        // The SearchFacet list adapter comes from the shared Gson instance on each call, so each
        // list is encoded however that Gson is configured for SearchFacet.
        Gson gson = ServiceGenerator.getGson();

        TypeAdapter<List<SearchFacet>> searchFacetListTypeAdapter =
                gson.getAdapter(new TypeToken<List<SearchFacet>>() {
                });

        out.beginObject();
        // Null or empty groups are left out entirely rather than written as empty arrays. The keys
        // used here (format, topics, language, publishers) are the same ones read matches.
        if(!CollectionUtils.isNullOrEmpty(value.getFormats())) {
            out.name("format");
            searchFacetListTypeAdapter.write(out, value.getFormats());
        }
        if(!CollectionUtils.isNullOrEmpty(value.getTopics())) {
            out.name("topics");
            searchFacetListTypeAdapter.write(out, value.getTopics());
        }
        if(!CollectionUtils.isNullOrEmpty(value.getLanguages())) {
            out.name("language");
            searchFacetListTypeAdapter.write(out, value.getLanguages());
        }

        if(!CollectionUtils.isNullOrEmpty(value.getPublishers())) {
            out.name("publishers");
            searchFacetListTypeAdapter.write(out, value.getPublishers());
        }
        out.endObject();
    }

    @Override
    public SearchFacets read(JsonReader in) throws IOException {
        Gson gson = ServiceGenerator.getGson();

        TypeAdapter<List<SearchFacet>> searchFacetListTypeAdapter =
                gson.getAdapter(new TypeToken<List<SearchFacet>>() {
                });
        SearchFacets searchFacets = new SearchFacets();

        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            // A null member is consumed and skipped, so the matching group keeps whatever
            // SearchFacets already holds.
            if(in.peek() != com.google.gson.stream.JsonToken.NULL) {
                switch (name) {
                    case "format":
                        searchFacets.setFormats(searchFacetListTypeAdapter.read(in));
                        break;
                    case "topics":
                        searchFacets.setTopics(searchFacetListTypeAdapter.read(in));
                        break;
                    case "publishers":
                        searchFacets.setPublishers(searchFacetListTypeAdapter.read(in));
                        break;
                    case "language":
                        searchFacets.setLanguages(searchFacetListTypeAdapter.read(in));
                        break;
                    // facet_fields carries counts keyed by facet name instead of lists. If both it
                    // and a flat key for the same group appear, whichever comes later in the
                    // object wins.
                    case "facet_fields":
                        readSearchFacetFields(in, searchFacets);
                        break;
                    default:
                        AppLogger.d(this, "skipping "+ name);
                        in.skipValue();
                }
            } else {
                in.skipValue();
            }
        }
        in.endObject();
        return searchFacets;

    }

    /**
     * Formats, video classification and sharing status entries are built as init-capitalized
     * facets. Publishers are taken from publishers_exact, not publishers.
     */
    private void readSearchFacetFields(JsonReader in, SearchFacets searchFacets) throws IOException {
        // search_facets values init caps
        List<SearchFacet> playlistVisibilityFacets = new ArrayList<>();
        // Stays 0 when expert_playlist is absent or null. readExpertPlaylistCount can return -1,
        // which the > 0 checks below treat the same as absent.
        int expertPlaylistCount = 0;
        in.beginObject();
        while (in.hasNext()) {
            String facetName = in.nextName();
            if(in.peek() != com.google.gson.stream.JsonToken.NULL) {
                switch (facetName) {
                    case "format":
                        searchFacets.setFormats(readFacetFields(in, true));
                        break;
                    case "publishers_exact":
                        searchFacets.setPublishers(readFacetFields(in, false));
                        break;
                    case "language":
                        searchFacets.setLanguages(readFacetFields(in, false));
                        break;
                    case "topics":
                        searchFacets.setTopics(readFacetFields(in, false));
                        break;
                    case "video_classification":
                        searchFacets.setCourses(readFacetFields(in, true));
                        break;
                    case "sharing_status":
                        playlistVisibilityFacets = readFacetFields(in, true);
                        break;
                    case "expert_playlist":
                        expertPlaylistCount = readExpertPlaylistCount(in);
                        break;
                    default:
                        in.skipValue();
                }
            } else {
                in.skipValue();
            }
        }
        in.endObject();

        // Currently, we don't do anything with this nested facet except pulling the numbers and combining them into facet "format" if format = playlist
        // Manually create child facets of playlists for expert and the sharing statuses.
        boolean formatSet = false;
        // Scans formats for the playlists entry. formatSet ends the scan after the first match,
        // and the inner loop advances i past the inserted children. len is captured before any
        // insert.
        for(int i = 0, len = searchFacets.getFormats().size(); !formatSet && i < len; i++) {
            if(searchFacets.getFormats().get(i).getValue().equals("playlists")) {
                // Uses SearchFacet's natural ordering, reversed; Collections.reverseOrder needs
                // SearchFacet to be Comparable.
                Collections.sort(playlistVisibilityFacets, Collections.reverseOrder());

                if(expertPlaylistCount > 0) {
                    // The expert child is placed first, ahead of the sorted sharing statuses.
                    playlistVisibilityFacets.add(0, new SearchFacetInitCapitalized("expert", expertPlaylistCount));
                }
                for(SearchFacet sf : playlistVisibilityFacets) {

                    // Expert playlists are subtracted from the public count. For example, public
                    // 10 with expert 3 becomes public 7, while public 3 with expert 3 becomes 0.
                    if(sf.getValue().equals("public") && expertPlaylistCount > 0) {
                        sf.setCount(sf.getCount()-expertPlaylistCount);
                        // Don't create a duplicate facet if there are negative/0 public playlists.
                        if(sf.getCount() <= 0) {
                            continue;
                        }
                    }

                    sf.setParentValue("playlists");
                    sf.setLevel(1);
                    // ++i places each child right after the previous one. For example, formats
                    // [books, playlists, videos] with children [expert, public] become [books,
                    // playlists, expert, public, videos].
                    searchFacets.getFormats().add(++i, sf);
                }
                formatSet = true;
            }
        }
    }

    /**
     * Returns the count under the key that parses as boolean true, or -1 if there is none. For
     * example, {"true": 4, "false": 9} yields 4. Every value is read with nextInt, including
     * values under keys that are ignored.
     */
    private int readExpertPlaylistCount(JsonReader in) throws IOException {
        int expertPlaylistCount = -1;

        in.beginObject();
        while (in.hasNext()) {
            String facetName = in.nextName();
            int count = in.nextInt();

            if(new Boolean(facetName)) {
                expertPlaylistCount = count;
            }
        }
        in.endObject();
        return expertPlaylistCount;
    }

    /**
     * Reads counts given either as a bare object {name: count} or as that object wrapped in an
     * array. initCap picks SearchFacetInitCapitalized over plain SearchFacet for each entry.
     */
    private List<SearchFacet> readFacetFields(JsonReader in, boolean initCap) throws IOException {
        List<SearchFacet> facetFields = new ArrayList<>();
        if(in.peek() == com.google.gson.stream.JsonToken.BEGIN_ARRAY) {
            in.beginArray();
        }
        if(in.peek() == com.google.gson.stream.JsonToken.BEGIN_OBJECT) {
            in.beginObject();
        }

        while (in.hasNext()) {
            String key = in.nextName();
            //Check to see if this facet name is supported by the mobile app
            if (getListOfUnsupportedFormats().contains(key)) {
                AppLogger.d("TACT-3096", key + " is unsupported mobile content type");
                in.skipValue();
            } else {
                // Values must be integers; nextInt throws on anything else, which aborts the whole
                // read.
                int count = in.nextInt();
                facetFields.add(initCap ? new SearchFacetInitCapitalized(key, count) :
                        new SearchFacet(key, count));
            }
        }

        // Closing tokens are consumed only if present, matching the optional opening tokens above.
        if(in.peek() == com.google.gson.stream.JsonToken.END_OBJECT) {
            in.endObject();
        }
        if(in.peek() == com.google.gson.stream.JsonToken.END_ARRAY) {
            in.endArray();
        }

        return facetFields;
    }

    public List<String> getListOfUnsupportedFormats() {
        return listOfUnsupportedFormats;
    }

}
