/*
 * Declares the entry point through which Dagger's fragment-level component injects the members of
 * a RecommendationsFragment; InstallIn ties it to FragmentComponent.
 */
package oreilly.queue.recommendations;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RecommendationsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface RecommendationsFragment_GeneratedInjector {
  void injectRecommendationsFragment(RecommendationsFragment recommendationsFragment);
}
