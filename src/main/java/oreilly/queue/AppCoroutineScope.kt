/*
 * Hilt qualifier that marks the application-wide CoroutineScope binding.
 */
package oreilly.queue

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AppCoroutineScope
