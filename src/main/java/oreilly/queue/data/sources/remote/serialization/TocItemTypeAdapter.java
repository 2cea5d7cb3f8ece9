/*
 * Generic table-of-contents adapter built on PolymorphicTypeAdapter. A factory supplies the
 * concrete TocItem for each read. Most keys land on the item's Section rather than the item, so
 * the section must exist as soon as the item is created.
 */
package oreilly.queue.data.sources.remote.serialization;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oreilly.queue.data.entities.chaptercollection.TocItem;
import oreilly.queue.data.entities.utils.Chapters;
import oreilly.queue.data.entities.utils.Urls;

public class TocItemTypeAdapter<T extends TocItem> extends PolymorphicTypeAdapter<T> {

	/**
	 * Supplies the concrete TocItem subtype for each object being read.
	 */
	public interface TocItemFactory<T extends TocItem> {
		T create();
	}

	private TocItemFactory<T> mFactory;

	public TocItemTypeAdapter(TocItemFactory<T> factory) {
		mFactory = factory;
	}

	@Override
	public T createNewInstance() {
		// The factory must return an item whose getSection is non-null, because most cases below
		// write through it.
		return mFactory.create();
	}

	@Override
	public boolean processToken(T value, String name, JsonReader reader) throws IOException {
		switch (name) {
			case "label":
				value.setLabel(reader.nextString());
				// The label also becomes the section title.
				value.getSection().setTitle(value.getLabel());
				return true;

			case "full_path":
				// The path is derived from the decoded full path, so decoding must happen first.
				value.getSection().setFullPath(Urls.decode(reader.nextString()));
				value.getSection().setPath(Chapters.getPath(value.getSection().getFullPath()));
				return true;

			case "fragment":
				value.setFragment(reader.nextString());
				return true;

			case "depth":
				value.setDepth(reader.nextInt());
				return true;

			case "url":
				String url = reader.nextString();
				// The same relative URL serves as both the section's API URL and its identifier.
				value.getSection().setApiUrl(Urls.getRelativeUrl(url));
				value.getSection().setIdentifier(Urls.getRelativeUrl(url));
				return true;

			case "minutes_required":
				value.getSection().setMinutesRequired(reader.nextDouble());
				return true;

			case "natural_key":
				// Any number of elements is accepted, but only the first is kept, as the parent
				// id. An empty array leaves the parent id unchanged.
				List<String> naturalKey = new ArrayList<>();
				reader.beginArray();
				while (reader.hasNext()) {
					naturalKey.add(reader.nextString());
				}
				if (!naturalKey.isEmpty()) {
					value.getSection().setParentIdentifier(naturalKey.get(0));
				}
				reader.endArray();
				return true;

			case "order":
				value.setOrder(reader.nextInt());
				return true;
		}

		return false;
	}

	@Override
	public void writeTokens(JsonWriter writer, T value) throws IOException {
		// writeTokens does not call a parent method. It writes natural_key as [parentId,
		// fullPath], and read keeps only the first element of that array.
		writer.name("fragment").value(value.getFragment());
		writer.name("depth").value(value.getDepth());
		writer.name("label").value(value.getLabel());
		writer.name("full_path").value(value.getSection().getFullPath());
		writer.name("natural_key");
		writer.beginArray();
			writer.value(value.getSection().getParentIdentifier());
			writer.value(value.getSection().getFullPath());
		writer.endArray();
		writer.name("url").value(value.getSection().getApiUrl());
		writer.name("order").value(value.getOrder());
		writer.name("minutes_required").value(value.getSection().getMinutesRequired());
	}
}
