package oreilly.queue.totri.widget;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import oreilly.queue.logging.AppLogger;

/**
 * Convenience class for rendering content marked
 * up with the OREILLY||VARIABLE_NAME template
 * collections, replacing these with values passed
 * along. Not thread safe. Does not detect malformed
 * placeholder strings or missing or stray prefixes or
 * suffixes.
 *
 */
public class Template {

	public static final String PLACEHOLDER_APPLICATIONHEAD = "OREILLY||APPLICATIONHEAD";
	public static final String PLACEHOLDER_BASEURL = "OREILLY||BASEURL";
	public static final String PLACEHOLDER_BOOKBODY = "OREILLY||BOOKBODY";
	public static final String PLACEHOLDER_BOOKHEAD = "OREILLY||BOOKHEAD";
	public static final String PLACEHOLDER_BOOKLOAD = "OREILLY||BOOKLOAD";
	public static final String PLACEHOLDER_CHAPTERBODY = "OREILLY||CHAPTERBODY";
	public static final String PLACEHOLDER_CHAPTERHEAD = "OREILLY||CHAPTERHEAD";
	public static final String PLACEHOLDER_CHAPTERHTML = "OREILLY||CHAPTERHTML";
	public static final String PLACEHOLDER_CHAPTERLOAD = "OREILLY||CHAPTERLOAD";
	public static final String PLACEHOLDER_CHAPTERTITLE = "OREILLY||CHAPTERTITLE";
	public static final String PLACEHOLDER_HEIGHT = "OREILLY||HEIGHT";
	public static final String PLACEHOLDER_NIGHTMODE = "OREILLY||NIGHTMODE";
	/**
	 * Placeholders in the structure are written as the key wrapped in braces. The key between the
	 * braces is the PLACEHOLDER_ constant.
	 */
	private static final String PLACEHOLDER_PREFIX = "{OREILLY||";
	private static final String PLACEHOLDER_SUFFIX = "}";
	public static final String PLACEHOLDER_WIDTH = "OREILLY||WIDTH";
	
	private StringBuilder mStructure;
	
	/**
	 * Replaces every placeholder in the structure with the values
	 * found for its key in all passed collections. The resulting
	 * size is calculated first so the output buffer is allocated once.
	 * 
	 * @param collections
	 * @return A String with all placeholders contents replaced. 
	 */
	private String mutate(Values... collections) {
		
		/*
		 * Calculate our new size.
		 */
		int calculated = mStructure.length();
		// The key length is subtracted once per distinct key. This assumes each key appears once
		// in the structure and ignores the two brace characters, so the size is an estimate of the
		// capacity, not an exact figure.
		Set<String> usedKeys = new HashSet<String>();
		for (Values values : collections) {
			for (Map.Entry<String, StringBuilder> entry: values.entrySet()) {
				int entryLength = entry.getValue().length();
				calculated = calculated + entryLength;
				if (!usedKeys.contains(entry.getKey())) {
					int keyLength = entry.getKey().length();
					calculated = calculated - keyLength;
					usedKeys.add(entry.getKey());
				}
			}
		}
		
		/*
		 * Now perform actual replacement.
		 */
		AppLogger.d("1295","mutate calculated size = " + calculated);
		StringBuilder updated = new StringBuilder(Math.max(calculated, 0)); // Avoid million inserts
		int lastEnd = 0;
		int start = mStructure.indexOf(PLACEHOLDER_PREFIX);
		while (start > -1) {
			updated.append(mStructure.subSequence(lastEnd, start));
			// A prefix with no closing brace gives -1 here, and substring then throws.
			int end = mStructure.indexOf(PLACEHOLDER_SUFFIX, start);
			String key = mStructure.substring(start + 1, end);
			// Every collection holding the key contributes its value in argument order. Keys that
			// no collection holds are removed from the output.
			for (Values values : collections) {
				String replacement = values.getFor(key);
				if (replacement != null) {
					updated.append(replacement);
				}
			}
			lastEnd = end + 1;
			start = mStructure.indexOf(PLACEHOLDER_PREFIX, lastEnd);
		}
		updated.append(mStructure.subSequence(lastEnd, mStructure.length()));
		
		AppLogger.d("1295","mutate final size = " + updated.length());
		return updated.toString();
	}
	
	private Values mValues = new Values();
	
	public Values getValues() {
		return mValues;
	}
	
	/**
	 * Renders the structure using our own stored mValues.
	 * 
	 * @return A new String containing our placeholders' contents
	 * from our own stored mValues
	 */
	public String render() {
		return mutate(mValues);
	}
	
	/**
	 * Assigns the structure of our document by which we perform
	 * replacements.
	 * 
	 * @param mutable
	 */
	public void setStructure(String mutable) {
		mStructure = new StringBuilder(mutable);
	}

	/**
	 * Same as render() but also includes values in the 
	 * replacement operations. In the case that values and mValues
	 * contain the same key, both contents are inserted, mValues first.
	 * 
	 * @param values
	 * @return A new String containing our placeholders' contents
	 */
	public String render(Values values) {
		return mutate(mValues, values);
	}

	/**
	 * Key-value pair of placeholder and value replacing our placeholder.
	 * The data structure stores a StringBuilder for structure replacement. 
	 *
	 */
	public static class Values extends HashMap<String, StringBuilder> {
		
		/**
		 * This appends to an existing value instead of replacing it, so repeated calls build up
		 * content under one key.
		 */
		public void addTo(String key, String value) {
			StringBuilder b = get(key);
			if (b == null) {
				put(key, new StringBuilder(value));
			} else {
				b.append(value);
			}
		}
		
		public String getFor(String key) {
			StringBuilder b = get(key);
			return b == null ? null : b.toString();
		}
		
		/**
		 * This replaces any existing value with a fresh builder.
		 */
		public void set(String key, String s) {
			put(key, new StringBuilder(s));
		}
		
	}

	
}
