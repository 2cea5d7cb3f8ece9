/*
 * String helpers that tidy relative paths without touching the file system.
 */
package oreilly.queue.data.entities.utils;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Helpers for relative paths such as asset paths inside a book.
 */
public class Paths {

    private Paths() {
    }

    /**
     * Resolves "." and ".." segments and repeated slashes; a leading slash is kept. For example
     * "/images/../css//a.css" gives "/css/a.css". Null gives null.
     */
    public static String normalize(String path) {
        if (path == null) {
            return null;
        }
        Deque<String> segments = new ArrayDeque<>();
        for (String segment : path.split("/")) {
            if (segment.isEmpty() || segment.equals(".")) {
                continue;
            }
            if (segment.equals("..")) {
                // pollLast on an empty deque returns null, so a ".." above the start is dropped:
                // "../a" gives "a" and "/../a" gives "/a".
                segments.pollLast();
            } else {
                segments.addLast(segment);
            }
        }
        String joined = String.join("/", segments);
        // Trailing slashes are lost, so "a/b/" gives "a/b"; "/" gives "/" because its split has no
        // segments.
        return path.startsWith("/") ? "/" + joined : joined;
    }
}
