package oreilly.queue.widget

/**
 * Marker type for view tags that DeclaredOnClickListener in PagerContainer searches for click
 * handlers.
 */
interface PagerContainerController
