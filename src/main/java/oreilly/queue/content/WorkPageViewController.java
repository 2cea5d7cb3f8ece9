package oreilly.queue.content;

import oreilly.queue.QueueViewController;

/**
 * Base class for the page controllers of a work.
 */
public abstract class WorkPageViewController extends QueueViewController {

  /**
   * Does nothing here; subclasses that can defer loading override it.
   */
  public void setPreventLoad(boolean preventLoad) {
  }

  /**
   * should be called to inform this view controller the content it may be dependent on has been refreshed
   */
  public abstract void refresh();
}
