/*
 * Declares the single method a component provides to inject a PopularCourseActivity.
 */
package oreilly.queue.structured_learning.presentation.popular_course.view;

public interface PopularCourseActivity_GeneratedInjector {
  void injectPopularCourseActivity(PopularCourseActivity popularCourseActivity);
}
