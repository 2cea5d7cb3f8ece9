package oreilly.queue.content;

import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.content.RestResultSet;

/**
 * Result set for any response that returns a list of {@link ContentElement}s.
 */
public class ContentElementResultSet extends RestResultSet<ContentElement> {}
