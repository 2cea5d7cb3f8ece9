/*
 * Interface for filter queries whose state is cleared by calling reset.
 */
package oreilly.queue.data.entities.filters;

public interface FilterQuery {
  void reset();
}
