/*
 * Snapshot of a download's position, total and fraction, with an optional asset.
 */
package oreilly.queue.downloads

import oreilly.queue.data.entities.chaptercollection.Asset

data class DownloadProgress(
  val currentPosition: Int,
  val total: Int,
  val progress: Float,
  val asset: Asset? = null
)
