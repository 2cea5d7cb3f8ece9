/*
 * Converts a SearchFilterQuery to and from JSON. read accepts keys in any order, skips nulls, and
 * logs and skips unknown keys. write leaves out a null query, a sort that fails Strings.validate,
 * and any null or empty list. It always writes offset, limit and the five include flags. Two wire
 * names differ from the field names they fill: include_courses sets IncludeLots and
 * include_collections sets IncludePlaylists.
 */
package oreilly.queue.data.sources.remote.serialization;

import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import oreilly.queue.data.entities.search.SearchFilterQuery;
import oreilly.queue.data.entities.utils.CollectionUtils;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.remote.networking.ServiceGenerator;
import oreilly.queue.logging.AppLogger;

public class SearchFilterQueryTypeAdapter extends TypeAdapter<SearchFilterQuery> {

	@Override
	public SearchFilterQuery read(JsonReader reader) throws IOException {
		// One string-list adapter is looked up per call and shared by the four list fields.
		TypeAdapter<List<String>> listAdapter = ServiceGenerator.getGson().getAdapter(new TypeToken<List<String>>() {});
		SearchFilterQuery result = new SearchFilterQuery();

		reader.beginObject();
		while (reader.hasNext()) {
			String name = reader.nextName();
			// A null value is consumed and ignored, leaving the field at its default.
			if (reader.peek() == JsonToken.NULL) {
				reader.skipValue();
			} else {
				switch (name) {
					case "query":
						result.setQuery(reader.nextString());
						break;
					case "limit":
						result.setLimit(reader.nextInt());
						break;
					case "offset":
						result.setOffset(reader.nextInt());
						break;
					case "formats":
						result.setFormats(listAdapter.read(reader));
						break;
					case "topics":
						result.setTopics(listAdapter.read(reader));
						break;
					case "languages":
						result.setLanguages(listAdapter.read(reader));
						break;
					case "publishers":
						result.setPublishers(listAdapter.read(reader));
						break;
					case "sort":
						result.setSort(reader.nextString());
						break;
					case "include_facets":
						result.setIncludeFacets(reader.nextBoolean());
						break;
					case "include_courses":
						// The wire key include_courses maps to the IncludeLots field, and write
						// uses the same mapping.
						result.setIncludeLots(reader.nextBoolean());
						break;
					case "include_orioles":
						result.setIncludeOrioles(reader.nextBoolean());
						break;
					case "include_collections":
						result.setIncludePlaylists(reader.nextBoolean());
						break;
					case "include_assessments":
						result.setIncludeAssessments(reader.nextBoolean());
						break;
					default:
						// Unknown keys are logged at debug level and skipped, so new server keys
						// do not break parsing.
						AppLogger.d(this, "skipping " + name);
						reader.skipValue();
				}
			}
		}
		reader.endObject();

		return result;
	}

	@Override
	public void write(JsonWriter writer, SearchFilterQuery value) throws IOException {
		TypeAdapter<List<String>> listAdapter = ServiceGenerator.getGson().getAdapter(new TypeToken<List<String>>() {});

		writer.beginObject();
		// Only query is checked for null. Offset and limit below are always written.
		if (value.getQuery() != null) {
			writer.name("query").value(value.getQuery());
		}

		writer.name("offset").value(value.getOffset());
		writer.name("limit").value(value.getLimit());

		// Sort is written only when Strings.validate accepts it.
		if (Strings.validate(value.getSort())) {
			writer.name("sort").value(value.getSort());
		}

		// Each list is written only when it has at least one entry, so an empty list and a null
		// list both leave the key out.
		if (!CollectionUtils.isNullOrEmpty(value.getFormats())) {
			writer.name("formats");
			listAdapter.write(writer, value.getFormats());
		}

		if (!CollectionUtils.isNullOrEmpty(value.getTopics())) {
			writer.name("topics");
			listAdapter.write(writer, value.getTopics());
		}

		if (!CollectionUtils.isNullOrEmpty(value.getLanguages())) {
			writer.name("languages");
			listAdapter.write(writer, value.getLanguages());
		}

		if (!CollectionUtils.isNullOrEmpty(value.getPublishers())) {
			writer.name("publishers");
			listAdapter.write(writer, value.getPublishers());
		}

		// The five flags are always written, including false values.
		writer.name("include_orioles").value(value.isIncludeOrioles());
		writer.name("include_courses").value(value.isIncludeLots());
		writer.name("include_assessments").value(value.isIncludeAssessments());
		writer.name("include_collections").value(value.isIncludePlaylists());
		writer.name("include_facets").value(value.isIncludeFacets());
		writer.endObject();
	}
}
