/*
 * Hilt entry point installed in FragmentComponent; the component implements the method below to
 * fill the injected members of a PopularCourseDetailsFragment.
 */
package oreilly.queue.structured_learning.presentation.popular_course.view;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PopularCourseDetailsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface PopularCourseDetailsFragment_GeneratedInjector {
  void injectPopularCourseDetailsFragment(PopularCourseDetailsFragment fragment);
}
