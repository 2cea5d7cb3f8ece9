/*
 * Content element that owns a list of child elements; lightening runs the parent's lightening,
 * then empties that list.
 */
package oreilly.queue.data.entities.content;

import java.util.ArrayList;
import java.util.List;

public abstract class ContentCollection<T extends ContentElement> extends ContentElement {
  public static final String EXTRA_TOTAL = "EXTRA_TOTAL";
  public static final String INTENT_ITEM_COUNT_CHANGED = ContentCollection.class
      .getCanonicalName()
      + ":INTENT_ITEM_COUNT_CHANGED";

  private final List<T> mContentElements = new ArrayList<T>();

  public List<T> getContentElements() {
    return mContentElements;
  }

  @Override
  public ContentElement lighten() {
    super.lighten();
    // The returned list is this same instance, so callers holding it see it emptied.
    mContentElements.clear();
    return this;
  }

}
