package oreilly.queue.data.sources.remote.content;

import oreilly.queue.data.entities.content.ContentElement;

/**
 * List of {@link ContentElement}s
 */
public class ContentElementResultSet extends RestResultSet<ContentElement> {
}
