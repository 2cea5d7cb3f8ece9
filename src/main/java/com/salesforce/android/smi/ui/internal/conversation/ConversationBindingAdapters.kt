/*
 * Binds conversation data to chat views through data-binding adapters that layout expressions call
 * as static methods. The covered views include message text, delivery status, participant join and
 * leave rows, routing system messages, search empty states, banners, search highlights and loading
 * animations. The private helper entryText pulls displayable text out of a payload, and the text,
 * system-message and accessibility adapters all go through it. Attachments go through loadFile,
 * which takes the MIME type from the extension and renders PDFs to a bitmap before Glide loads
 * them; failures end in a placeholder chosen by item type. Many branches reset visibility, layout
 * params, typeface or compound drawables explicitly, because RecyclerView item views are reused
 * across entries.
 */
package com.salesforce.android.smi.ui.internal.conversation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.TransitionDrawable
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.RoutingType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters
import com.salesforce.android.smi.ui.internal.conversation.model.NotificationBadgeState
import com.salesforce.android.smi.ui.internal.conversation.model.ParticipantType
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry
import com.salesforce.android.smi.ui.internal.conversation.model.UIImageItemType
import com.salesforce.android.smi.ui.internal.util.DateUtils.secondsToMinutes
import com.salesforce.android.smi.ui.internal.util.DateUtils.timestampToRelativeDateFormat
import com.salesforce.android.smi.ui.internal.util.DateUtils.timestampToRelativeDateOnly
import com.salesforce.android.smi.ui.internal.util.DateUtils.timestampToTimeFormat
import com.salesforce.android.smi.ui.internal.util.ImageUtils.drawableToBitmap
import com.salesforce.android.smi.ui.internal.util.ImageUtils.loadPdfPage
import com.salesforce.android.smi.ui.internal.util.ImageUtils.resizeImageForPreview
import com.salesforce.android.smi.ui.internal.util.ImageUtils.scaleBitmap
import java.io.File
import java.util.logging.Level
import java.util.logging.Logger

internal object ConversationBindingAdapters {
    /**
     * java.util.logging logger named with Static.TAG. It only records INFO lines for cleared or
     * failed Glide loads and for unrecognized entry types.
     */
    private val logger: Logger = Logger.getLogger(Static.TAG)

    /**
     * Constants and a color lookup shared by the adapters and by the bubble, banner and status
     * helpers.
     */
    object Static {
        fun getContextCompatColor(context: Context, @ColorRes colorRes: Int) = ContextCompat.getColor(context, colorRes)
        // Milliseconds passed to TransitionDrawable.startTransition when a highlighted search
        // result fades back to its normal bubble.
        const val MESSAGE_HIGHLIGHT_TRANSITION_DURATION = 4000
        // Slide duration in milliseconds for banners entering and leaving from the top edge.
        const val BANNER_TRANSITION_DURATION = 500L
        // Start delay in milliseconds before the reconnected banner slides away.
        const val BANNER_HIDE_DELAY = 2000L
        const val SUPERVISOR_ROLE = "Supervisor"
        const val TAG = "ConversationBindingAdapters"
    }

    /**
     * Joins the first [limit] non-empty words of the string into initials
     */
    fun String.asInitials(limit: Int = 2): String {
        // Trims the string, splits it on single spaces and drops the empty pieces that repeated
        // spaces leave. Each kept word contributes its first character, case unchanged. Because
        // truncated is empty, nothing marks the words cut off by limit. Example: "  red  green
        // blue " yields red, green, blue and then "rg". A blank string yields "".
        return StringBuffer().apply {
            trim().split(" ")
                    .filter { it.isNotEmpty() }
                    .joinTo(
                            buffer = this,
                            separator = "",
                            limit = limit,
                            truncated = "",
                            transform = { it.take(1) }
                    )
        }.toString()
    }

    /**
     * Returns an entry's displayable text, or null when its payload has nothing to show. Text,
     * system-message and accessibility adapters all use it, so a format handled here appears in
     * each of them.
     */
    private fun entryText(item: UIConversationEntry): String? {
        // Typing indicators carry no message payload, so their text is the participants map's
        // values joined with ", ". For example, values A and B give "A, B".
        return when (item) {
            is UIConversationEntry.TypingIndicator -> item.participants.values.joinToString(", ")
            else -> {
                // Other entries are read only as a MessagePayload; other payload types and
                // unlisted message formats give null. A choices response shows only the first
                // selected option's title, and first() throws NoSuchElementException when the
                // selection list is empty.
                when (val content = (item.payload as? EntryPayload.MessagePayload)?.abstractMessage?.content) {
                    is StaticContentFormat.TextFormat -> {
                        when(item) {
                            is UIConversationEntry.MessageSearch -> {
                                // Search results show the text without surrounding whitespace
                                content.text.trim()
                            }
                            else -> {
                                content.text
                            }
                        }
                    }
                    is StaticContentFormat.AttachmentsFormat -> content.text
                    is ChoicesFormat.QuickRepliesFormat -> content.text
                    is ChoicesFormat.DisplayableOptionsFormat -> content.text
                    is ChoicesResponseFormat.ChoicesResponseSelectionsFormat -> content.selectedOptions.first().title
                    else -> null
                }
            }
        }
    }

    /**
     * requireAll = true means data binding applies this adapter only when both itemType and file
     * are bound on the ImageView.
     */
    @BindingAdapter(requireAll = true, value = ["itemType", "file"])
    @JvmStatic
    fun loadFile(view: ImageView, itemType: UIImageItemType, file: File?) {
        // If file is null, load broken image placeholder
        if (file == null) {
            // The placeholder depends on the item type, and Glide is never started for a missing
            // file.
            view.setBrokenImagePlaceholder(itemType)
            return
        }

        // The type comes from the file extension alone, not the file contents, so only a file
        // whose extension maps to the PDF MIME value is rendered as a PDF.
        val fileMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
        // Only PDFs are rendered here, synchronously and at the display density. For every other
        // type pdfBitmap stays null and Glide loads the file itself.
        val pdfBitmap: Bitmap? = when (fileMimeType) {
            FileAsset.PdfAsset.PdfMimeType.PDF.value -> {
                view.context.resources
                val displayDensityDpi = view.context.resources.displayMetrics.densityDpi
                loadPdfBitmap(file, displayDensityDpi, view, itemType)
            }
            else -> null
        }

        // Exceptions thrown while building or starting a Glide request are logged and swallowed.
        // Load failures that Glide reports later arrive in onLoadFailed instead.
        try {
            when (fileMimeType) {
                // GIFs bypass the custom target so the view itself holds the animated result.
                // override with a single size bounds the decode to a square of the screen width on
                // each side. FitCenter runs before the item-type corner rounding.
                FileAsset.ImageAsset.ImageMimeType.GIF.value ->
                    // Load the gif directly as the Glide resource
                    Glide
                        .with(view)
                        .load(file)
                        .override(view.resources.displayMetrics.widthPixels)
                        .error(R.drawable.smi_icon_broken_image_placeholder)
                        .transform(FitCenter(), granularCorners(itemType, view.context.resources.getDimensionPixelSize(R.dimen.smi_bubble_border_radius).toFloat()))
                        .into(view)
                else -> {
                    // Everything else is decoded as a static bitmap into a custom target, so
                    // resizeImageForPreview sizes the image rather than Glide. When PDF rendering
                    // produced a bitmap, that bitmap is loaded instead of the file.
                    Glide
                        .with(view)
                        .asBitmap()
                        .load(pdfBitmap ?: file)
                        .error(R.drawable.smi_icon_broken_image_placeholder)
                        .into(object : CustomTarget<Bitmap>() {
                            // Glide passes the error drawable in as errorDrawable, but it is not
                            // used. setBrokenImagePlaceholder picks the icon by item type, so rich
                            // links get the broken-link image.
                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                view.setBrokenImagePlaceholder(itemType)
                            }

                            // Only logs; the view is not changed when Glide clears this target.
                            override fun onLoadCleared(placeholder: Drawable?) {
                                logger.log(Level.INFO, "Cleared resource from: ${file.name}")
                            }

                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?
                            ) {
                                // The view is never set directly in this target. The bitmap, view
                                // and item type all go to resizeImageForPreview.
                                resizeImageForPreview(view, resource, itemType)
                            }
                        })
                }
            }
        } catch (exception: Exception) {
            logger.log(Level.INFO, "Glide failed to load file: ${file.name}")
        }
    }

    /**
     * Set the status of the participant change
     */
    @BindingAdapter("participantChangedOperation")
    @JvmStatic
    fun setParticipantChangedStatus(view: View, participantChanged: UIConversationEntry.ParticipantChanged) {
        // Only the first entry of a participant-changed payload is shown. A payload of another
        // type, or an empty entry list, hides the row through visibleOrGone.
        val participantEntry =
            (participantChanged.payload as? EntryPayload.ParticipantChangedPayload)?.entries?.firstOrNull()

        if (participantEntry != null) {
            var participantName = participantEntry.displayName
            // A blank display name falls back to the participant's role. When the role is null the
            // blank name is kept and its initials come out as "". Example: a blank name with a
            // non-null role labels the row with the role and uses its first letter as initials.
            if (participantName.isBlank()) {
                participantName = participantEntry.participant.role ?: participantEntry.displayName
            }

            // Avatar handling runs before the operation check and may set the row visible or gone.
            // The Unknown branch below must come after it for the row to stay hidden.
            updateParticipantViews(
                view = view,
                role = participantEntry.participant.role,
                participantName = participantName.asInitials()
            )

            val participantStatus = view.findViewById<TextView>(R.id.conversation_entry_name)

            // Add and Remove set both the spoken description (joined or left text plus the time)
            // and the visible label, without touching visibility. Any operation other than these
            // three leaves the label and description as they were.
            when (participantEntry.operation) {
                ParticipantChangedOperation.Add -> {
                    view.contentDescription =
                        "${
                            view.context.getString(
                                R.string.smi_participant_changed_joined_accessibility,
                                participantName
                            )
                        }, ${timestampToTimeFormat(participantChanged.timestamp)}"

                    participantStatus.text = participantStatus.context.getString(
                        R.string.smi_participant_changed_joined,
                        participantName
                    )
                }
                ParticipantChangedOperation.Remove -> {
                    view.contentDescription =
                        "${
                            view.context.getString(
                                R.string.smi_participant_changed_left_accessibility,
                                participantName
                            )
                        }, ${timestampToTimeFormat(participantChanged.timestamp)}"

                    participantStatus.text = participantStatus.context.getString(
                        R.string.smi_participant_changed_left,
                        participantName
                    )
                }
                ParticipantChangedOperation.Unknown -> {
                    // Make any unhandled event hidden by default
                    view.visibility = View.GONE
                }
                else -> {}
            }
        } else {
            CommonBindingAdapters.visibleOrGone(view, false)
        }
    }

    @BindingAdapter("conversationEntryStatus")
    @JvmStatic
    fun setConversationEntryStatus(textView: TextView, conversationEntry: UIConversationEntry.OutboundMessage) {
        // Sent and Delivered share the sent icon and differ only in text. Each non-error status
        // goes through setDeliveryStatus, which resets color, icon and typeface and so undoes the
        // bold error style a recycled view may carry.
        when (conversationEntry.status) {
            ConversationEntryStatus.Sending -> {
                textView.setDeliveryStatus(
                        R.string.smi_delivery_status_sending,
                        R.color.smi_timestamp,
                        R.drawable.smi_icon_sending
                )
            }
            ConversationEntryStatus.Sent -> {
                textView.setDeliveryStatus(
                        R.string.smi_delivery_status_sent,
                        R.color.smi_timestamp,
                        R.drawable.smi_icon_sent
                )
            }
            ConversationEntryStatus.Delivered -> {
                textView.setDeliveryStatus(
                        R.string.smi_delivery_status_delivered,
                        R.color.smi_timestamp,
                        R.drawable.smi_icon_sent
                )
            }
            ConversationEntryStatus.Read -> {
                textView.setDeliveryStatus(
                        R.string.smi_delivery_status_read,
                        R.color.smi_timestamp,
                        R.drawable.smi_icon_read
                )
            }
            // Both error statuses take the same path: the text depends on the NetworkError
            // attached to the entry and is announced to accessibility services at once. Statuses
            // not listed leave the view unchanged.
            ConversationEntryStatus.Error,
            ConversationEntryStatus.PreconditionFailedError -> {
                setErrorText(textView, conversationEntry.error)
                textView.announceForAccessibility(textView.text)
            }
            else -> {}
        }
    }

    /**
     * Shows the initials avatar for the agent role and the bot avatar for the chatbot role. Any
     * other role, or null, hides the whole view. Roles are compared to the ParticipantType names
     * as plain strings, so the match is case-sensitive.
     */
    private fun updateParticipantViews(
        view: View,
        role: String?,
        participantName: String
    ) {
        val initialsView = view.findViewById<ConstraintLayout>(R.id.initials_avatar)
        val botView = view.findViewById<ImageView>(R.id.bot_avatar)

        if (role == ParticipantType.Agent.name) {
            val participantInitials = view.findViewById<TextView>(R.id.initials_text)
            participantInitials.text = participantName
        }

        initialsView.visibility = if (role == ParticipantType.Agent.name) View.VISIBLE else View.GONE
        botView.visibility = if (role != ParticipantType.Chatbot.name) View.GONE else View.VISIBLE

        // Currently no Agent or Chatbot participant
        if (role != ParticipantType.Agent.name && role != ParticipantType.Chatbot.name) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
        }
    }

    @BindingAdapter("setSearchStatus","hasRecentResult","hasSearchResult")
    @JvmStatic
    fun setSearchStatus(itemView: View, isSearching: Boolean, hasRecentResult: Boolean, hasSearchResult: Boolean){
        // The empty state shows in two cases: searching with no matches, or not searching with no
        // recent results. Example: isSearching true and hasSearchResult false shows it;
        // isSearching false and hasRecentResult true hides it. hasRecentResult is ignored while
        // searching, and hasSearchResult while not.
        itemView.visibility = if((isSearching && !hasSearchResult)||(!isSearching && !hasRecentResult)) View.VISIBLE else View.GONE
        val searchResultTitle = itemView.findViewById<TextView>(R.id.search_result_text_title)
        val searchResultText = itemView.findViewById<TextView>(R.id.search_result_text)
        val searchStatusIcon = itemView.findViewById<ImageView>(R.id.search_status_image)
        // Title, body and icon are set even while the view is hidden, so they are already correct
        // when its visibility flips.
        setSearchEmptyImage(searchStatusIcon,isSearching)
        if (isSearching) {
            searchResultTitle.text = itemView.context.getString(R.string.smi_no_search_results)
            searchResultText.text = itemView.context.getString(R.string.smi_no_matching_results)
        } else if(!isSearching) {
            searchResultTitle.text = itemView.context.getString(R.string.smi_nothing_entered_in_search)
            searchResultText.text = itemView.context.getString(R.string.smi_no_recent_searches)
        }

    }

    /**
     * Keeps the icon's content description matched to the title string chosen for the same state.
     */
    private fun setSearchEmptyImage(imageView: ImageView, isSearching: Boolean){
        if (isSearching) {
            imageView.contentDescription = imageView.context.getString(R.string.smi_no_search_results)
            imageView.setImageResource(R.drawable.smi_no_search_results)
        } else if (!isSearching) {
            imageView.contentDescription = imageView.context.getString(R.string.smi_nothing_entered_in_search)
            imageView.setImageResource(R.drawable.smi_empty_state)
        }
    }

    @BindingAdapter("setMessageSearchAvatar")
    @JvmStatic
    fun setMessageSearchAvatar(imageView: ImageView, isLocal: Boolean) {
        // Local messages get the user avatar and all others the bot avatar; no sender-specific
        // image is loaded.
        if (isLocal) {
            imageView.setImageDrawable(ResourcesCompat.getDrawable(imageView.resources, R.drawable.smi_avatar_user, null))
        } else if (!isLocal) {
            imageView.setImageDrawable(ResourcesCompat.getDrawable(imageView.resources, R.drawable.smi_avatar_bot, null))
        }
    }

    @BindingAdapter(requireAll = false, value = ["text", "attachment"])
    @JvmStatic
    fun setSendButtonState(imageButton: ImageButton, text: String, inputList: List<File>) {
        // Blank text, including whitespace only, together with no attachments selects the disabled
        // icon. Only the image changes; the button's enabled state is not touched here. Example: "
        // " with one file still shows the active icon.
        val sendButton = if (text.isBlank() && inputList.isEmpty()) {
            R.drawable.smi_action_send_disabled
        } else {
            R.drawable.smi_action_send
        }
        imageButton.setImageResource(sendButton)
    }

    @BindingAdapter("setNotificationBadge")
    @JvmStatic
    fun setNotificationBadge(view: View, notificationBadgeState: NotificationBadgeState) {
        val textView = view.findViewById<TextView>(R.id.notification_button)
        // Typing replaces the label with an empty string and the animated ellipsis. Every other
        // badge state shows the new-messages text and clears the compound drawable.
        when (notificationBadgeState) {
            NotificationBadgeState.Typing -> {
                textView.text = ""
                isTypingIndicator(textView, true)
            }
            else -> {
                textView.text = textView.context.getString(R.string.smi_feed_new_messages)
                isTypingIndicator(textView, false)
            }
        }
    }

    @BindingAdapter("setSystemMessageText")
    @JvmStatic
    fun setSystemMessageText(itemView: View, item: UIConversationEntry) {
        val systemMessageTextView: TextView = itemView.findViewById(R.id.system_message_text_view)
        var text: String? = null
        // Routing results build text from the routing type, failure and wait time, and messages
        // use entryText. Other entry types log and leave text null, which collapses the row at the
        // end.
        when (item.payload.entryType) {
            ConversationEntryType.RoutingResult -> {
                // The cast relies on entryType matching the payload class; a mismatch throws
                // ClassCastException.
                val payload = item.payload as EntryPayload.RoutingResultPayload
                if (payload.routingType == RoutingType.Transfer) {
                    text = systemMessageTextView.context.getString(
                        R.string.smi_transfer_requested_event_text,
                        timestampToTimeFormat(item.timestamp)
                    )
                } else if (payload.routingType == RoutingType.Initial) {
                    // For an initial routing, the listed failure types show failureReason, or a
                    // generic routing-failure string when it is empty. Other failure types leave
                    // text untouched.
                    when (payload.failureType) {
                        RoutingFailureType.RoutingError,
                        RoutingFailureType.SubmissionError,
                        RoutingFailureType.Cancelled,
                        -> {
                            text = payload.failureReason
                            if (text.isEmpty()) {
                                text = systemMessageTextView.context.getString(
                                    R.string.smi_routing_failure_event_text
                                )
                            }
                        }
                        else -> {}
                    }
                }
                // This check runs after the failure branch and overwrites its text. An initial
                // routing with isEwtAvailable therefore shows the agent-routing line even when a
                // failure reason was set.
                if (payload.isEwtAvailable && payload.routingType ==
                    RoutingType.Initial
                ) {
                    text = systemMessageTextView.context.getString(R.string.smi_routing_initial_agent)
                }
                // When a wait time is present, a wait line is appended after a newline: 60 seconds
                // or less uses the short wording, and more uses minutes. Example: 45 gives the
                // short text, while 150 passes secondsToMinutes(150) into the minutes string. A
                // transfer gets the same line after its transfer text.
                if (payload.isEwtAvailable) {
                    val secondsToWait = payload.estimatedWaitTime.estimatedWaitTimeInSeconds
                    secondsToWait?.let {
                        text += if (it <= 60) {
                            "\n" + systemMessageTextView.context.getString(
                                R.string.smi_routing_wait_resolved_short
                            )
                        } else {
                            "\n" + systemMessageTextView.context.getString(
                                R.string.smi_routing_wait_resolved_minutes,
                                secondsToMinutes(it).toString()
                            )
                        }
                    }
                }
                // The description mirrors the visible text so screen readers read the same
                // content.
                itemView.contentDescription = text ?: ""
                systemMessageTextView.text = text
            }
            ConversationEntryType.Message -> {
                text = entryText(item)
                systemMessageTextView.text = text
                itemView.contentDescription = text ?: ""
            }
            else -> {
                logger.log(Level.INFO, "Unknown entry payload")
            }
        }
        // A null text hides the row and also gives it zero-size layout params, so it takes no
        // space in the RecyclerView. The else branch restores full-width, wrap-content params,
        // because a recycled view may have been collapsed by an earlier entry.
        if (text == null) {
            itemView.visibility = View.GONE
            itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
        } else {
            itemView.visibility = View.VISIBLE
            itemView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    @BindingAdapter("setContentDescriptionForAccessibility")
    @JvmStatic
    fun setContentDescriptionForAccessibility(view: View, item: UIConversationEntry) {
        // Outbound messages are read as the local-message marker, text, delivery status and time;
        // inbound messages and search results as sender, text and time. Any other entry clears the
        // description so a recycled view does not keep an old one.
        when (item) {
            is UIConversationEntry.OutboundMessage -> view.contentDescription =
                "${view.context.getString(R.string.smi_local_message_identifier_accessibility)}, " +
                    "${entryText(item)}, ${statusAccessibility(item)?.let { view.context.getString(it) }}, ${timestampToTimeFormat(item.timestamp)}"
            is UIConversationEntry.InboundMessage -> view.contentDescription =
                "${item.senderDisplayName}, ${entryText(item)}, ${timestampToTimeFormat(item.timestamp)}"
            is UIConversationEntry.MessageSearch -> view.contentDescription =
                "${item.senderDisplayName}, ${entryText(item)}, ${timestampToTimeFormat(item.timestamp)}"
            else -> {
                view.contentDescription = ""
            }
        }
    }

    @BindingAdapter("textContent", "textOverride")
    @JvmStatic
    fun textContent(view: TextView, item: UIConversationEntry, textOverride: String? = null) {
        // Only a null override falls back to entryText; an empty override string still replaces
        // the entry's text.
        view.text = textOverride ?: entryText(item)
    }

    @BindingAdapter("setFocusable")
    @JvmStatic
    fun setFocusable(view: TextView, item: UIConversationEntry) {
        // Only the Error status makes the text non-focusable; PreconditionFailedError and every
        // other status keep it focusable.
        view.isFocusable = item.status != ConversationEntryStatus.Error
    }

    @BindingAdapter("setFormattedDateBreakTimestamp", "displayTime")
    @JvmStatic
    fun setFormattedDateBreakTimestamp(textView: TextView, timestamp: Long, displayTime: Boolean) {
        // displayTime chooses between a relative date with the time and a relative date alone.
        textView.text = if (displayTime) timestampToRelativeDateFormat(timestamp) else timestampToRelativeDateOnly(timestamp)
    }

    @BindingAdapter("setFormattedFooterTimestamp")
    @JvmStatic
    fun setFormattedFooterTimestamp(textView: TextView, timestamp: Long) {
        textView.text = timestampToTimeFormat(timestamp)
    }

    @BindingAdapter("setPlaceholderAnimation")
    @JvmStatic
    fun setPlaceholderAnimation(view: View, isInputField: Boolean? = false) {
        // A null flag counts as false and picks the general gradient. isLoading animates this
        // background only if the drawable inflates to an AnimationDrawable.
        if (isInputField == true) {
            view.background = ResourcesCompat.getDrawable(view.resources, R.drawable.smi_input_gradient_animation, null)
        } else {
            view.background = ResourcesCompat.getDrawable(view.resources, R.drawable.smi_gradient_animation, null)
        }
    }

    @StringRes
    private fun statusAccessibility(item: UIConversationEntry): Int? {
        // Maps delivery status to a spoken string resource. Sending reuses the sent string;
        // PreconditionFailedError and any other unlisted status give null.
        return when (item.status) {
            ConversationEntryStatus.Sending, ConversationEntryStatus.Sent -> R.string.smi_delivery_status_sent
            ConversationEntryStatus.Delivered -> R.string.smi_delivery_status_delivered
            ConversationEntryStatus.Read -> R.string.smi_delivery_status_read
            ConversationEntryStatus.Error -> R.string.smi_delivery_status_error_accessibility
            else -> null
        }
    }

    @BindingAdapter(value = ["setBannerType", "setViewModel"])
    @JvmStatic
    fun configureBanner(view: View, bannerType: BannerType, viewModel: ConversationViewModel) {
        // A new Slide from the top is built on each call and targeted at the banner alone, so
        // other children of the parent are not animated by the delayed transition.
        val slideTransition = Slide(Gravity.TOP).apply {
            duration = Static.BANNER_TRANSITION_DURATION
            addTarget(view) // Ensure the transition applies to the specific view
        }

        when (bannerType) {
            BannerType.NetworkReconnecting -> {
                // Reconnection acts only when a banner is showing: it switches to the success
                // color and text, then slides out after BANNER_HIDE_DELAY. If the banner is
                // already hidden, nothing happens.
                if (view.visibility == View.VISIBLE) {
                    view.showBanner(
                        R.string.smi_network_status_connected_accessibility,
                        R.color.smi_color_success
                    )
                    slideTransition.startDelay = Static.BANNER_HIDE_DELAY

                    // When the slide ends with the banner gone and business hours are known to be
                    // closed, the view model switches to OutsideBusinessHours. That re-enters this
                    // adapter and slides the closed-hours banner in. A null business-hours value
                    // does not compare equal to false, so it never triggers this.
                    slideTransition.addListener(object : Transition.TransitionListener {
                        override fun onTransitionStart(transition: Transition) {
                        }

                        override fun onTransitionEnd(transition: Transition) {
                            if (view.visibility == View.GONE) {
                                if (viewModel.businessHours.value?.isWithinBusinessHours() == false) {
                                    viewModel.setBannerType(BannerType.OutsideBusinessHours)
                                }
                            }
                        }

                        override fun onTransitionCancel(transition: Transition) {}
                        override fun onTransitionPause(transition: Transition) {}
                        override fun onTransitionResume(transition: Transition) {}
                    })

                    // beginDelayedTransition must run before the visibility change so the
                    // transition captures the visible start state; setting GONE first would hide
                    // the banner with no slide. The parent must be a ViewGroup or the cast throws.
                    val viewParent = view.parent as ViewGroup
                    TransitionManager.beginDelayedTransition(
                        viewParent,
                        slideTransition
                    )
                    view.visibility = View.GONE
                }
            }

            // The transition starts first and showBanner then makes the view visible, so the
            // banner slides in from the top.
            BannerType.NetworkDisconnected -> {
                val viewParent = view.parent as ViewGroup
                TransitionManager.beginDelayedTransition(
                    viewParent,
                    slideTransition
                )
                view.showBanner(
                    R.string.smi_network_status_reconnecting_accessibility,
                    R.color.smi_banner_background
                )
            }

            BannerType.OutsideBusinessHours -> {
                val viewParent = view.parent as ViewGroup
                TransitionManager.beginDelayedTransition(
                    viewParent,
                    slideTransition
                )
                view.showBanner(
                    R.string.smi_business_hours_outside_accessibility,
                    R.color.smi_banner_background
                )
            }

            // None hides the banner at once without a transition.
            BannerType.None -> {
                view.visibility = View.GONE
            }

            else -> {}
        }
    }

    @BindingAdapter(value = ["highlightText", "inboundOrOutbound"])
    @JvmStatic
    fun highlightText(view: TextView, isSelected: Boolean, inboundOrOutbound: Boolean) {
        // inboundOrOutbound true selects the received-side resources and false the sent-side ones,
        // for all six values.
        val defaultTextColor = if (inboundOrOutbound) R.color.smi_received_bubble_text else R.color.smi_sent_bubble_text
        val defaultBg = if (inboundOrOutbound) R.color.smi_received_bubble_background else R.color.smi_sent_bubble_background
        val bubbleBackground = if (inboundOrOutbound) R.drawable.smi_inbound_background else R.drawable.smi_outbound_background
        val transitionBubbleBackground = if (inboundOrOutbound) R.drawable.smi_inbound_transition else R.drawable.smi_outbound_transition
        val highlightedTextColor = if (inboundOrOutbound) R.color.smi_message_search_highlight_text_agent else R.color.smi_message_search_highlight_text_user
        val highlightedBG = if (inboundOrOutbound) R.color.smi_message_search_highlight_background_agent else R.color.smi_message_search_highlight_background_user
        // When selected, the first call sets the highlighted text color and fill. The second
        // replaces that background with the transition drawable and starts it over
        // MESSAGE_HIGHLIGHT_TRANSITION_DURATION. The text keeps its highlighted color afterwards,
        // since only the background transitions.
        if (isSelected) {
            // inverts text and background color
            view.applyBubbleBackground(highlightedTextColor, highlightedBG, bubbleBackground)
            // this will be used for transition from highlighted to default
            view.applyBubbleBackground(highlightedTextColor, null, transitionBubbleBackground,true)
        } else {
            // Unselected bubbles get the default text color and fill on the plain bubble shape,
            // which also resets a recycled view that was highlighted before.
            view.applyBubbleBackground(defaultTextColor, defaultBg, bubbleBackground)
        }
    }

    @BindingAdapter(value = ["isLoading"])
    @JvmStatic
    fun isLoading(view: View?, isLoading: Boolean? = false)  {
        // Acts only when the view's background is an AnimationDrawable. When loading is requested
        // and the animation is not running, it starts with 400 ms enter and exit fades. Any other
        // combination calls stop().
        val animationDrawable = view?.background as? AnimationDrawable
        if (animationDrawable != null) {
            if (isLoading == true && !(animationDrawable.isRunning)) {
                animationDrawable.setEnterFadeDuration(400)
                animationDrawable.setExitFadeDuration(400)
                animationDrawable.start()
            } else {
                animationDrawable.stop()
            }
        }
    }

    /**
     * Sets the text color when one is given, then the background. With isTransitionBackground true
     * the resource must be a TransitionDrawable, which is started at once. Otherwise it must be a
     * GradientDrawable, filled with colorRes when given. A resource of another type throws
     * ClassCastException at the cast.
     */
    private fun TextView.applyBubbleBackground(@ColorRes textColorRes: Int?, @ColorRes colorRes: Int?, @DrawableRes drawableRes: Int, isTransitionBackground: Boolean? = false) {
        // First set the text color (if provided)
        textColorRes?.let {
            setTextColor(Static.getContextCompatColor(context, textColorRes))
        }

        // Check the type of drawable based on whether it's a transition or not
        if (isTransitionBackground == true) {
            // Transition background - should start the transition
            val transition = ResourcesCompat.getDrawable(resources, drawableRes, null) as TransitionDrawable
            background = transition
            transition.startTransition(Static.MESSAGE_HIGHLIGHT_TRANSITION_DURATION)

        } else {
            val drawable = ResourcesCompat.getDrawable(resources, drawableRes, null) as GradientDrawable
            colorRes?.let {
                drawable.setColor(Static.getContextCompatColor(context, colorRes))
            }
            background = drawable
        }
    }

    @BindingAdapter(value = ["isTypingIndicator"])
    @JvmStatic
    fun isTypingIndicator(textView: TextView, value: Boolean? = false) {
        if (value == true) {
            // The animated ellipsis goes in the start slot, which follows the layout direction. It
            // is started only if not already running, so rebinding does not restart it.
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.smi_typing_ellipsis_animated,0,0,0)
            val drawable = textView.compoundDrawablesRelative.getOrNull(0)
            (drawable as? AnimatedVectorDrawable)?.apply {
                if (!isRunning) {
                    start()
                }
            }
        }
        else {
            // Clearing all four slots also removes any other compound drawable on this TextView.
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)
        }
    }

    /**
     * The accessibility string serves only as the content description and is announced; this
     * method sets no visible text. The background is replaced by a color resource.
     */
    private fun View.showBanner(@StringRes rTextId: Int, @ColorRes rColorId: Int) {
        this.setBackgroundResource(rColorId)
        visibility = View.VISIBLE
        contentDescription = context.getString(rTextId)
        announceForAccessibility(contentDescription)
    }

    private fun setErrorText(statusView: TextView, error: NetworkError?) {
        // FileSizeLimitError joins the limit and the megabyte unit string by plain concatenation:
        // a limit of 10 yields "10" followed directly by the unit text. Other errors map to fixed
        // strings, and null or unlisted errors get the generic error text.
        statusView.text = when (error) {
            is NetworkError.FileSizeLimitError -> statusView.context.getString(
                R.string.smi_file_size_exceeded,
                error.fileSizeLimit.toString() + statusView.context.getString(R.string.smi_file_size_megabyte)
            )
            is NetworkError.PreconditionFailedError -> statusView.context.getString(
                R.string.smi_delivery_status_error_unsupportedMediaType
            )
            is NetworkError.UnsupportedFileTypeError -> statusView.context.getString(R.string.smi_file_format_unsupported)
            is NetworkError.ExpectationFailedError -> statusView.context.getString(
                R.string.smi_delivery_status_error_additional_information_required
            )
            else -> statusView.context.getString(
                R.string.smi_delivery_status_error
            )
        }
        // The error color, failed icon and bold type mark the status; setDeliveryStatus undoes all
        // three for non-error statuses.
        statusView.setTextColor(
            Static.getContextCompatColor(
                statusView.context, R.color.smi_color_error
            )
        )
        statusView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.smi_icon_failed, 0, 0, 0
        )
        statusView.setTypeface(null, Typeface.BOLD)
    }

    /**
     * GranularRoundedCorners takes top-left, top-right, bottom-right and bottom-left radii, in
     * that order. Inbound attachments keep a square bottom-left corner, outbound a square
     * bottom-right, and rich links square bottom corners. Viewer items have no rounding and input
     * items round all four corners. The when has no else, so a new UIImageItemType must be handled
     * here to compile.
     */
    private fun granularCorners(uiImageItemType: UIImageItemType, cornerRadius: Float) = when (uiImageItemType) {
        UIImageItemType.AttachmentViewerItem -> GranularRoundedCorners(0f, 0f, 0f, 0f)
        UIImageItemType.InboundAttachment -> GranularRoundedCorners(cornerRadius, cornerRadius, cornerRadius, 0f)
        UIImageItemType.OutboundAttachment -> GranularRoundedCorners(cornerRadius, cornerRadius, 0f, cornerRadius)
        UIImageItemType.RichLink -> GranularRoundedCorners(cornerRadius, cornerRadius, 0f, 0f)
        UIImageItemType.InputImageItem -> GranularRoundedCorners(cornerRadius, cornerRadius, cornerRadius, cornerRadius)
    }

    /**
     * Applies a non-error status: text, color, start icon and normal typeface, which replaces any
     * bold error style from an earlier binding.
     */
    private fun TextView.setDeliveryStatus(
        @StringRes rTextId: Int, @ColorRes rColorId: Int, @DrawableRes rDrawableId: Int
    ) {
        text = context.getString(rTextId)
        setTextColor(Static.getContextCompatColor(context, rColorId))
        setCompoundDrawablesRelativeWithIntrinsicBounds(rDrawableId, 0, 0, 0)
        setTypeface(null, Typeface.NORMAL)
    }

    /**
     * Rich links get the broken-link icon and every other type the broken-image icon. The drawable
     * is converted to a bitmap and scaled to this view by scaleBitmap. If the drawable cannot be
     * loaded, the view is left as it was.
     */
    private fun ImageView.setBrokenImagePlaceholder(itemType: UIImageItemType) {
        val drawableRes = when (itemType) {
            UIImageItemType.RichLink -> R.drawable.smi_icon_broken_link_placeholder
            else -> R.drawable.smi_icon_broken_image_placeholder
        }
        ResourcesCompat.getDrawable(resources, drawableRes, null)?.let { drawableToBitmap(it) }?.let {
            this.setImageBitmap(scaleBitmap(it, this))
        }
    }

    private fun loadPdfBitmap(
            file: File,
            displayDensityDpi: Int,
            view: ImageView,
            itemType: UIImageItemType
    ): Bitmap? {
        // Renders through PdfRenderer with the display density passed to loadPdfPage. The
        // descriptor and then the renderer are closed once the bitmap exists, and the returned
        // bitmap outlives both.
        return try {
            val fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            PdfRenderer(fileDescriptor).run {
                val bitmap = loadPdfPage(this, displayDensityDpi)
                fileDescriptor.close()
                close()
                bitmap
            }
        } catch (exception: Exception) { // PDF renderer failed to render the file as bitmap
            // On failure the view shows the type-specific placeholder, and the broken-image icon
            // is returned as a bitmap. loadFile then passes that bitmap through Glide, so it
            // reaches resizeImageForPreview as well.
            ContextCompat.getDrawable(view.context, R.drawable.smi_icon_broken_image_placeholder)
                    .also { view.setBrokenImagePlaceholder(itemType) }?.toBitmap()
        }
    }

}
