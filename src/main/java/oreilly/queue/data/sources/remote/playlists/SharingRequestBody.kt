/*
 * Holds a playlist sharing level that accepts only "private", "enterprise" or "public".
 */
package oreilly.queue.data.sources.remote.playlists

import oreilly.queue.data.entities.utils.Strings

class SharingRequestBody {
  var sharing: String? = null
    set(value) {
      // Any other value throws IllegalStateException and leaves the previous value in place.
      if (Strings.validate(value)
          && (value == "private" || value == "enterprise" || value == "public")) {
        field = value
      } else {
        throw IllegalStateException("Invalid Playlist sharing value provided")
      }
    }

  /**
   * Sharing stays null here, because the setter never runs.
   */
  constructor()

  /**
   * Goes through the validating setter, so an invalid value makes construction throw.
   */
  constructor(sharing: String) : this() {
    this.sharing = sharing
  }
}
