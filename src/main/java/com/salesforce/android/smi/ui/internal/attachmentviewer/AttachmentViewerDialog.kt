/*
 * Shows a conversation's file attachments full screen, one page per attachment, with actions to
 * jump to the owning entry, save the file to shared storage, or share it. newInstance packs the
 * attachment list and starting entry id into the arguments, which onCreate reads back before
 * onViewCreated builds the pager, bottom menu and immersive-mode observer. currentEntryId and
 * currentAttachment track the visible page and are what every menu action acts on. Saving asks for
 * storage permission first when it is missing and retries through the permission launcher once it
 * is granted.
 */
package com.salesforce.android.smi.ui.internal.attachmentviewer

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.Environment
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.salesforce.android.smi.common.internal.util.FileUtil
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.ui.ConversationFragment
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.CommonViewModel
import com.salesforce.android.smi.ui.internal.dialog.PermissionType
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.net.URLConnection
import java.util.logging.Logger

internal class AttachmentViewerDialog : DialogFragment() {
    private val logger: Logger = Logger.getLogger(className)
    private lateinit var attachments: ArrayList<FileAsset>
    private var dialogLayout: ConstraintLayout? = null
    private var toolbar: Toolbar? = null
    private var bottomNav: BottomNavigationView? = null
    private lateinit var viewPager: ViewPager2
    private var currentEntryId: String? = null
    private var currentAttachment: FileAsset? = null
    /**
     * Scoped to the host activity, so jump requests and permission dialogs go to the same
     * CommonViewModel the conversation screen uses.
     */
    private val viewModel by activityViewModels<CommonViewModel>()
    /**
     * Starts as false, so the dialog opens with the toolbar, bottom menu and system bars visible.
     */
    private val immersiveModeState = MutableLiveData(false)
    private val immersiveMode: LiveData<Boolean> get() = immersiveModeState

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument leaves currentEntryId null, so the pager stays on the first page and
        // jump-to does nothing.
        currentEntryId = arguments?.getString(CURRENT_ENTRY_ID)
        // Items that are not FileAsset are dropped, and a missing list gives an empty ArrayList,
        // so attachments is always set before the views are built.
        attachments = arguments?.let { args ->
            if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getSerializable(ATTACHMENT_LIST, ArrayList::class.java)
            } else {
                args.getSerializable(ATTACHMENT_LIST) as? ArrayList<*>
            }
        }?.mapNotNull { item ->
            item as? FileAsset
        }?.toCollection(ArrayList()) ?: ArrayList()
        // setStyle has to run here, before the dialog is created, for the full-screen theme to
        // take effect.
        setStyle(STYLE_NORMAL, R.style.smi_full_screen_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.smi_attachment_viewer_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialogLayout = view.findViewById<View>(R.id.attachment_viewer_dialog) as? ConstraintLayout
        viewPager = view.findViewById(R.id.image_view_pager)
        setupViewPager()
        setupNavigation()
        observeImmersiveMode()
    }

    private fun setupViewPager() {
        // The adapter receives this listener and uses it to route page gestures back to the
        // dialog: dismissing, toggling immersive mode, and turning pager swiping on or off while a
        // page handles its own touches.
        val imageListener = object : ImageListener {
            override fun dismissView() {
                dismiss()
            }

            override fun toggleImmersiveMode() {
                this@AttachmentViewerDialog.toggleImmersiveMode()
            }

            override fun toggleViewPagerInteraction(enableUserInput: Boolean) {
                setPagerInteractionEnabled(enableUserInput)
            }

            // The Parcelable methods write no state, and describeContents reports no special
            // contents.
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // noop
            }
        }
        viewPager.adapter = AttachmentViewerViewPagerAdapter(attachments.toTypedArray(), this, imageListener)
        // scroll to the current entry image
        scrollToCurrentEntry()

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Keeps the selection in step with swipes. For example, swiping to position 2 makes
            // attachments[2] the target of download and share.
            override fun onPageSelected(position: Int) {
                currentEntryId = attachments[position].entryId
                currentAttachment = attachments[position]
            }
        })
    }

    private fun scrollToCurrentEntry() {
        // For example, with entry ids [a, b, c] and currentEntryId b, the index is 1 and the pager
        // jumps there without animation. An unknown id gives -1, which leaves the pager where it
        // is.
        val index = attachments.indexOfFirst { item -> item.entryId == currentEntryId }
        if (index != -1) {
            viewPager.setCurrentItem(index, false)
            currentAttachment = attachments[index]
        }
    }

    private fun setupNavigation() {
        bottomNav = view?.findViewById(R.id.bottom_nav_menu)
        // Each action needs the current entry or attachment, so it is skipped while that value is
        // still null.
        bottomNav?.setOnItemSelectedListener { menuItem ->
            when (menuItem.itemId) {
                R.id.action_jump_to -> {
                    currentEntryId?.let {
                        viewModel.jumpTo(it)
                    }
                }

                R.id.action_download -> {
                    currentAttachment?.let { saveAttachment(it) }
                }

                R.id.action_share -> {
                    currentAttachment?.let { shareAttachment(it) }
                }
            }
            // Returning true marks the tapped item as handled.
            return@setOnItemSelectedListener true
        }

        toolbar = this.view?.findViewById(R.id.default_toolbar)
        val closeIcon = ResourcesCompat.getDrawable(resources, R.drawable.smi_action_dismiss, null)
        toolbar?.navigationIcon = closeIcon

        toolbar?.setNavigationOnClickListener {
            dismiss()
        }
    }

    private fun shareAttachment(attachmentItem: FileAsset) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        // The MIME type is guessed from the file name's extension.
        shareIntent.type = URLConnection.guessContentTypeFromName(attachmentItem.file?.name ?: "*/*")
        shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        shareIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        val bundle = context?.let { context ->
            val finalUri = context.packageName + ".com.salesforce.android.smi.ui"
            val uri = FileProvider.getUriForFile(context, finalUri, File(attachmentItem.file?.path ?: ""))
            uri
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, bundle)
        startActivity(Intent.createChooser(shareIntent, ""))
    }

    private fun saveAttachment(fileAsset: FileAsset?) {
        // Only images and PDFs are saved to media storage; every other asset type is logged and
        // ignored.
        if (fileAsset == null || (fileAsset !is FileAsset.ImageAsset && fileAsset !is FileAsset.PdfAsset)) {
            logger.info("Cannot save file with entryId: ${fileAsset?.id} to media storage")
            return
        }
        // When permission is missing, the request goes through permissionLauncher, whose callback
        // calls this method again once access is granted.
        if (ConversationFragment.hasPermissions(requireContext(), STORAGE_PERMISSION)) {
            saveFile(fileAsset)
        } else {
            permissionLauncher.launch(STORAGE_PERMISSION)
        }
    }

    private fun saveFile(attachmentItem: FileAsset) {
        FileUtil.createDirectory(requireContext())
        val attachmentFile = attachmentItem.file ?: return
        var outputStream: OutputStream? = null

        // On Q and later the file goes through MediaStore into Pictures for images or Downloads
        // for PDFs, which needs no storage permission. Older versions write directly into the
        // public directory.
        if (SDK_INT >= Build.VERSION_CODES.Q) {
            val isImage = attachmentItem is FileAsset.ImageAsset
            val relativePath = if (isImage) Environment.DIRECTORY_PICTURES else Environment.DIRECTORY_DOWNLOADS
            val contentUri = if (isImage) {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            } else {
                MediaStore.Downloads.EXTERNAL_CONTENT_URI
            }

            val contentResolver = requireContext().contentResolver
            if (contentResolver != null) {
                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, attachmentItem.name)
                    put(MediaStore.MediaColumns.MIME_TYPE, attachmentItem.mimeType)
                    put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
                }
                val imageUri: Uri? = contentResolver.insert(contentUri, contentValues)
                outputStream = imageUri?.let { contentResolver.openOutputStream(it) }
            }
        } else {
            // Only ImageAsset and PdfAsset reach this point, because saveAttachment filters out
            // every other type.
            val imagesDir = when (attachmentItem) {
                is FileAsset.ImageAsset -> Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                is FileAsset.PdfAsset -> Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                else -> null
            }
            val file = File(imagesDir, attachmentFile.name)
            outputStream = FileOutputStream(file)
        }

        try {
            // Still images are decoded and re-encoded as JPEG at quality 100. GIFs and PDFs are
            // copied byte for byte so their content is kept as is, since re-encoding a GIF through
            // a Bitmap would keep only one frame.
            if (attachmentItem is FileAsset.ImageAsset && !attachmentItem.isGif()) {
                val bitmap = BitmapFactory.decodeFile(attachmentFile.absolutePath)
                // use closes the stream whether compressing succeeds or throws.
                outputStream?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            } else {
                outputStream?.use { it.write(attachmentFile.readBytes()) }
            }
            showToast(requireContext().getString(R.string.smi_image_saved_message))
        } catch (e: Exception) {
            logger.warning("Save Image Failed: ${e.message}")
        }
    }

    private fun observeImmersiveMode() {
        // Observing with the fragment as the lifecycle owner stops updates once the dialog is
        // destroyed. Each value switches the window between immersive and normal display.
        immersiveMode.observe(this) { shouldShowImmersive ->
            dialog?.window?.let { window ->
                if (shouldShowImmersive) {
                    hideSystemUi(window)
                } else {
                    showSystemUi(window)
                }
            }
        }
    }

    private fun hideSystemUi(window: Window) {
        toolbar?.visibility = View.GONE
        bottomNav?.visibility = View.GONE
        dialogLayout?.apply {
            setBackgroundColor(ResourcesCompat.getColor(resources, R.color.smi_image_viewer_background, null))
            // Hides the status bar, navigation bar and cutout area. With this behavior a swipe
            // brings the bars back only for a moment.
            WindowInsetsControllerCompat(window, this).run {
                hide(WindowInsetsCompat.Type.systemBars())
                hide(WindowInsetsCompat.Type.displayCutout())
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun showSystemUi(window: Window) {
        toolbar?.visibility = View.VISIBLE
        bottomNav?.visibility = View.VISIBLE
        dialogLayout?.apply {
            setBackgroundColor(ResourcesCompat.getColor(resources, R.color.smi_chat_background, null))
            // Alpha 179 out of 255 makes the chat background about 70% opaque, so the content
            // behind shows through.
            background.alpha = 179
            WindowInsetsControllerCompat(window, this).run {
                show(WindowInsetsCompat.Type.systemBars())
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_BARS_BY_TOUCH
            }
        }
    }

    private fun toggleImmersiveMode() {
        // A null value is treated as false, so the first toggle turns immersive mode on.
        immersiveModeState.value = immersiveMode.value != true
    }

    private fun setPagerInteractionEnabled(enableUserInput: Boolean) {
        viewPager.isUserInputEnabled = enableUserInput
    }

    private fun showToast(text: String) {
        Toast.makeText(activity?.applicationContext, text, Toast.LENGTH_SHORT).show()
        // Announces the same text so screen-reader users also hear the confirmation.
        view?.announceForAccessibility(text)
    }
    /**
     * Registered as a property initializer so that registration happens before the fragment is
     * created, as registerForActivityResult requires.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result: Map<String, Boolean> ->
        if (result[STORAGE_PERMISSION[0]] == true && result[STORAGE_PERMISSION[1]] == true) {
            saveAttachment(currentAttachment)
        } else {
            viewModel.showPermissionsDialog(PermissionType.Storage)
        }
    }

    /**
     * Extends Parcelable so an implementation can be put into a Bundle alongside the attachments.
     */
    interface ImageListener : Parcelable {
        fun dismissView()
        fun toggleImmersiveMode()
        fun toggleViewPagerInteraction(enableUserInput: Boolean)
    }
    companion object {

        private val className = AttachmentViewerDialog::class.java.name
        const val CURRENT_ENTRY_ID = "CURRENT_ENTRY_ID"
        const val ATTACHMENT_LIST = "ATTACHMENT_LIST"

        /**
         * Below Q, saving writes directly to public directories, so both storage permissions are
         * requested. On Q and later the list is empty because MediaStore inserts need no
         * permission.
         */
        val STORAGE_PERMISSION: Array<String> = if (SDK_INT >= Build.VERSION_CODES.Q) {
            arrayOf()
        } else {
            arrayOf(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
        }

        /**
         * Create a new [AttachmentViewerDialog] showing the given attachments.
         *
         * @return A new instance of [AttachmentViewerDialog].
         */
        fun newInstance(
            attachments: ArrayList<FileAsset>,
            entryId: String?,
        ) = AttachmentViewerDialog().apply {
            // The ArrayList is stored as a Serializable under ATTACHMENT_LIST, which is the form
            // onCreate reads back with getSerializable.
            arguments = bundleOf(
                ATTACHMENT_LIST to attachments,
                CURRENT_ENTRY_ID to entryId,
            )
        }
    }
}
