/*
 * Declares the one method that injects dependencies into a LiveEventsActivity.
 */
package oreilly.queue.lots;

public interface LiveEventsActivity_GeneratedInjector {
  void injectLiveEventsActivity(LiveEventsActivity liveEventsActivity);
}
