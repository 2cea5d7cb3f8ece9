/*
 * A full-screen dialog fragment for creating, updating or duplicating a playlist, with its state
 * held in CreateEditPlaylistViewModel. newInstance packs the inputs into the fragment arguments.
 * onViewCreated attaches listeners, starts collecting the view model's state and event flows, then
 * fills the fields from the current state. Text edits and the submit button go to
 * viewModel.onEvent, and uiState drives the loading spinner and the error display. A success event
 * shows a toast, reports a message through both dismissListener and a fragment result, and then
 * dismisses the dialog.
 */
package oreilly.queue.playlists.kotlin.create_edit_playlist

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quadalor.queue.R
import com.quadalor.queue.databinding.CreateEditPlaylistDialogBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import oreilly.queue.QueueApplication
import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.utils.Ui
import oreilly.queue.utils.showToast

@AndroidEntryPoint
class CreateEditPlaylistDialog : Hilt_CreateEditPlaylistDialog() {

	enum class ActionType {
		CREATE,
		UPDATE,
		DUPLICATE
	}

	interface OnDismissListener {
		fun onDialogDismissed(message: String, playlistId: String?)
	}

	private var _binding: CreateEditPlaylistDialogBinding? = null
	/**
	 * The binding exists from onCreateView until onDestroy; reading it outside that span throws
	 * because of the !! in this getter.
	 */
	private val binding: CreateEditPlaylistDialogBinding get() = _binding!!

	private val viewModel: CreateEditPlaylistViewModel by viewModels()

	var dismissListener: OnDismissListener? = null

	override fun getTheme() = R.style.OrmTheme_FullScreen_Dialog

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		_binding = CreateEditPlaylistDialogBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onDestroy() {
		super.onDestroy()
		_binding = null
	}

	override fun onResume() {
		super.onResume()
		// Appends a fixed suffix to the page title; for example, a title resolving to "Create"
		// gives "Create playlist discard button".
		binding.createEditPlaylistToolbar.navigationContentDescription =
			resources.getString(viewModel.getPageTitleId()) + " playlist discard button"
	}

	override fun onStart() {
		super.onStart()

		dialog?.window?.apply {
			setWindowAnimations(R.style.DialogAnimationSlideUpAndDown)
			setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
		}

		// Focus the title field and bring up the keyboard once the dialog is shown.
		binding.createEditPlaylistTitleEditText
			.let { editText ->
				editText.requestFocus()
				// Focus is requested at once, but the keyboard is shown 100 ms later from a posted
				// runnable.
				editText.postDelayed({
					Ui.showKeyboard(editText)
				}, 100)
			}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		initializeViews()
		initializeObservables()
		initializeUiView()
	}

	/**
	 * Asks for confirmation before closing. Cancel dismisses only the alert. Discard ignores its
	 * lambda parameter, so the dialog it dismisses is this fragment's own dialog.
	 */
	private fun discardButtonPressed() {
		val (title, message) = viewModel.getDiscardTitleAndDescription()
		MaterialAlertDialogBuilder(requireContext()).run {
			setTitle(title)
			setMessage(message)
			setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
				dialog.dismiss()
			}
			setPositiveButton(getString(R.string.discard)) { _, _ ->
				dialog?.dismiss()
			}
			show()
		}
	}

	/**
	 * CREATE and DUPLICATE share the create label. The when is exhaustive, so adding a new
	 * ActionType will not compile until it is handled here.
	 */
	private fun getActionButtonText(mode: ActionType): String {
		return when (mode) {
			ActionType.CREATE, ActionType.DUPLICATE -> getString(R.string.common_ui_create_label)
			ActionType.UPDATE -> getString(R.string.common_ui_update_label)
		}
	}

	/**
	 * Hides the keyboard, then waits 100 ms in lifecycleScope before acting. Only Success is
	 * handled; any other event subtype passes through the when without effect.
	 */
	private fun handleCreateEditEvent(event: CreateEditPlaylistViewModel.CreateEditEvent) {
		Ui.hideKeyboard(binding.root)
		lifecycleScope.launch {
			delay(100)
			when (event) {
				is CreateEditPlaylistViewModel.CreateEditEvent.Success -> {
					val context = context
					// Builds the message that is reported to callers; a playlist titled "Reading"
					// that was created gives "Reading playlist has been created".
					val message = when (event.mode) {
						ActionType.CREATE -> {
							context?.showToast("Successfully created playlist")
							// CREATE records the analytics event with the fragment context and a
							// "firebase" argument. DUPLICATE uses the application instance and no
							// second argument.
							AnalyticsEvent.Builder()
								.addEventName("create_new_playlist")
								.build()
								.recordEvent(context, "firebase")
							"${event.title} playlist has been created"
						}
						ActionType.DUPLICATE -> {
							context?.showToast("Successfully created playlist")
							AnalyticsEvent.Builder()
								.addEventName("playlistDuplicated")
								.build()
								.recordEvent(QueueApplication.instance)
							"${event.title} playlist has been created"
						}
						else -> {
							// Handles UPDATE by reloading the playlist manifest from the database.
							// Unlike the nullable context in the other branches, requireContext
							// throws if the fragment is detached after the delay.
							with(requireContext()) {
								QueueApplication.from(this).playlistManifest.populateFromDatabase()
								context?.showToast("Successfully update playlist")
								"${event.title} playlist has been updated"
							}
						}
					}
					// The outcome goes out twice, to the listener and as a fragment result under
					// the request key. The playlist id may be null in both.
					dismissListener?.onDialogDismissed(message, event.playlistId)
					setFragmentResult(
						CREATE_EDIT_PLAYLIST_REQUEST_KEY,
						bundleOf(
							CREATE_EDIT_PLAYLIST_MESSAGE_KEY to message,
							CREATE_EDIT_PLAYLIST_PLAYLIST_ID_KEY to event.playlistId
						)
					)
					// Dismissal comes last, so both outputs are sent before the dialog closes.
					dialog?.dismiss()
				}
			}
		}
	}

	/**
	 * isLoading maps straight to the spinner. A NoInterConnection error shows an offline alert and
	 * then clears the error in the view model. Any other error shows errMessage on the title
	 * field. When errMessage is null, error mode is still enabled but with no text.
	 */
	private fun handleState(uiState: CreateEditPlaylistUiState) {
		with(binding) {
			createEditPlaylistSwipeRefresh.isRefreshing = uiState.isLoading
			if (uiState.isError != null) {
				if (uiState.isError is CreateEditPlaylistViewModel.ErrorType.NoInterConnection) {
					MaterialAlertDialogBuilder(requireContext()).run {
						setTitle(getString(R.string.offline))
						setMessage(getString(R.string.playlists_update_or_create_cant_save_offline))
						setPositiveButton(getString(R.string.accept), null)
						show()
					}
					viewModel.clearError()
				} else {
					createEditPlaylistTitleInputLayout.error = uiState.errMessage?.let {
						it.asString(requireContext())
					}
					createEditPlaylistTitleInputLayout.isErrorEnabled = true
				}
			} else {
				createEditPlaylistTitleInputLayout.isErrorEnabled = false
			}

		}
	}

	/**
	 * Both flows are collected only while the fragment is at least STARTED, and collection
	 * restarts on each return to that state.
	 */
	private fun initializeObservables() {
		with(lifecycleScope) {
			viewModel.uiState
				.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
				.onEach { handleState(it) }
				.launchIn(this)

			viewModel.getCreateEditEvent()
				.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
				.onEach { handleCreateEditEvent(it) }
				.launchIn(this)
		}
	}

	/**
	 * Reads a single snapshot of uiState.value instead of observing it. The title is set only when
	 * non-null, but the description is set even when null.
	 */
	private fun initializeUiView() {
		with(binding) {
			createEditPlaylistToolbar.title = resources.getString(viewModel.getPageTitleId())

			// The action button lives in the action view of menu item 0; if either is missing, the
			// label is left unchanged.
			createEditPlaylistToolbar.menu.getItem(0).actionView?.run {
				findViewById<Button?>(R.id.action_button)?.apply {
					text = getActionButtonText(viewModel.actionType)
				}
			}

			createEditPlaylistTitleEditText.apply {
				// initializeViews runs first, so this setText fires the title watcher and sends
				// the initial title back to the view model as a change event.
				viewModel.uiState.value.playlistTitle?.let {
					setText(it)
				}
			}
			createEditPlaylistDescriptionEditText.apply {
				val text = viewModel.uiState.value.playlistDescription
				setText(text)
			}
			createEditPlaylistTitleEditText.apply {
				viewModel.uiState.value.playlistTitlePlaceHolder?.let {
					// Whenever a placeholder exists, the expanded hint of the layout is turned
					// off.
					hint = it
					createEditPlaylistTitleInputLayout.isExpandedHintEnabled = false

				}
			}
		}
	}

	/**
	 * Wires the inputs to the view model. Each watcher forwards the whole current text after every
	 * edit.
	 */
	private fun initializeViews() {
		with(binding) {
			createEditPlaylistToolbar.menu.getItem(0).actionView?.run {
				findViewById<Button?>(R.id.action_button)?.apply {
					setOnClickListener { viewModel.onEvent(CreateEditPlaylistEvent.Submit) }
				}
			}
			createEditPlaylistToolbar.setNavigationOnClickListener { discardButtonPressed() }
			createEditPlaylistTitleEditText.addTextChangedListener(object : TextWatcher {
				override fun afterTextChanged(s: Editable?) {
					viewModel.onEvent(
						CreateEditPlaylistEvent.PlaylistTitleChange(s.toString())
					)
				}

				override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
				override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
			})
			createEditPlaylistDescriptionEditText.addTextChangedListener(object : TextWatcher {
				override fun afterTextChanged(s: Editable?) {
					viewModel.onEvent(
						CreateEditPlaylistEvent.PlaylistDescriptionChange(s.toString())
					)
				}

				override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
				override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
			})
			// Disabled so that users cannot pull to refresh; the spinner only reflects isLoading
			// from handleState.
			createEditPlaylistSwipeRefresh.isEnabled = false
		}
	}

	companion object {
		const val ARG_PLAYLIST_ID = "playlist_id"
		const val ARG_PLAYLIST_TITLE = "playlist_title"
		const val ARG_PLAYLIST_DESCRIPTION = "playlist_description"
		const val ARG_PLAYLIST_SHARING_MODE = "sharing_mode"
		const val ARG_CONTENT_API_URL = "content_api_url"
		const val ARG_ACTION_TYPE = "action_type"
		const val CREATE_EDIT_PLAYLIST_TAG = "CreateEditPlaylistTag"
		const val CREATE_EDIT_PLAYLIST_REQUEST_KEY = "CanEditPlaylistRequestKey"
		const val CREATE_EDIT_PLAYLIST_MESSAGE_KEY = "CreateEditPlaylistMessageKey"
		const val CREATE_EDIT_PLAYLIST_PLAYLIST_ID_KEY = "CreateEditPlaylistIdKey"

		fun newInstance(
			playlistId: String?,
			playlistTitle: String?,
			playlistDescription: String?,
			sharingMode: String?,
			actionType: ActionType,
			contentApiUrl: String? = null
		) = CreateEditPlaylistDialog().apply {
			Bundle().apply {
				putString(ARG_PLAYLIST_ID, playlistId)
				putString(ARG_PLAYLIST_TITLE, playlistTitle)
				putString(ARG_PLAYLIST_DESCRIPTION, playlistDescription)
				putString(ARG_PLAYLIST_SHARING_MODE, sharingMode)
				// The action type is stored as its name, a String, through putSerializable, so a
				// reader gets a String rather than the enum.
				putSerializable(ARG_ACTION_TYPE, actionType.name)
				putString(ARG_CONTENT_API_URL, contentApiUrl)
			}.run(::setArguments)
		}
	}
}
