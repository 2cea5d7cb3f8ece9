/*
 * Models the playlist form's inputs: title edits, description edits and a payload-free Submit.
 */
package oreilly.queue.playlists.kotlin.create_edit_playlist

sealed class CreateEditPlaylistEvent {
  data class PlaylistTitleChange(val title: String) : CreateEditPlaylistEvent()
  data class PlaylistDescriptionChange(val description: String) : CreateEditPlaylistEvent()
  object Submit : CreateEditPlaylistEvent()
}
