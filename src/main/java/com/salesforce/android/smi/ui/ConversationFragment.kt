/*
 * Hosts the chat screen: it reads a UIConfiguration from navigation arguments, builds a core
 * client from it, and gets a fragment-scoped conversation view model and an activity-scoped common
 * view model from the same factory. Once the view exists, it binds a reversed RecyclerView to a
 * paging adapter and starts one coroutine per view-model stream, each passing values to a
 * collector or a private helper. User actions come in through the ActionEventListener and
 * adapter-observer callbacks. These open dialogs by fragment tag, launch pickers or permission
 * requests, and copy picked content into local files that go to the view model as image previews.
 * The view model is started in onResume and stopped in onPause and onDestroy.
 */
package com.salesforce.android.smi.ui

import android.Manifest.permission.CAMERA
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.util.component1
import androidx.core.util.component2
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.common.internal.util.FileUtil
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.ui.databinding.SmiConversationFragmentBinding
import com.salesforce.android.smi.ui.internal.actionmenu.ActionEventListener
import com.salesforce.android.smi.ui.internal.actionmenu.ActionMenuFragment
import com.salesforce.android.smi.ui.internal.attachmentviewer.AttachmentViewerDialog
import com.salesforce.android.smi.ui.internal.camera.CameraFragment
import com.salesforce.android.smi.ui.internal.common.CommonViewModel
import com.salesforce.android.smi.ui.internal.conversation.ConversationAdapter
import com.salesforce.android.smi.ui.internal.conversation.ConversationAdapterDataObserver
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel
import com.salesforce.android.smi.ui.internal.conversation.ViewModelFactory
import com.salesforce.android.smi.ui.internal.conversation.model.CopiedClipboardPayload
import com.salesforce.android.smi.ui.internal.conversation.model.NotificationBadgeState
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry
import com.salesforce.android.smi.ui.internal.conversation.model.UIFileAssetItem
import com.salesforce.android.smi.ui.internal.conversation.view.ConversationAdapterDelegate
import com.salesforce.android.smi.ui.internal.dialog.PermissionType
import com.salesforce.android.smi.ui.internal.util.safeNavigate
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.NoSuchElementException
import java.util.UUID
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * Acts as the adapter's data observer and the action menu's event listener, so the adapter
 * delegate and ActionMenuFragment call back into the methods below.
 */
class ConversationFragment : Fragment(), ConversationAdapterDataObserver, ActionEventListener {

    private val args: ConversationFragmentArgs by navArgs()
    /**
     * Assigned first thing in onCreate; every later lifecycle method and the view-model factory
     * depend on it, and reading it before then throws UninitializedPropertyAccessException.
     */
    internal lateinit var configuration: UIConfiguration

    internal lateinit var conversationViewModel: ConversationViewModel
    /**
     * Rebuilt in each onViewCreated, so it stays null until the first view exists; callers use
     * safe calls, which makes them do nothing in that window.
     */
    internal var conversationAdapter: ConversationAdapter? = null
    internal val logger = Logger.getLogger(TAG)!!

    private lateinit var commonViewModel: CommonViewModel

    /**
     * Index into the adapter snapshot of the highlighted message; set by selectMessage and reset
     * to null whenever the highlight is turned off.
     */
    private var selectedMessagePosition: Int? = null

    /**
     * Non-null only between onCreateView and onDestroyView, so the fragment does not hold on to a
     * destroyed view hierarchy.
     */
    private var binding: SmiConversationFragmentBinding? = null

    /**
     * Registered while the fragment is being constructed, as the Activity Result API requires.
     * Both openGallery and openFile use it, so gallery images and PDFs come back through the same
     * handling.
     */
    private val resultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // There are no request codes
                val data: Intent? = result.data
                // When multiple selection is allowed, the picker may return its URIs in clipData.
                // Each one is copied into its own file and attached, so three picked images mean
                // three createFileFromUri calls and three attachPhoto calls.
                if (data?.clipData != null) { // Checking for multiple images
                    data.clipData?.itemCount?.let {
                        for (item in 0 until it) {
                            val imageUri: Uri? = data.clipData?.getItemAt(item)?.uri
                            imageUri?.let {
                                attachPhoto(
                                    createFileFromUri(
                                        it,
                                        FileUtil.createDirectory(requireContext())
                                    )
                                )
                            }
                        }
                    }
                } else {
                    // A single pick arrives in data instead. If data and clipData are both null,
                    // nothing is attached.
                    val imageUri: Uri? = data?.data
                    imageUri?.let {
                        attachPhoto(
                            createFileFromUri(
                                it,
                                FileUtil.createDirectory(requireContext())
                            )
                        )
                    }
                }
            }
        }

    /**
     * The result map is keyed by permission name; a missing or false CAMERA entry counts as a
     * denial.
     */
    private val cameraPermLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            if (permissions[CAMERA] == true) {
                // After a grant, this opens the camera the same way openCamera does when the
                // permission is already held.
                showDialog(CAMERA_FRAGMENT_TAG)
            } else {
                // After a denial, the view model is asked to show the camera permission dialog.
                showPermissionsDialog(PermissionType.Camera)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The configuration is read before anything else because the core client and both
        // view-model factories are built from it.
        args.configuration.also {
            configuration = it
        }
        logger.log(Level.INFO, configuration.toString())

        // Inside apply, this is the newly created client and is what the factory receives, so the
        // conversation id has to be reached through the labelled fragment reference.
        CoreClient.factory.create(requireContext(), configuration).apply {
            // The viewModels delegate is lazy; assigning it to the field on the next line forces
            // the view model to be created here, within onCreate.
            val viewModel: ConversationViewModel by viewModels {
                ViewModelFactory.getViewModelFactory(this, this@ConversationFragment.configuration.conversationId)
            }
            conversationViewModel = viewModel
            // Shared with the hosting activity
            val viewModel2: CommonViewModel by activityViewModels {
                ViewModelFactory.getViewModelFactory(this, this@ConversationFragment.configuration.conversationId)
            }
            commonViewModel = viewModel2
        }

        // Collected on the fragment's lifecycle scope rather than the view's, so it runs from
        // creation until the fragment is destroyed, even while no view exists.
        lifecycleScope.launch {
            commonViewModel.flow.collectLatest(commonFlowCollector(this@ConversationFragment))
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stops the view model again at destruction, in addition to the stop in onPause.
        conversationViewModel.stop()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // If inflation throws, the exception is logged and null is returned, which leaves the
        // fragment with no view, so onViewCreated does not run.
        return try {
            binding = SmiConversationFragmentBinding.inflate(inflater, container, false).apply {
                // Gives data-binding expressions the view's lifecycle, so LiveData-backed bindings
                // update only while the view is alive.
                lifecycleOwner = viewLifecycleOwner
                viewModel = conversationViewModel
            }
            binding?.root
        } catch (e: Exception) {
            logger.log(Level.WARNING, e.message)
            null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()

        // Stops the view model while the screen is not in the foreground and clears any message
        // highlight, so a highlight does not survive leaving the screen.
        conversationViewModel.stop()
        highlightSelectedMessage(selected = false)
    }

    override fun onResume() {
        super.onResume()

        // On every resume, the view model restarts and business hours are fetched again.
        conversationViewModel.start()
        conversationViewModel.retrieveBusinessHours()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so the menu provider is removed automatically when the view
        // is destroyed.
        requireActivity().addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    // The menu is cleared before inflating, so the toolbar shows only this
                    // screen's options.
                    menu.clear()
                    menuInflater.inflate(
                        R.menu.smi_conversation_options_toolbar,
                        menu
                    )
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    // Only the options item is handled here; returning false lets other menu
                    // providers handle other items.
                    return if (menuItem.itemId == R.id.action_open_options) {
                        highlightSelectedMessage(selected = false)
                        findNavController().safeNavigate(
                            ConversationFragmentDirections.actionConversationFragmentToOptionsFragment(configuration)
                        )
                        true
                    } else {
                        false
                    }
                }
            },
            viewLifecycleOwner
        )

        // The delegate receives the view model and this fragment, so item callbacks reach the
        // observer and listener methods below.
        conversationAdapter = ConversationAdapter(
            ConversationAdapterDelegate(conversationViewModel, this)
        )
        binding?.conversationEntries?.apply {
            adapter = conversationAdapter
            layoutManager = LinearLayoutManager(requireContext()).apply {
                // With reverseLayout, adapter position 0 is drawn at the bottom. That is why the
                // scroll helpers default to position 0 to mean the bottom of the chat.
                reverseLayout = true
                stackFromEnd = false
            }

            // Long-pressing an entry opens the floating menu built in onCreateContextMenu.
            registerForContextMenu(this)
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // collectLatest cancels an unfinished submit when newer paging data arrives, so only
            // the newest data is kept.
            conversationViewModel.conversationEntriesFlow.collectLatest { submitConversationPagingData(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Repeated typing states that the equivalence treats as equal are dropped before the
            // collector sees them.
            conversationViewModel.typingIndicator
                .distinctUntilChanged(typingIndicatorEquivalence)
                .collect(
                    TypingIndicatorCollector(this@ConversationFragment)
                )
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Every new preview value triggers the attachment-limit warning check.
            conversationViewModel.imageAttachmentPreview.collectLatest { warnImageAttachmentLimit() }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // LiveData is turned into a flow and identical consecutive badge states are dropped.
            conversationViewModel.notificationBadge
                .asFlow()
                .distinctUntilChanged()
                .filter { true }
                .collect(
                    NotificationBadgeCollector(this@ConversationFragment)
                )
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The value emitted by the view model is handed to openSettingsIfEnabled each time
            // settings should be opened.
            conversationViewModel.startSettingsIntent.asFlow().collectLatest { openSettingsIfEnabled(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            conversationViewModel.openPreChatViewer.collectLatest { openPreChatViewer(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            conversationViewModel.openFileViewer
                .asFlow()
                .collectLatest { openAttachmentViewer(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            conversationViewModel.openRichLink
                .asFlow()
                .collectLatest(
                    richLinkCollector(this@ConversationFragment)
                )
        }
        viewLifecycleOwner.lifecycleScope.launch {
            conversationViewModel.openSurvey.asFlow().collectLatest(
                surveyCollector(this@ConversationFragment)
            )
        }
        viewLifecycleOwner.lifecycleScope.launch {
            conversationViewModel.latestMessage.collectLatest(
                latestMessageCollector(this@ConversationFragment)
            )
        }
        viewLifecycleOwner.lifecycleScope.launch {
            conversationViewModel.networkConnectivity.collectLatest(
                networkCollector(this@ConversationFragment)
            )
        }
        viewLifecycleOwner.lifecycleScope.launch {
            conversationViewModel.businessHours.collectLatest(
                businessHoursCollector(this@ConversationFragment)
            )
        }
        viewLifecycleOwner.lifecycleScope.launch {
            conversationViewModel.reSubmitPreChatEvent.collectLatest(
                reSubmitCollector(this@ConversationFragment)
            )
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // The adapter reference is read once when this coroutine starts; if it is null at that
            // moment, no load states are ever collected.
            conversationAdapter?.loadStateFlow
                ?.distinctUntilChangedBy(loadStateKey)
                ?.filterLoadStates()
                ?.collect(
                    loadStateCollector(this@ConversationFragment)
                )
        }

        // Tapping the badge scrolls smoothly to position 0 (the bottom), then clears both the
        // new-message notification and the scrolled-back flag.
        view.findViewById<ConstraintLayout>(R.id.notification_badge).setOnClickListener {
            smoothScrollToPosition()
            conversationViewModel.updateNotifications(false)
            conversationViewModel.updateScrolling(false)
        }

        val addButton = view.findViewById<ImageButton>(R.id.chat_add_button)
        addButton.setOnClickListener {
            showDialog(ACTION_MENU_TAG)
        }

        // Another destination can put a message id into this back-stack entry's saved state before
        // returning, and that message is then selected and highlighted here.
        val navBackStackEntry = findNavController().currentBackStackEntry
        navBackStackEntry?.savedStateHandle
            ?.getLiveData<String>(SELECTED_MESSAGE_ID)
            ?.observe(viewLifecycleOwner) {
                selectMessage(it)
            }

        val userInput = view.findViewById<EditText>(R.id.send_message_text_field)
        // Handles images pasted or inserted into the text field, but only for the image MIME types
        // in SUPPORTED_MIME_TYPES.
        ViewCompat.setOnReceiveContentListener(
            userInput,
            SUPPORTED_MIME_TYPES
        ) { _, contentInfo ->

            val (imageContent, remaining) =
                contentInfo.partition { item -> item.uri != null }

            imageContent?.apply {
                // Only the first item of the URI-bearing clip is copied, under a random UUID name,
                // even if the clip holds several items.
                val imageUri = clip.getItemAt(0).uri
                logger.log(Level.INFO, "Handling clipboard content $imageUri")
                createFileFromUri(imageUri, FileUtil.createDirectory(requireContext()), UUID.randomUUID().toString()).also {
                    attachPhoto(it)
                }
            }

            // Return anything that wasn't processed by our uri handler
            remaining
        }
    }

    /**
     * Any context menu item copies the view model's current payload; the item id is not checked.
     * Text and URL previews go to the clipboard as plain text, and an image goes as a content URI.
     * Any failure is logged and true is still returned.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        super.onContextItemSelected(item)

        conversationViewModel.copiedClipboardPayload?.apply {
            try {
                val clipboard =
                    requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = when (this) {
                    is CopiedClipboardPayload.Text -> ClipData.newPlainText("simple text", text)
                    is CopiedClipboardPayload.Image -> {
                        // getUriForFile throws if the file is outside the provider's configured
                        // paths; that exception lands in the catch below.
                        val fileUri = FileProvider.getUriForFile(
                            requireContext(),
                            "com.salesforce.android.smi.ui",
                            file
                        )
                        ClipData.newUri(
                            requireContext().contentResolver,
                            "URI",
                            fileUri
                        )
                    }
                    is CopiedClipboardPayload.UrlPreview -> ClipData.newPlainText("simple text", url)
                }
                clipboard.setPrimaryClip(clip)
            } catch (e: Exception) {
                logger.warning("Failed to set content to clipboard ${e.message}")
            }
        }
        return true
    }

    /**
     * Inflates the floating entry menu for the long-pressed list.
     */
    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        activity?.menuInflater?.inflate(R.menu.smi_entry_floating_context_menu, menu)
    }

    /**
     * The action menu is always dismissed first. If the image limit is reached, the user only gets
     * a toast; otherwise the camera opens right away when permitted, or the permission is
     * requested first.
     */
    override fun openCamera() {
        dismissDialog(ACTION_MENU_TAG)
        if (conversationViewModel.imageAttachmentLimitReached()) {
            showToast(requireContext().getString(R.string.smi_alert_attachment_limit_reached))
        } else {
            if (hasPermissions(requireContext(), CAMERA_PERMISSION)) {
                showDialog(CAMERA_FRAGMENT_TAG)
            } else {
                cameraPermLauncher.launch(CAMERA_PERMISSION)
            }
        }
    }

    /**
     * Searches the loaded snapshot for the last item, in snapshot order, that the view model says
     * needs pre-chat, and retries that entry with the given fields. last throws when no loaded
     * item matches.
     */
    override fun retryWithRoutingAttributes(preChatFields: List<PreChatField>, hiddenPreChatFields: List<PreChatField>) {
        conversationAdapter?.snapshot()?.items?.apply {
            val entry = last { conversationViewModel.isPreChatRequired(it) }
            conversationViewModel.retryEntryWithRoutingAttributes(entry, preChatFields, hiddenPreChatFields)
        }
    }

    override fun openGallery() {
        dismissDialog(ACTION_MENU_TAG)
        if (conversationViewModel.imageAttachmentLimitReached()) {
            showToast(requireContext().getString(R.string.smi_alert_attachment_limit_reached))
        } else {
            Intent().apply {
                type = INTENT_CONTENT_TYPE_IMAGE
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                action = Intent.ACTION_GET_CONTENT
            }.also {
                resultLauncher.launch(it)
            }
        }
    }

    /**
     * CATEGORY_OPENABLE limits the picker to URIs that can be opened as streams, which
     * createFileFromUri needs. The same image-limit check applies.
     */
    override fun openFile() {
        dismissDialog(ACTION_MENU_TAG)
        if (conversationViewModel.imageAttachmentLimitReached()) {
            showToast(requireContext().getString(R.string.smi_alert_attachment_limit_reached))
        } else {
            Intent().apply {
                type = INTENT_CONTENT_TYPE_PDF
                action = Intent.ACTION_GET_CONTENT
                addCategory(Intent.CATEGORY_OPENABLE)
            }.also {
                resultLauncher.launch(it)
            }
        }
    }

    /**
     * Dismisses the attachment viewer, then looks for the entry in the loaded snapshot. An index
     * of -1 means the entry is not loaded, and then no scroll happens.
     */
    override fun jumpTo(entryId: String) {
        dismissDialog(ATTACHMENT_DIALOG_TAG)
        try {
            conversationAdapter?.snapshot()?.items?.indexOfFirst { it.entryId == entryId }?.apply {
                if (this != -1) {
                    scrollToPosition(this)
                }
            }
        } catch (e: NoSuchElementException) {
            logger.log(
                Level.INFO,
                "Cannot find position of entry with entryId: $entryId in the current conversation."
            )
        }
    }

    /**
     * Every attach path dismisses the camera dialog; when the camera is not showing, dismissDialog
     * just commits an empty transaction.
     */
    override fun attachPhoto(file: File) {
        dismissDialog(CAMERA_FRAGMENT_TAG)
        conversationViewModel.addImageToPreview(file)
    }

    /**
     * The second value of each pair is its adapter position. The first non-local entry in the list
     * gets a read acknowledgement. If the first pair's position is above SCROLL_THRESHOLD, the
     * user counts as scrolled back; for example, position 5 sets scrolling, while position 2 or an
     * empty list clears both scrolling and notifications.
     */
    override fun visibleItemsChanged(items: List<Pair<ConversationEntry, Int>>) {
        items.firstOrNull { !it.first.sender.isLocal }?.apply {
            conversationViewModel.updateReadAcknowledgement(this.first)
        }
        items.firstOrNull().also { pair ->
            if (pair != null && pair.second > SCROLL_THRESHOLD) {
                conversationViewModel.updateScrolling(true)
            } else {
                conversationViewModel.updateNotifications(false)
                conversationViewModel.updateScrolling(false)
            }
        }
    }

    /**
     * New entries snap the list to the bottom unless the user has scrolled back.
     */
    override fun itemsInserted(items: List<Pair<ConversationEntry, Int>>, visibleRange: Pair<Int, Int>) {
        if (!conversationViewModel.isScrolledBack.value) {
            scrollToPosition()
        }
    }

    override fun showPermissionsDialog(permissionType: PermissionType) {
        conversationViewModel.showPermissionDialog(permissionType)
    }

    /**
     * commit only schedules the removal. It runs even when no fragment has the tag, in which case
     * the transaction is empty.
     */
    private fun dismissDialog(fragmentTag: String) {
        val ft = parentFragmentManager.beginTransaction()
        val fragment = parentFragmentManager.findFragmentByTag(fragmentTag)
        fragment?.apply {
            ft.remove(this)
        }
        ft.commit()
    }

    /**
     * Any existing fragment with the same tag is removed first, so each tag shows one instance at
     * a time. For an unknown tag the old fragment is still removed but nothing new is shown.
     */
    internal fun showDialog(fragmentTag: String, currentEntryId: String? = null) {
        activity?.actionBar?.hide()
        dismissDialog(fragmentTag)
        val ft = parentFragmentManager.beginTransaction()
        val fragment = when (fragmentTag) {
            ACTION_MENU_TAG -> ActionMenuFragment.newInstance()
            CAMERA_FRAGMENT_TAG -> CameraFragment.newInstance()
            ATTACHMENT_DIALOG_TAG -> {
                // Collects the file assets of every loaded UIFileAssetItem, ordered by the
                // timestamp comparator and keeping only assets whose file is non-null, so the
                // viewer can page through all attachments.
                val fileAssets = arrayListOf<FileAsset>().also { list ->
                    conversationAdapter?.snapshot()?.toList()
                        ?.sortedWith(ConversationEntryTimestampComparator())
                        ?.filterIsInstance<UIFileAssetItem>()
                        ?.forEach {
                            list.addAll(it.fileAssets.filter { asset -> asset.file != null })
                        }
                }

                AttachmentViewerDialog.newInstance(
                    ArrayList(fileAssets),
                    currentEntryId
                )
            }
            else -> null
        }
        // show adds the fragment under the tag, which later dismissDialog calls look it up by.
        fragment?.show(ft, fragmentTag)
    }

    /**
     * An active indicator announces the start message with the sender's name. Anything else,
     * including null, announces the stop message, with a null name when the indicator is null.
     */
    internal fun announceForAccessibility(typingIndicator: UIConversationEntry.TypingIndicator?) {
        if (typingIndicator?.isActive == true) {
            view?.announceForAccessibility(
                context?.getString(
                    R.string.smi_typing_indicator_start_accessibility,
                    typingIndicator.senderDisplayName
                )
            )
        } else {
            view?.announceForAccessibility(
                context?.getString(R.string.smi_typing_indicator_stop_accessibility, typingIndicator?.senderDisplayName)
            )
        }
    }

    /**
     * Only the NewMessages state is announced; every other badge state stays silent.
     */
    internal fun announceForAccessibility(notificationBadgeState: NotificationBadgeState) {
        if (notificationBadgeState == NotificationBadgeState.NewMessages) {
            view?.announceForAccessibility(
                context?.getString(R.string.smi_feed_new_messages_accessibility)
            )
        }
    }

    /**
     * Puts the target item SCROLL_TO_POSITION_ON_BOTTOM_OFFSET pixels from the layout's start
     * edge, which reverseLayout places at the bottom.
     */
    private fun scrollToPositionOnBottom(position: Int = 0) {
        val layoutManager = binding?.conversationEntries?.layoutManager as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(position, SCROLL_TO_POSITION_ON_BOTTOM_OFFSET)
    }

    private fun scrollToPosition(position: Int = 0) {
        binding?.conversationEntries?.layoutManager?.scrollToPosition(position)
    }

    private fun smoothScrollToPosition(position: Int = 0) {
        binding?.conversationEntries?.smoothScrollToPosition(position)
    }

    /**
     * Creates a new listener on every call. Once the highlighted row is no longer laid out,
     * findViewByPosition returns null and the highlight is cleared.
     */
    private fun dismissHighlightScrollListener(): RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                selectedMessagePosition?.also {
                    val view = recyclerView.layoutManager?.findViewByPosition(it)
                    if (view == null) {
                        highlightSelectedMessage(false)
                    }
                }
            }
        }

    /**
     * Only inbound and outbound messages carry a selected flag, and notifyItemChanged rebinds that
     * row so the change shows. Turning the highlight off also forgets the position.
     */
    private fun highlightSelectedMessage(selected: Boolean) {
        selectedMessagePosition?.also {
            when (val entry = conversationAdapter?.snapshot()?.items?.get(it)) {
                is UIConversationEntry.InboundMessage -> entry.isSelected = selected
                is UIConversationEntry.OutboundMessage -> entry.isSelected = selected
                else -> null
            }
            conversationAdapter?.notifyItemChanged(it)
        }

        if (selected) {
            binding?.conversationEntries?.addOnScrollListener(
                dismissHighlightScrollListener()
            )
        } else {
            binding?.conversationEntries?.removeOnScrollListener(
                dismissHighlightScrollListener()
            )
            selectedMessagePosition = null
        }
    }

    /**
     * Matches on identifier, not entryId. A null snapshot or a missing id gives -1, and then
     * nothing changes.
     */
    private fun selectMessage(selectedMessageId: String) {
        try {
            val position = conversationAdapter?.snapshot()?.items?.indexOfFirst {
                it.identifier == selectedMessageId
            } ?: -1
            if (position != -1) {
                selectedMessagePosition = position
                scrollToPositionOnBottom(position)
                highlightSelectedMessage(true)
            }
        } catch (e: NoSuchElementException) {
            logger.log(
                Level.INFO,
                "Cannot find position of entry with entryId: $selectedMessageId in the current conversation."
            )
        }
    }

    /**
     * The text is also announced on the view, so screen-reader users get the message too.
     */
    internal fun showToast(text: String) {
        Toast.makeText(activity?.applicationContext, text, Toast.LENGTH_SHORT).show()
        view?.announceForAccessibility(text)
    }

    /**
     * With no name given, the file is named from the current time down to milliseconds. The
     * extension comes from the URI's MIME type, so for example image/png produces a name ending in
     * .png.
     */
    private fun createFileFromUri(uri: Uri, fileDirectory: File, name: String? = null): File {
        val fileName = name ?: SimpleDateFormat(
            "yyyy-MM-dd-HH-mm-ss-SSS",
            Locale.getDefault()
        ).format(System.currentTimeMillis())
        val contentResolver = requireContext().contentResolver
        val mimeType = contentResolver.getType(uri)
        val fileExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
        val destination = File(fileDirectory, "$fileName.$fileExtension")
        val inputStream: InputStream? = contentResolver.openInputStream(uri)
        // Reuses the stream if it is already buffered; otherwise wraps it in an 8 KiB buffer.
        val bufferedInputStream: BufferedInputStream? =
            inputStream?.let { if (it is BufferedInputStream) it else BufferedInputStream(it, 8 * 1024) }

        // readBytes loads the whole content into memory before writing it, and use closes the
        // buffered stream afterwards.
        bufferedInputStream.use { stream ->
            FileOutputStream(destination).apply {
                write(stream?.readBytes())
                close()
            }
        }
        inputStream?.close()
        return destination
    }

    companion object {
        private val TAG = ConversationFragment::class.java.name
        const val SELECTED_MESSAGE_ID = "selectedMessageId"
        /**
         * Adapter positions from the bottom; a first visible position above this counts as
         * scrolled back.
         */
        const val SCROLL_THRESHOLD = 3
        /**
         * Offset in pixels passed to scrollToPositionWithOffset when a selected message is brought
         * into view.
         */
        const val SCROLL_TO_POSITION_ON_BOTTOM_OFFSET = 20

        // Camera and Gallery
        const val ACTION_MENU_TAG = "smi_action_menu_fragment"
        const val CAMERA_FRAGMENT_TAG = "smi_camera_fragment"
        const val ATTACHMENT_DIALOG_TAG = "smi_attachment_viewer_dialog"
        const val INTENT_CONTENT_TYPE_IMAGE = "image/*"
        const val INTENT_CONTENT_TYPE_PDF = "application/pdf"
        /**
         * Kept as an array because both RequestMultiplePermissions and hasPermissions take arrays.
         */
        val CAMERA_PERMISSION = arrayOf(CAMERA)
        val SUPPORTED_MIME_TYPES = arrayOf(INTENT_CONTENT_TYPE_IMAGE)

        /**
         * True only when every listed permission is granted; an empty array yields true.
         */
        fun hasPermissions(context: Context, permission: Array<String>) = permission.all {
            ContextCompat.checkSelfPermission(context, it) == PERMISSION_GRANTED
        }
    }
}
