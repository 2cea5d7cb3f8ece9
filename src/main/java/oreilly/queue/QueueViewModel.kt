/*
 * Base ViewModel that gives each subclass its QueueApplication.
 */
package oreilly.queue

import androidx.lifecycle.ViewModel

open class QueueViewModel(
  val application: QueueApplication
) : ViewModel()
