package oreilly.queue.data.entities.utils;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oreilly.queue.functional.Transformer;

import org.jetbrains.annotations.NotNull;
import org.xml.sax.XMLReader;

/**
 * Static utility methods pertaining to {@code String} or {@code CharSequence} instances.
 */
public class Strings {

    private static final String DEFAULT_DELIMITER = ", ";
    public static final String EMPTY_STRING = "";
    private static final int REDACTED_LENGTH = 10;
    private static final Pattern SINGLE_WORD_PATTERN = Pattern.compile("\\b[a-z]");
    private static final Pattern EMAIL_PATTERN = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+']{1,256}" + "\\@" + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" + "(" + "\\." + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" + ")+");


    public static boolean any(String... value) {
        for ( String item : value ) {
            if ( ! isNullOrEmpty(item) ) {
                return true;
            }
        }

        return false;
    }

    public static Spanned asHtml(String string) {
        final AtomicInteger lastEnd = new AtomicInteger(0);

        // The lastEnd counter is shared by every li handled in this one call, so each closing tag
        // rewrites only the text since the previous item ended.
        return Html.fromHtml(string, 0, null, (opening, tag, text, xmlReader) -> {
            if ( tag.equals("li") ) {

                if ( opening ) {
                    text.append("  ●  ");
                }
                else {
                    int lastOpen = lastEnd.get();
                    // Removes whitespace after the bullet, then ends the item with exactly one
                    // blank line.
                    String liString = text.toString().substring(lastOpen)
                            .replaceAll("  ●  \\s+", "  ●  ");

                    liString += "\n\n";
                    liString = liString.replaceAll("\n{2,}", "\n\n");

                    text.replace(lastOpen, text.length(), liString);

                    lastEnd.set(text.length());
                }
            }
        });
    }


    /**
     * Safely converts any object to string by calling it's toString if it's not null.
     *
     * @param value any object or null
     * @return the object's string representation or an empty string if it is null
     */
    public static String asString(Object value) {
        return value == null ? EMPTY_STRING : String.valueOf(value);
    }


    public static String concatentate(String[]... strings) {
        // Each argument is an array, so the elements of every array are joined in turn.
        StringBuilder builder = new StringBuilder();
        for ( String[] array : strings ) {
            builder.append(TextUtils.join(EMPTY_STRING, array));
        }
        return builder.toString();
    }

    public static String getStringOrDefaultValue(String value) {
        return getStringOrDefaultValue(value, EMPTY_STRING);
    }

    public static String getStringOrDefaultValue(final String string, final String defaultValue) {
        return isNullOrEmpty(string) ? defaultValue : string;
    }

    public static Spanned htmlAsPlainText(String html) {
        // Parsing twice turns escaped markup such as "&lt;b&gt;" into tags, then strips those tags
        // too.
        return Html.fromHtml(Html.fromHtml(html, 0).toString(), 0);
    }

    public static String initCapitalize(String value) {
        if ( !Strings.isNullOrEmpty(value) ) {
            Matcher matcher = SINGLE_WORD_PATTERN.matcher(value);
            StringBuffer result = new StringBuffer();
            while ( matcher.find() ) {
                // Uppercases only lowercase ASCII letters at word starts; existing capitals and
                // other letters stay as they are.
                matcher.appendReplacement(result, matcher.group(0).toUpperCase());
            }
            matcher.appendTail(result);
            value = result.toString();
        }

        return value;
    }

    public static boolean isEmail(String str) {
        return !TextUtils.isEmpty(str) && EMAIL_PATTERN.matcher(str).matches();
    }

    /**
     * Returns true if the specified string is null or empty.
     *
     * @param value the String to examine
     * @return true if value is empty or null
     */
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static String join(final Iterable iterable, final String delimeter) {
        // Argument order is reversed to select the delimiter-first overload below.
        return iterable == null ? EMPTY_STRING : join(delimeter, iterable);
    }

    /**
     * Compares two strings, handling nulls.
     * @param staticString The first string to check.
     * @param dynamicString The second string to check.
     * @return True if both strings are non-null and are equal, false otherwise.
     */
    public static boolean matches(final String staticString, final String dynamicString) {
        return staticString != null && dynamicString != null && staticString.equals(dynamicString);
    }

    /**
     * Test a String against an array of checked Strings.
     * Return true if a match is found, false otherwise.
     *
     * Handles nulls.
     *
     * @param str1 The String to test
     * @param checkStrings The list of Strings to check against
     * @return true if str1 is non-null and one of checkStrings is equal to str1, false otherwise
     */
    public static boolean matchesAny(String str1, String... checkStrings) {
        if (str1 == null) return false;
        for (String str2 : checkStrings) {
            if (str1.equals(str2)) return true;
        }
        return false;
    }


    public static String quote(final String value) {
        // A null value is quoted as "null".
        return "\"" + value + "\"";
    }

    public static String redact(final String value) {
        // A null value throws here.
        return redact(value, Math.min(value.length(), REDACTED_LENGTH));
    }

    public static String redact(final String value, final int maxLength) {
        // Keeps at most maxLength characters: "abcdefghijkl" with 8 gives "abcdefgh".
        return value.substring(0, Math.min(value.length(), maxLength));
    }

 /**
  * Substring this string starting after the first occurrence of the string from.
  * 
  * Returns the this string if from is not contained w/in.
  *   
  * @param from the string to start after.
  * 
  * @return the substring starting after the from string, or this string if from is not found.
  */
    public static String substringFrom(final String thisString, final String from) {
        // An empty from matches at index 0 and returns the whole string.
        return thisString.contains(from) ? thisString.substring(thisString.indexOf(from) + from.length()) : thisString;
    }

    /**
     * Substring this string starting after the last occurrence of the from string.
     * 
     * Returns the this string if from is not contained w/in.
     * 
     * @param from the string to start after.
     * 
     * @return the substring starting after the last occurrence of a string, or this string if from is not found.
     */
    public static String substringFromLast(final String thisString, final String from) {
        return thisString.contains(from) ? thisString.substring(thisString.lastIndexOf(from) + from.length()) : thisString;
    }

    /**
     * Substring this string up to, but not including, the first occurrence of the specified string.
     * 
     * @param to the string to end at (exclusive).
     * 
     * @return the substring ending before the first occurrence of a string, or this string if to is not found.
     */
    public static String substringTo(final String thisString, final String to) {
        return thisString.contains(to) ? thisString.substring(0, thisString.indexOf(to)) : thisString;
    }

    /**
     * Substring this string up to, but not including, the last occurrence of the specified string.
     * 
     * @param to the string to end at (exclusive).
     * 
     * @return the substring ending before the last occurrence of a string, or this string if to is not found.
     */
    public static String substringToLast(final String thisString, final String to) {
        return thisString.contains(to) ? thisString.substring(0, thisString.lastIndexOf(to)) : thisString;
    }

    public static Set<String> toStringSet(final String strings) {
        return toStringSet(strings, DEFAULT_DELIMITER);
    }

    public static Set<String> toStringSet(final String strings, final String delimiter) {
        // delimiter is a regular expression for split, and duplicate entries collapse into one.
        return strings == null ? null : new HashSet<String>(Arrays.asList(strings.split(delimiter)));
    }

    /**
     * Trim the leading and trailing instances of character from this string.
     * <p>
     * For example, trim("<hello<<", '<') returns "hello".
     * </p>
     *
     * @param chars  the chars
     * @param leading the leading
     * @param trailing the trailing
     * @return the trimmed string
     */
    public static String trim(String chars, char character, boolean leading, boolean trailing) {
        int length = chars.length();
        int st = 0;
        char[] val = chars.toCharArray();

        // When every character matches, leading trimming alone empties the string; the trailing
        // loop then stops at once because st equals length.
        while (leading && st < length && val[st] == character) {
            st++;
        }
        while (trailing && st < length && val[length - 1] == character) {
            length--;
        }
        return ( (st > 0) || (length < chars.length()) ) ? chars.substring(st, length) : chars;
    }

    /**
     * Trim the leading and trailing instances of character from this string.
     *
     * For example, trim("ookkoo", 'o') returns "kk".
     *
     * For more behavior, see trim(String chars, char character, boolean leading, boolean trailing).
     *
     * @param character the character to trim
     * @return the trimmed string
     */
    public static String trim(String chars, char character) {
        return trim(chars, character, true, true);
    }

    public static boolean validate(final String... strings) {
        for (String string : strings) {
            if (isNullOrEmpty(string)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same behaviour as asString.
     */
    public static String valueOf(Object object) {
        return null == object ? EMPTY_STRING : String.valueOf(object);
    }

    public static String join(final String... strings) {
        return join(Arrays.asList(strings));
    }

    public static String join(final Iterable iterable) {
        return join(iterable, DEFAULT_DELIMITER);
    }

    /**
	 * Joins a Collection together into a single String, separated by the given delimiter
	 *
	 * @param collection Collection. If null or empty, an empty string is returned.
	 * @param transformer -- A Transformer to transform each element in a String.
	 * @param delimiter Delimiter. Can be empty string
	 * @param <T> Type of element in the Collection
	 * @return The Collection as a String, with each element separated by the given delimiter
	 */
	public static <T> String join(Collection<T> collection, Transformer<T, String> transformer, String delimiter)
	{
		if ( CollectionUtils.isNullOrEmpty(collection) )
		{
			return Strings.EMPTY_STRING;
		}

		List<String> list = new ArrayList<String>();
		// A transformer result of null is joined as the text "null".
		CollectionUtils.map(collection, transformer, list);

		return join(list, delimiter);
	}

    public static <T> String join(final Collection<T> collection, final Transformer<T, String> transformer) {
        return join(collection, transformer, DEFAULT_DELIMITER);
    }

    /**
     * Elements are added with StringBuilder.append, so null elements appear as "null".
     */
    public static String join(@NotNull final CharSequence delimiter, @NotNull final Iterable iterable) {
		Iterator iterator = iterable.iterator();
		if ( ! iterator.hasNext() ) return "";

		StringBuilder builder = new StringBuilder();
		builder.append(iterator.next());

		while ( iterator.hasNext() ) {
			builder.append(delimiter);
			builder.append(iterator.next());
		}

		return builder.toString();
	}
}
