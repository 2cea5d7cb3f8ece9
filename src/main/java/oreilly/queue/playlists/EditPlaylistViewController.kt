/*
 * Drives one screen that creates, renames or duplicates a playlist, picking the mode from the
 * launching intent. uiCreated reads the intent extras, prefills the fields and wires the title
 * watcher, the keyboard Done action and the toolbar save button. Each of those inputs leads to
 * save, which checks connectivity and title validity and then hands the form to Playlists with one
 * shared callback. The isSaving flag and the progress dialog stay set from dispatch until that
 * callback returns. On success it records analytics, adds any carried content element, broadcasts
 * the new id and closes the screen; on failure it shows an error dialog.
 */
package oreilly.queue.playlists

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.quadalor.queue.R
import com.quadalor.queue.databinding.ViewcontrollerEditPlaylistBinding
import oreilly.queue.QueueApplication
import oreilly.queue.QueueViewController
import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.concurrent.SuccessCallback
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.playlists.Playlist
import oreilly.queue.data.entities.playlists.Playlists
import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.data.entities.utils.functional.EmptySet
import oreilly.queue.data.sources.remote.networking.ServiceGenerator
import oreilly.queue.logging.AppLogger
import oreilly.queue.utils.Files
import oreilly.queue.utils.activity
import oreilly.queue.utils.finish
import oreilly.queue.utils.getResources
import oreilly.queue.utils.logd
import oreilly.queue.utils.runOnUiThread
import java.util.Locale

class EditPlaylistViewController : QueueViewController() {

    private lateinit var _binding: ViewcontrollerEditPlaylistBinding
    private val binding: ViewcontrollerEditPlaylistBinding
        get() = _binding

    private var playlistId: String? = null
    /**
     * Lowercased titles of the owned playlists in the manifest, rebuilt on every title validation,
     * so playlists added elsewhere are seen.
     */
    private var playlistNames: Set<String> = EmptySet
    /**
     * Filled in uiCreated from the compressed CONTENT_SUMMARY extra; if set, it is added to the
     * saved playlist on success.
     */
    var contentElement: ContentElement? = null
    private var playlist: Playlist? = null
    private var progressDialog: Dialog? = null
    private var isSaving = false
    /**
     * Stays CREATE unless the intent's EXTRA_MODE extra holds a Mode.
     */
    private var mode = Mode.CREATE
    private var analyticsTag: String? = null

    private val description: String
        get() = binding.createEditPlaylistDescriptionEditText.text.toString()

    private val title : String
        get() = binding.playlistTitleEditText.text.toString()

    /**
     * Falls back to "private" when no existing playlist was found by id, as in a plain create.
     */
    private val sharing : String
        get() = playlist?.sharingMode ?: "private"


    override fun createUi(context: Context): View? {
        val inflater = LayoutInflater.from(context)
        _binding = ViewcontrollerEditPlaylistBinding.bind(inflater.inflate(R.layout.viewcontroller_edit_playlist, null))
        return binding.root
    }


    fun getContainerView(): View? {
        return view
    }

    /**
     * Returning true consumes the back press; the screen closes only if the user confirms the
     * discard dialog.
     */
    override fun onBackPressed(): Boolean {
        confirmOkToDiscard()
        return true
    }

    private fun confirmOkToDiscard() {
        val context = QueueApplication.instance
        val titleId = when (mode) {
            Mode.UPDATE -> R.string.playlist_sharing_confirm_discard_updates_playlist
            else -> R.string.playlist_sharing_confirm_discard_playlist
        }
        val messageId = when (mode) {
            Mode.UPDATE -> R.string.playlist_sharing_confirm_update_discard_message
            else -> R.string.playlist_sharing_confirm_discard_message
        }
        context.dialogProvider.confirm(context.getString(titleId), context.getString(messageId),
            R.string.discard, R.string.cancel) { confirm ->
            if (confirm) {
                finish()
            }
        }
    }

    /**
     * Only the keyboard Done action saves; returning false for any other action leaves it to the
     * default handling.
     */
    private fun onActionButtonTap(actionId: Int) : Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                save()
                logd(this, "Action done button was pressed.")
                return true
            }
            else -> return false

        }
    }

    private fun sendFirebasePlaylistAnalytics(msg: String) {
        val analyticsEvent = AnalyticsEvent.Builder()
            .addEventName(msg)
            .build()
        // Only create calls this, so update and duplicate record nothing under the "firebase"
        // target here.
        analyticsEvent.recordEvent(activity, "firebase")
    }

    private fun save() {
        val ctx = context
        val networkState = QueueApplication.from(ctx).networkState

        // Offline saves stop here, before the isSaving check, so no progress dialog or request is
        // started.
        if (!networkState?.hasConnection()!!) {
            showErrorDialog(getResources().getString(R.string.offline),
                getResources().getString(R.string.playlists_update_or_create_cant_save_offline))
            return
        }

        // Blocks a second tap while a request dispatched by an earlier save is still waiting for
        // its callback.
        if (isSaving) {
            return
        }

        showProgressDialog()
        // Validation is rerun on the current text so a title the user never typed into, such as a
        // blank prefilled one, is still checked.
        onPlaylistTitleChange(binding.createEditPlaylistTitleInputLayout.editText?.text)
        // If validation left the layout showing an error, the dialog is removed and focus moves to
        // the title so the user can correct it.
        if (binding.createEditPlaylistTitleInputLayout.isErrorEnabled) {
            hideProgressDialog()
            binding.playlistTitleEditText.requestFocus()
            return
        }
        when (mode) {
            Mode.UPDATE -> update()
            Mode.CREATE -> create()
            Mode.DUPLICATE -> duplicate()
        }
        isSaving = true
    }

    /**
     * Mode as a lowercase verb, used in the failure dialog title and, with "d" appended, in the
     * success toast.
     */
    private val messageFromMode : String
        get() = when (mode) {
            Mode.UPDATE -> "update"
            Mode.CREATE -> "create"
            Mode.DUPLICATE -> "duplicate"
        }

    private fun update() {
        Playlists.update(playlistId!!, title,
            description, sharing, successCallback, activity)
    }

    /**
     * One callback shared by update, create and duplicate; both branches clear isSaving and the
     * progress dialog.
     */
    private val successCallback = object : SuccessCallback<Playlist> {
        override fun onSuccess(playlist: Playlist?) {
            onSuccessCallback(playlist)
        }

        override fun onFailure(err: Throwable?) {
            AppLogger.d("1685", "localized message " + err?.localizedMessage)
            AppLogger.d("1685", "message " + err?.message)
            onFailureCallback(err)
        }

    }

    private fun create() {
        AppLogger.d("1485", "creating playlist named " + title)
        Playlists.create(title, description, successCallback)
        sendFirebasePlaylistAnalytics("create_new_playlist")
    }

    private fun duplicate() {
        Playlists.duplicate(playlistId!!, title, description, successCallback)
    }

    /**
     * If the dialog cannot be shown, the exception is dropped and saving goes on without one.
     */
    private fun showProgressDialog() {
        try {
            progressDialog = QueueApplication.from(activity).dialogProvider
                .showProgress(R.string.common_ui_saving_label)
        } catch (exception: Exception) {
        }
    }

    private fun hideProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    private fun onSuccessCallback(playlist: Playlist?) {
        // Cleared before the null check so a null result, routed to the failure path, also allows
        // another save.
        isSaving = false
        if (playlist == null) {
            onFailureCallback(IllegalStateException("Playlist returned from server is null"))
            return
        }
        hideProgressDialog()
        // The event is named "playlistRenamed" by default; in CREATE or DUPLICATE a non-null
        // "analytics" extra replaces the name, so a create launched with that extra set to "x"
        // records "x".
        val analyticsEvent = AnalyticsEvent.Builder()
            .addEventName("playlistRenamed").build()
        if (mode != Mode.UPDATE) {
            val tag = analyticsTag
            if (tag != null) {
                analyticsEvent.eventName = tag
            }
        }
        val app = QueueApplication.from(activity)
        analyticsEvent.recordEvent(app)
        runOnUiThread {
            // The verb plus "d" gives "updated", "created" or "duplicated" for the success
            // message.
            Toast.makeText(app, getResources().getString(R.string.playlists_update_or_create_succeed_message,
                messageFromMode + "d", playlist.title), Toast.LENGTH_SHORT)
                .show()
            contentElement?.let {
                Playlists.addToPlaylist(it, playlist.identifier)
            }
            // Local broadcast carrying the saved playlist's id, sent in every mode before the
            // screen finishes.
            val intent = Intent(INTENT_PLAYLIST_CREATED)
            intent.putExtra(EXTRA_PLAYLIST_ID, playlist.identifier)
            LocalBroadcastManager.getInstance(app).sendBroadcast(intent)
            finish()
        }
    }

    private fun onFailureCallback(err: Throwable?) {
        isSaving = false
        hideProgressDialog()
        val title = getResources().getString(
            R.string.playlists_update_or_create_failed_title,
            messageFromMode)
        // The dialog is shown only when the error has a message; otherwise the failure only resets
        // state.
        runOnUiThread {
            err?.message?.let {
                showErrorDialog(title, it)
            }
        }
    }

    /**
     * Returns the shown dialog, or Unit if building or showing it throws, which is why the type is
     * Any.
     */
    internal fun showErrorDialog(title: String, message: String): Any {
        return try {
            AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Ok") { dialog, _ ->
                    dialog.dismiss()
                    binding.playlistTitleEditText.requestFocus()
                }
                .show()
        } catch (exception: Exception) {
            Unit
        }
    }
    private fun onPlaylistTitleChange(editText: Editable?) {
        // Example: owned titles "Reading" and "Work" give the set {"reading", "work"}; typing "
        // Work " yields "work", which matches.
        val newTitle = editText.toString().lowercase(Locale.getDefault()).trim()
        playlistNames = QueueApplication.from(activity)
            .playlistManifest
            .playlists
            .filterNotNull()
            .filter(Playlist::isOwned)
            .map(Playlist::getTitle)
            .map { s -> s.lowercase(Locale.getDefault()) }
            .toSet()
        val resources = getResources()
        if (playlistNames.contains(newTitle)) {
            // When editing, keeping the playlist's own current title is not a duplicate
            if (mode == Mode.UPDATE) {
                if (newTitle != playlist?.title?.lowercase(Locale.getDefault())?.trim()) {
                    binding.createEditPlaylistTitleInputLayout.error = resources.getString(
                        R.string.playlists_update_or_create_same_title_error_message,
                        newTitle)
                } else if (binding.createEditPlaylistTitleInputLayout.isErrorEnabled) {
                    binding.createEditPlaylistTitleInputLayout.isErrorEnabled = false
                    binding.createEditPlaylistTitleInputLayout.error = null
                }
            } else {
                // CREATE and DUPLICATE reject any match, including the source playlist's title
                // when duplicating an owned one.
                binding.createEditPlaylistTitleInputLayout.error = resources.getString(
                    R.string.playlists_update_or_create_same_title_error_message,
                    newTitle)
            }
        } else {
            // The blank check reads the title field itself rather than the parameter, so
            // whitespace only counts as empty.
            if (title.trim().isEmpty()) {
                binding.createEditPlaylistTitleInputLayout.error =
                    resources.getString(R.string.playlists_update_or_create_blank_title_error_message)
            } else if (binding.createEditPlaylistTitleInputLayout.isErrorEnabled) {
                binding.createEditPlaylistTitleInputLayout.isErrorEnabled = false
                binding.createEditPlaylistTitleInputLayout.error = null
            }
        }
        AppLogger.d("1485", "title=$title")
    }

    override fun uiCreated(savedInstanceState: Bundle?) {
        super.uiCreated(savedInstanceState)
        val activityCompat = activity
        val intent = activityCompat.intent
        // EXTRA_MODE is read as a Serializable; any other type leaves mode at CREATE.
        val modeExtra = intent.getSerializableExtra(EXTRA_MODE)
        if (modeExtra is Mode) {
            this.mode = modeExtra
        }
        val app = QueueApplication.from(activity)
        if (Strings.validate(intent.getStringExtra("CONTENT_SUMMARY"))) {
            val encodedSummary = intent.getStringExtra("CONTENT_SUMMARY")
            // The summary extra is uncompressed and then parsed by Gson into a ContentElement.
            val summary = Files.uncompress(encodedSummary)
            contentElement = ServiceGenerator.getGson()
                .fromJson(summary, ContentElement::class.java)
        }
        playlistId = intent.getStringExtra("ID")
        // This is the same key as EXTRA_ANALYTICS.
        analyticsTag = intent.getStringExtra("analytics")
        binding.toolbar.setNavigationOnClickListener { confirmOkToDiscard() }
        binding.toolbar.inflateMenu(R.menu.playlist_options)
        // UPDATE and DUPLICATE need a playlist id; without one, a message is shown and the method
        // returns before the title watcher and save button are wired.
        if ((mode == Mode.UPDATE || mode == Mode.DUPLICATE) && !Strings.validate(
                playlistId
            )) {
            app.dialogProvider.showMessage(R.string.error_title,
                R.string.playlists_error_update_or_duplicate_without_id)
            return
        }
        logd(this, "Create a new playlist that will contain $contentElement")
        playlist = app.playlistManifest.getPlaylistById(playlistId)
        playlist?.let {
            // An owned playlist's title is copied only in UPDATE, so duplicating one of your own
            // does not start with a title that would fail the duplicate check; the description is
            // always copied.
            if (!it.isOwned || mode == Mode.UPDATE) {
                binding.playlistTitleEditText.setText(it.title)
            }
            binding.createEditPlaylistDescriptionEditText.setText(it.description)
        } ?: run {
            binding.playlistTitleEditText.setText(intent.getStringExtra("NAME"))
            binding.createEditPlaylistDescriptionEditText
                .setText(intent.getStringExtra("DESCRIPTION"))
        }

        val titleId = when (mode) {
            Mode.UPDATE -> R.string.playlists_update_or_create_edit_title
            Mode.CREATE -> R.string.playlists_update_or_create_create_title
            Mode.DUPLICATE -> R.string.playlist_duplicate
        }

        binding.toolbar.title = getResources().getString(titleId)
        // Every edit of the title reruns validation, so the error state tracks the text as it is
        // typed.
        binding.playlistTitleEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(editText: Editable?) {
                onPlaylistTitleChange(editText)
            }
        })
        binding.createEditPlaylistDescriptionEditText.setOnEditorActionListener { _, actionId, _ ->
            onActionButtonTap(actionId)
        }
        // The layout must give the first menu item an action view that is a LinearLayout whose
        // first child is a Button; otherwise these casts throw.
        val actionView = binding.toolbar.menu.getItem(0).actionView
        val saveButton = (actionView as LinearLayout).getChildAt(0) as Button
        saveButton.setOnClickListener { save() }
        saveButton.text = getResources().getString(when (mode) {
            Mode.CREATE, Mode.DUPLICATE-> R.string.common_ui_create_label
            Mode.UPDATE -> R.string.common_ui_update_label
        })
    }

    enum class Mode {
        CREATE, UPDATE, DUPLICATE
    }

    companion object {
        /**
         * Intent extra keys and the broadcast action used when launching this screen and hearing
         * its result.
         */
        const val EXTRA_ANALYTICS = "analytics"
        const val EXTRA_MODE = "EXTRA_MODE"
        const val EXTRA_PLAYLIST_ID = "EXTRA_PLAYLIST_ID"
        const val INTENT_PLAYLIST_CREATED = "INTENT_PLAYLIST_CREATED"
    }

}
