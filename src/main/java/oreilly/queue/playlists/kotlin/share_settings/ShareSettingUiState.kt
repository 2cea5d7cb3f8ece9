/*
 * Share settings screen state: it starts loading, with no selection and no error, and assumes a
 * connection.
 */
package oreilly.queue.playlists.kotlin.share_settings

data class ShareSettingUiState(
    val isLoading: Boolean = true,
    val hasInternetConnection: Boolean = true,
    val isError: Boolean = false,
    val errMessage: String? = null,
    val currSelectedSetting: PlaylistShareMode? = null
)
