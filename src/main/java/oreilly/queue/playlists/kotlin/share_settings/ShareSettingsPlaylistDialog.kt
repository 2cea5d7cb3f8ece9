/*
 * A full-screen dialog lets the user choose private, organization or public sharing for a
 * playlist. The views are set up once from the view model's sharing options and organization name.
 * While the dialog is started, it collects two view model flows: UI state drives the loading
 * spinner, the offline panel and the checked radio button, and events report a finished save. Row
 * taps and the toolbar save action only call into the view model. On a save success the dialog
 * publishes the new mode and playlist id as a fragment result, then dismisses itself.
 */
package oreilly.queue.playlists.kotlin.share_settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.quadalor.queue.R
import com.quadalor.queue.databinding.ViewcontrollerSharePlaylistBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import oreilly.queue.playlists.kotlin.domain.model.ShareSettingNewInstanceModel
import oreilly.queue.playlists.kotlin.share_settings.ShareSettingsPlaylistViewModel.ShareSettingEvent

@AndroidEntryPoint
class ShareSettingsPlaylistDialog : Hilt_ShareSettingsPlaylistDialog() {
    companion object {
        fun newInstance(
            shareSettingInfo: ShareSettingNewInstanceModel
        ): ShareSettingsPlaylistDialog {
            val dialog = ShareSettingsPlaylistDialog()
            val args = Bundle()
            // Stores the model in the arguments bundle under this key, and any reader of these
            // arguments must use the same string, because this class never reads the argument
            // itself.
            args.putParcelable("shareSettingNewInstanceInfo", shareSettingInfo)
            dialog.arguments = args

            return dialog
        }
    }

    override fun getTheme(): Int {
        return R.style.OrmTheme_FullScreen_Dialog
    }
    private var _binding: ViewcontrollerSharePlaylistBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, since the non-null assertion throws if
     * the binding is read outside that window.
     */
    private val binding: ViewcontrollerSharePlaylistBinding
        get() {
            return _binding!!
        }
    private val viewModel: ShareSettingsPlaylistViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ViewcontrollerSharePlaylistBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the reference so the destroyed view hierarchy is not kept alive by the fragment.
        _binding = null
    }

    override fun onStart() {
        super.onStart()

        // The safe calls make this a no-op when the fragment has no dialog or window.
        dialog?.window?.setWindowAnimations(R.style.DialogAnimationSlideUpAndDown)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views are configured before collection starts, so the first state emission applies to
        // rows that already have their visibility and labels.
        initializeViews()
        initializeObservables()
    }

    private fun initializeObservables() {
        // Collection stops below STARTED and restarts on the next start, which reapplies the
        // current state to the views.
        viewModel.uiState
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { handleState(newUiState = it) }
            .launchIn(lifecycleScope)

        viewModel.shareSettingsEventChannel
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { handleShareSettingEvent(newEvent = it) }
            .launchIn(lifecycleScope)
    }

    private fun initializeViews() {
        with(binding) {
            // Option strings decide which rows show: "public" shows the public row and
            // "enterprise" shows the organization row. The private row is never hidden here.
            val sharingOptions = viewModel.getUserSharingOptions()

            relativelayoutPublicOption.visibility = if (sharingOptions.contains("public"))
                View.VISIBLE
            else
                View.GONE
            relativelayoutOrganizationOption.visibility = if (sharingOptions.contains("enterprise"))
                View.VISIBLE
            else
                View.GONE

            relativelayoutPrivateOption.setOnClickListener {
                viewModel.updateSelectedValue(newSetting = PlaylistShareMode.Private)
            }
            // Each radio button is made non-clickable, so a tap reaches the row's listener
            // instead, and checked state changes only through handleState.
            radiobuttonPrivateOption.isClickable = false

            // Listeners and labels are set only for rows made visible just above, so hidden rows
            // get no handlers.
            if (relativelayoutOrganizationOption.isVisible) {
                relativelayoutOrganizationOption.setOnClickListener {
                    viewModel.updateSelectedValue(newSetting = PlaylistShareMode.Organization)
                }
                textviewOrganizationLabel.text = viewModel.getUserOrganizationName()
                // The organization name fills a placeholder in the description string resource.
                textviewOrganizationDescription.text = requireContext().getString(R.string.playlist_organization_option_description, viewModel.getUserOrganizationName())

                radiobuttonOrganizationOption.isClickable = false
            }

            if (relativelayoutPublicOption.isVisible) {
                relativelayoutPublicOption.setOnClickListener {
                    viewModel.updateSelectedValue(newSetting = PlaylistShareMode.Public)
                }

                radiobuttonPublicOption.isClickable = false
            }

            // Pull-to-refresh is disabled, so the swipe layout serves only as a spinner driven by
            // isLoading.
            sharePlaylistSettingSwipeRefresh.isEnabled = false
            // The first toolbar menu item's action view holds the save button, and a missing
            // action view silently skips both the label and the click handler.
            toolbar.menu.getItem(0).actionView?.findViewById<Button>(R.id.action_button)?.text = requireContext().getString(R.string.common_ui_save_label)
            toolbar.menu.getItem(0).actionView?.setOnClickListener {
                viewModel.saveShareSetting()
            }

            toolbar.setNavigationOnClickListener {
                dialog?.dismiss()
            }
        }
    }

    private fun handleState(newUiState: ShareSettingUiState) {
        with(binding) {
            sharePlaylistSettingSwipeRefresh.isRefreshing = newUiState.isLoading

            // When offline, the offline panel replaces the options, and the early return leaves
            // the radio buttons as they were.
            if (newUiState.hasInternetConnection.not()) {
                linearlayoutSharingOffline.visibility = View.VISIBLE
                linearlayoutSharingOnline.visibility = View.GONE
                toolbar.menu.getItem(0).actionView?.findViewById<Button>(R.id.action_button)?.isClickable = false

                return
            } else {
                linearlayoutSharingOffline.visibility = View.GONE
                linearlayoutSharingOnline.visibility = View.VISIBLE
                toolbar.menu.getItem(0).actionView?.findViewById<Button>(R.id.action_button)?.isClickable = false
            }

            // Exactly one radio button ends up checked, which mirrors the selected mode. For
            // example, Organization checks only the middle option. A null selection changes
            // nothing.
            when (newUiState.currSelectedSetting) {
                is PlaylistShareMode.Private -> {
                    radiobuttonPrivateOption.isChecked = true
                    radiobuttonOrganizationOption.isChecked = false
                    radiobuttonPublicOption.isChecked = false
                }
                is PlaylistShareMode.Organization -> {
                    radiobuttonPrivateOption.isChecked = false
                    radiobuttonOrganizationOption.isChecked = true
                    radiobuttonPublicOption.isChecked = false
                }
                is PlaylistShareMode.Public -> {
                    radiobuttonPrivateOption.isChecked = false
                    radiobuttonOrganizationOption.isChecked = false
                    radiobuttonPublicOption.isChecked = true
                }
                null -> {}
            }
        }
    }

    private fun handleShareSettingEvent(newEvent: ShareSettingEvent) {
        when (newEvent) {
            is ShareSettingEvent.SaveSettingSuccess -> {
                // Stops the spinner before leaving, because the dialog is dismissed right after.
                binding.sharePlaylistSettingSwipeRefresh.isRefreshing = false

                // The request key and the "sharingMode" and "playlistId" bundle keys must match
                // the listener registered for this result, or the new setting is not received.
                setFragmentResult("shareSettingRequestKey", bundleOf("sharingMode" to newEvent.newSharingMode, "playlistId" to newEvent.playlistId))

                dialog?.dismiss()
            }
        }
    }
}
