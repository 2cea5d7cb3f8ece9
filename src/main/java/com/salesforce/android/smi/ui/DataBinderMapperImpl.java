/*
 * Maps this UI module's layout resources to their data-binding classes, and maps tags and property
 * ids back to layouts and names. A layout id is first turned into a dense internal id from 1 to 58
 * through a SparseIntArray. That id is then sent, by blocks of 50, to one of two switch methods.
 * Each switch method checks the view's tag against the expected string before it builds the
 * matching binding. Two nested tables, built on first use, turn tag strings back into layout ids
 * and small property ids into names. Unknown ids or tags give null or 0, while a known layout with
 * a missing or wrong tag throws.
 */
package com.salesforce.android.smi.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.salesforce.android.smi.ui.databinding.SmiActionMenuFragmentBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiAttachmentItemBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiAttachmentListBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiAttachmentViewerItemBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiCameraFragmentBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiConnectivityBannerBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiConversationFragmentBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiConversationInputBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiConversationNotificationBadgeBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiConversationOptionsFragmentBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiDateBreakHeaderBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiDialogBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiEntryPlaceholderBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiInboundAttachmentsBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiInboundAvatarBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiInboundChoicesListBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiInboundFooterBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiInboundListPickerBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiInboundListPickerItemBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiInboundMessageBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiInboundMessageTextBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiInboundMultipleAttachmentsBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiInboundPlaceholderMessageBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiInboundQuickRepliesBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiInboundQuickReplyItemBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiInboundSingleAttachmentBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiInboundUnknownAttachmentBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiInboundUrlPreviewBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiInboundWebViewBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiInputImageItemBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiInputListBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiLoadingViewBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiMessageSearchAvatarBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiMessageSearchBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiMessageSearchFragmentBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiOptionsMenuButtonBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiOutboundFooterBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiOutboundImageAttachmentBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiOutboundMessageBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiOutboundPlaceholderMessageBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiOutboundUrlPreviewBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiParticipantChangedBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiPlaceholderFooterBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiPlaceholderSystemMessageBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiPrechatButtonBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiPrechatCheckboxFieldBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiPrechatChoiceListBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiPrechatFragmentBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiPrechatHeaderBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiPrechatSubmissionCardBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiPrechatTextFieldBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiPrechatViewerFragmentBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiRecentSearchItemBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiRichLinkBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiSearchResultBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiSystemMessageBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiTypingIndicatorBindingImpl;
import com.salesforce.android.smi.ui.databinding.SmiWebViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the data binding library's DataBinderMapper, so its overrides answer three questions:
 * which binding fits an inflated view, which layout a tag names, and which property name an id
 * stands for. All state is static and is filled once in static initialisers. An instance therefore
 * holds nothing of its own, and creating several of them changes nothing.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids run from 1 to 58 without gaps, one per layout, in the alphabetical order of the
   * layout names. Zero is never used, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder reads 0 as an unknown layout. Each value must stay unique. Each value must also
   * lie in the block of 50 served by the switch method that holds its case.
   */
  private static final int LAYOUT_SMIACTIONMENUFRAGMENT = 1;

  private static final int LAYOUT_SMIATTACHMENTITEM = 2;

  private static final int LAYOUT_SMIATTACHMENTLIST = 3;

  private static final int LAYOUT_SMIATTACHMENTVIEWERITEM = 4;

  private static final int LAYOUT_SMICAMERAFRAGMENT = 5;

  private static final int LAYOUT_SMICONNECTIVITYBANNER = 6;

  private static final int LAYOUT_SMICONVERSATIONFRAGMENT = 7;

  private static final int LAYOUT_SMICONVERSATIONINPUT = 8;

  private static final int LAYOUT_SMICONVERSATIONNOTIFICATIONBADGE = 9;

  private static final int LAYOUT_SMICONVERSATIONOPTIONSFRAGMENT = 10;

  private static final int LAYOUT_SMIDATEBREAKHEADER = 11;

  private static final int LAYOUT_SMIDIALOG = 12;

  private static final int LAYOUT_SMIENTRYPLACEHOLDER = 13;

  private static final int LAYOUT_SMIINBOUNDATTACHMENTS = 14;

  private static final int LAYOUT_SMIINBOUNDAVATAR = 15;

  private static final int LAYOUT_SMIINBOUNDCHOICESLIST = 16;

  private static final int LAYOUT_SMIINBOUNDFOOTER = 17;

  private static final int LAYOUT_SMIINBOUNDLISTPICKER = 18;

  private static final int LAYOUT_SMIINBOUNDLISTPICKERITEM = 19;

  private static final int LAYOUT_SMIINBOUNDMESSAGE = 20;

  private static final int LAYOUT_SMIINBOUNDMESSAGETEXT = 21;

  private static final int LAYOUT_SMIINBOUNDMULTIPLEATTACHMENTS = 22;

  private static final int LAYOUT_SMIINBOUNDPLACEHOLDERMESSAGE = 23;

  private static final int LAYOUT_SMIINBOUNDQUICKREPLIES = 24;

  private static final int LAYOUT_SMIINBOUNDQUICKREPLYITEM = 25;

  private static final int LAYOUT_SMIINBOUNDSINGLEATTACHMENT = 26;

  private static final int LAYOUT_SMIINBOUNDUNKNOWNATTACHMENT = 27;

  private static final int LAYOUT_SMIINBOUNDURLPREVIEW = 28;

  private static final int LAYOUT_SMIINBOUNDWEBVIEW = 29;

  private static final int LAYOUT_SMIINPUTIMAGEITEM = 30;

  private static final int LAYOUT_SMIINPUTLIST = 31;

  private static final int LAYOUT_SMILOADINGVIEW = 32;

  private static final int LAYOUT_SMIMESSAGESEARCH = 33;

  private static final int LAYOUT_SMIMESSAGESEARCHAVATAR = 34;

  private static final int LAYOUT_SMIMESSAGESEARCHFRAGMENT = 35;

  private static final int LAYOUT_SMIOPTIONSMENUBUTTON = 36;

  private static final int LAYOUT_SMIOUTBOUNDFOOTER = 37;

  private static final int LAYOUT_SMIOUTBOUNDIMAGEATTACHMENT = 38;

  private static final int LAYOUT_SMIOUTBOUNDMESSAGE = 39;

  private static final int LAYOUT_SMIOUTBOUNDPLACEHOLDERMESSAGE = 40;

  private static final int LAYOUT_SMIOUTBOUNDURLPREVIEW = 41;

  private static final int LAYOUT_SMIPARTICIPANTCHANGED = 42;

  private static final int LAYOUT_SMIPLACEHOLDERFOOTER = 43;

  private static final int LAYOUT_SMIPLACEHOLDERSYSTEMMESSAGE = 44;

  private static final int LAYOUT_SMIPRECHATBUTTON = 45;

  private static final int LAYOUT_SMIPRECHATCHECKBOXFIELD = 46;

  private static final int LAYOUT_SMIPRECHATCHOICELIST = 47;

  private static final int LAYOUT_SMIPRECHATFRAGMENT = 48;

  private static final int LAYOUT_SMIPRECHATHEADER = 49;

  /**
   * Id 50 is the last of the first block: (50 - 1) / 50 = 0, so its case lives in
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_SMIPRECHATSUBMISSIONCARD = 50;

  /**
   * Id 51 opens the second block: (51 - 1) / 50 = 1 routes it to internalGetViewDataBinding1. If
   * its case sat in the first method instead, getDataBinder would still call the second one and
   * get null back.
   */
  private static final int LAYOUT_SMIPRECHATTEXTFIELD = 51;

  private static final int LAYOUT_SMIPRECHATVIEWERFRAGMENT = 52;

  private static final int LAYOUT_SMIRECENTSEARCHITEM = 53;

  private static final int LAYOUT_SMIRICHLINK = 54;

  private static final int LAYOUT_SMISEARCHRESULT = 55;

  private static final int LAYOUT_SMISYSTEMMESSAGE = 56;

  private static final int LAYOUT_SMITYPINGINDICATOR = 57;

  /**
   * Id 58 is the highest, and it matches the capacity of 58 given to the layout tables. A further
   * layout needs a constant 59, a put in the static block below, a case in
   * internalGetViewDataBinding1 and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_SMIWEBVIEW = 58;

  /**
   * Keyed by the R.layout resource id and valued by the internal constants above. Its initial
   * capacity of 58 equals the number of entries put in the static block, so the arrays need not
   * grow while it is filled. Nothing writes to it after class initialisation.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(58);

  static {
    // Each put pairs a layout resource with the constant of the same name. A layout left out here
    // reads as 0 in both getDataBinder overloads, which then return null even though a switch case
    // exists for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_action_menu_fragment, LAYOUT_SMIACTIONMENUFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_attachment_item, LAYOUT_SMIATTACHMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_attachment_list, LAYOUT_SMIATTACHMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_attachment_viewer_item, LAYOUT_SMIATTACHMENTVIEWERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_camera_fragment, LAYOUT_SMICAMERAFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_connectivity_banner, LAYOUT_SMICONNECTIVITYBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_conversation_fragment, LAYOUT_SMICONVERSATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_conversation_input, LAYOUT_SMICONVERSATIONINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_conversation_notification_badge, LAYOUT_SMICONVERSATIONNOTIFICATIONBADGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_conversation_options_fragment, LAYOUT_SMICONVERSATIONOPTIONSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_date_break_header, LAYOUT_SMIDATEBREAKHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_dialog, LAYOUT_SMIDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_entry_placeholder, LAYOUT_SMIENTRYPLACEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_inbound_attachments, LAYOUT_SMIINBOUNDATTACHMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_inbound_avatar, LAYOUT_SMIINBOUNDAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_inbound_choices_list, LAYOUT_SMIINBOUNDCHOICESLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_inbound_footer, LAYOUT_SMIINBOUNDFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_inbound_list_picker, LAYOUT_SMIINBOUNDLISTPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_inbound_list_picker_item, LAYOUT_SMIINBOUNDLISTPICKERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_inbound_message, LAYOUT_SMIINBOUNDMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_inbound_message_text, LAYOUT_SMIINBOUNDMESSAGETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_inbound_multiple_attachments, LAYOUT_SMIINBOUNDMULTIPLEATTACHMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_inbound_placeholder_message, LAYOUT_SMIINBOUNDPLACEHOLDERMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_inbound_quick_replies, LAYOUT_SMIINBOUNDQUICKREPLIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_inbound_quick_reply_item, LAYOUT_SMIINBOUNDQUICKREPLYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_inbound_single_attachment, LAYOUT_SMIINBOUNDSINGLEATTACHMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_inbound_unknown_attachment, LAYOUT_SMIINBOUNDUNKNOWNATTACHMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_inbound_url_preview, LAYOUT_SMIINBOUNDURLPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_inbound_web_view, LAYOUT_SMIINBOUNDWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_input_image_item, LAYOUT_SMIINPUTIMAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_input_list, LAYOUT_SMIINPUTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_loading_view, LAYOUT_SMILOADINGVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_message_search, LAYOUT_SMIMESSAGESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_message_search_avatar, LAYOUT_SMIMESSAGESEARCHAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_message_search_fragment, LAYOUT_SMIMESSAGESEARCHFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_options_menu_button, LAYOUT_SMIOPTIONSMENUBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_outbound_footer, LAYOUT_SMIOUTBOUNDFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_outbound_image_attachment, LAYOUT_SMIOUTBOUNDIMAGEATTACHMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_outbound_message, LAYOUT_SMIOUTBOUNDMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_outbound_placeholder_message, LAYOUT_SMIOUTBOUNDPLACEHOLDERMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_outbound_url_preview, LAYOUT_SMIOUTBOUNDURLPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_participant_changed, LAYOUT_SMIPARTICIPANTCHANGED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_placeholder_footer, LAYOUT_SMIPLACEHOLDERFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_placeholder_system_message, LAYOUT_SMIPLACEHOLDERSYSTEMMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_prechat_button, LAYOUT_SMIPRECHATBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_prechat_checkbox_field, LAYOUT_SMIPRECHATCHECKBOXFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_prechat_choice_list, LAYOUT_SMIPRECHATCHOICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_prechat_fragment, LAYOUT_SMIPRECHATFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_prechat_header, LAYOUT_SMIPRECHATHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_prechat_submission_card, LAYOUT_SMIPRECHATSUBMISSIONCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_prechat_text_field, LAYOUT_SMIPRECHATTEXTFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_prechat_viewer_fragment, LAYOUT_SMIPRECHATVIEWERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_recent_search_item, LAYOUT_SMIRECENTSEARCHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_rich_link, LAYOUT_SMIRICHLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_search_result, LAYOUT_SMISEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_system_message, LAYOUT_SMISYSTEMMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_typing_indicator, LAYOUT_SMITYPINGINDICATOR);
    // Last of the 58 puts. This count, the constants and the switch cases must all agree.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smi_web_view, LAYOUT_SMIWEBVIEW);
  }

  /**
   * Builds the binding for internal ids 1 to 50. For a known id, the tag must equal that layout's
   * tag string exactly; otherwise an IllegalArgumentException names the layout and the tag
   * received. Ids outside this block fall past the switch and give null. getDataBinder avoids that
   * by picking the method from the id's block.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_SMIACTIONMENUFRAGMENT: {
        // The comparison is written literal.equals(tag), so no method is ever called on the tag
        // itself. A tag of another type, or with different text, fails the test and reaches the
        // throw below instead of raising a ClassCastException.
        if ("layout/smi_action_menu_fragment_0".equals(tag)) {
          return new SmiActionMenuFragmentBindingImpl(component, view);
        }
        // Throwing here means a caller never gets null for a layout this mapper knows. The message
        // carries the tag that was actually found on the view.
        throw new IllegalArgumentException("The tag for smi_action_menu_fragment is invalid. Received: " + tag);
      }
      // Each case below repeats the same three steps for its own layout: match the exact tag,
      // build the binding from component and view, or throw with that layout's name.
      case  LAYOUT_SMIATTACHMENTITEM: {
        if ("layout/smi_attachment_item_0".equals(tag)) {
          return new SmiAttachmentItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_attachment_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SMIATTACHMENTLIST: {
        if ("layout/smi_attachment_list_0".equals(tag)) {
          return new SmiAttachmentListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_attachment_list is invalid. Received: " + tag);
      }
      case  LAYOUT_SMIATTACHMENTVIEWERITEM: {
        if ("layout/smi_attachment_viewer_item_0".equals(tag)) {
          return new SmiAttachmentViewerItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_attachment_viewer_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SMICAMERAFRAGMENT: {
        if ("layout/smi_camera_fragment_0".equals(tag)) {
          return new SmiCameraFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_camera_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SMICONNECTIVITYBANNER: {
        if ("layout/smi_connectivity_banner_0".equals(tag)) {
          return new SmiConnectivityBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_connectivity_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_SMICONVERSATIONFRAGMENT: {
        if ("layout/smi_conversation_fragment_0".equals(tag)) {
          return new SmiConversationFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_conversation_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SMICONVERSATIONINPUT: {
        if ("layout/smi_conversation_input_0".equals(tag)) {
          return new SmiConversationInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_conversation_input is invalid. Received: " + tag);
      }
      case  LAYOUT_SMICONVERSATIONNOTIFICATIONBADGE: {
        if ("layout/smi_conversation_notification_badge_0".equals(tag)) {
          return new SmiConversationNotificationBadgeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_conversation_notification_badge is invalid. Received: " + tag);
      }
      case  LAYOUT_SMICONVERSATIONOPTIONSFRAGMENT: {
        if ("layout/smi_conversation_options_fragment_0".equals(tag)) {
          return new SmiConversationOptionsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_conversation_options_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SMIDATEBREAKHEADER: {
        if ("layout/smi_date_break_header_0".equals(tag)) {
          return new SmiDateBreakHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_date_break_header is invalid. Received: " + tag);
      }
      // Worked example: the lookup gives 12 for R.layout.smi_dialog, (12 - 1) / 50 = 0 routes it
      // here, and a view tagged "layout/smi_dialog_0" yields a new SmiDialogBindingImpl.
      case  LAYOUT_SMIDIALOG: {
        if ("layout/smi_dialog_0".equals(tag)) {
          return new SmiDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_SMIENTRYPLACEHOLDER: {
        if ("layout/smi_entry_placeholder_0".equals(tag)) {
          return new SmiEntryPlaceholderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_entry_placeholder is invalid. Received: " + tag);
      }
      case  LAYOUT_SMIINBOUNDATTACHMENTS: {
        if ("layout/smi_inbound_attachments_0".equals(tag)) {
          return new SmiInboundAttachmentsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_inbound_attachments is invalid. Received: " + tag);
      }
      case  LAYOUT_SMIINBOUNDAVATAR: {
        if ("layout/smi_inbound_avatar_0".equals(tag)) {
          return new SmiInboundAvatarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_inbound_avatar is invalid. Received: " + tag);
      }
      case  LAYOUT_SMIINBOUNDCHOICESLIST: {
        if ("layout/smi_inbound_choices_list_0".equals(tag)) {
          return new SmiInboundChoicesListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_inbound_choices_list is invalid. Received: " + tag);
      }
      case  LAYOUT_SMIINBOUNDFOOTER: {
        if ("layout/smi_inbound_footer_0".equals(tag)) {
          return new SmiInboundFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_inbound_footer is invalid. Received: " + tag);
      }
      // The list picker (18) and list picker item (19) share a name prefix but not a tag. Because
      // the match is exact equality, a view tagged for the item is rejected by this case rather
      // than bound as the picker.
      case  LAYOUT_SMIINBOUNDLISTPICKER: {
        if ("layout/smi_inbound_list_picker_0".equals(tag)) {
          return new SmiInboundListPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_inbound_list_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_SMIINBOUNDLISTPICKERITEM: {
        if ("layout/smi_inbound_list_picker_item_0".equals(tag)) {
          return new SmiInboundListPickerItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_inbound_list_picker_item is invalid. Received: " + tag);
      }
      // Worked example: LAYOUT_SMIINBOUNDMESSAGE is 20 and (20 - 1) / 50 = 0, so getDataBinder
      // sends it to this method. A view tagged "layout/smi_inbound_message_0" then gets a new
      // SmiInboundMessageBindingImpl.
      case  LAYOUT_SMIINBOUNDMESSAGE: {
        if ("layout/smi_inbound_message_0".equals(tag)) {
          return new SmiInboundMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_inbound_message is invalid. Received: " + tag);
      }
      case  LAYOUT_SMIINBOUNDMESSAGETEXT: {
        if ("layout/smi_inbound_message_text_0".equals(tag)) {
          return new SmiInboundMessageTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_inbound_message_text is invalid. Received: " + tag);
      }
      case  LAYOUT_SMIINBOUNDMULTIPLEATTACHMENTS: {
        if ("layout/smi_inbound_multiple_attachments_0".equals(tag)) {
          return new SmiInboundMultipleAttachmentsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_inbound_multiple_attachments is invalid. Received: " + tag);
      }
      case  LAYOUT_SMIINBOUNDPLACEHOLDERMESSAGE: {
        if ("layout/smi_inbound_placeholder_message_0".equals(tag)) {
          return new SmiInboundPlaceholderMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_inbound_placeholder_message is invalid. Received: " + tag);
      }
      case  LAYOUT_SMIINBOUNDQUICKREPLIES: {
        if ("layout/smi_inbound_quick_replies_0".equals(tag)) {
          return new SmiInboundQuickRepliesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_inbound_quick_replies is invalid. Received: " + tag);
      }
      case  LAYOUT_SMIINBOUNDQUICKREPLYITEM: {
        if ("layout/smi_inbound_quick_reply_item_0".equals(tag)) {
          return new SmiInboundQuickReplyItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_inbound_quick_reply_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SMIINBOUNDSINGLEATTACHMENT: {
        if ("layout/smi_inbound_single_attachment_0".equals(tag)) {
          return new SmiInboundSingleAttachmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_inbound_single_attachment is invalid. Received: " + tag);
      }
      case  LAYOUT_SMIINBOUNDUNKNOWNATTACHMENT: {
        if ("layout/smi_inbound_unknown_attachment_0".equals(tag)) {
          return new SmiInboundUnknownAttachmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_inbound_unknown_attachment is invalid. Received: " + tag);
      }
      case  LAYOUT_SMIINBOUNDURLPREVIEW: {
        if ("layout/smi_inbound_url_preview_0".equals(tag)) {
          return new SmiInboundUrlPreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_inbound_url_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_SMIINBOUNDWEBVIEW: {
        if ("layout/smi_inbound_web_view_0".equals(tag)) {
          return new SmiInboundWebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_inbound_web_view is invalid. Received: " + tag);
      }
      case  LAYOUT_SMIINPUTIMAGEITEM: {
        if ("layout/smi_input_image_item_0".equals(tag)) {
          return new SmiInputImageItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_input_image_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SMIINPUTLIST: {
        if ("layout/smi_input_list_0".equals(tag)) {
          return new SmiInputListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_input_list is invalid. Received: " + tag);
      }
      case  LAYOUT_SMILOADINGVIEW: {
        if ("layout/smi_loading_view_0".equals(tag)) {
          return new SmiLoadingViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_loading_view is invalid. Received: " + tag);
      }
      // The three message-search layouts take ids 33, 34 and 35. Each checks its own complete tag
      // literal, so a view inflated from one of them cannot satisfy another's case.
      case  LAYOUT_SMIMESSAGESEARCH: {
        if ("layout/smi_message_search_0".equals(tag)) {
          return new SmiMessageSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_message_search is invalid. Received: " + tag);
      }
      case  LAYOUT_SMIMESSAGESEARCHAVATAR: {
        if ("layout/smi_message_search_avatar_0".equals(tag)) {
          return new SmiMessageSearchAvatarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_message_search_avatar is invalid. Received: " + tag);
      }
      case  LAYOUT_SMIMESSAGESEARCHFRAGMENT: {
        if ("layout/smi_message_search_fragment_0".equals(tag)) {
          return new SmiMessageSearchFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_message_search_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SMIOPTIONSMENUBUTTON: {
        if ("layout/smi_options_menu_button_0".equals(tag)) {
          return new SmiOptionsMenuButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_options_menu_button is invalid. Received: " + tag);
      }
      case  LAYOUT_SMIOUTBOUNDFOOTER: {
        if ("layout/smi_outbound_footer_0".equals(tag)) {
          return new SmiOutboundFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_outbound_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_SMIOUTBOUNDIMAGEATTACHMENT: {
        if ("layout/smi_outbound_image_attachment_0".equals(tag)) {
          return new SmiOutboundImageAttachmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_outbound_image_attachment is invalid. Received: " + tag);
      }
      case  LAYOUT_SMIOUTBOUNDMESSAGE: {
        if ("layout/smi_outbound_message_0".equals(tag)) {
          return new SmiOutboundMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_outbound_message is invalid. Received: " + tag);
      }
      case  LAYOUT_SMIOUTBOUNDPLACEHOLDERMESSAGE: {
        if ("layout/smi_outbound_placeholder_message_0".equals(tag)) {
          return new SmiOutboundPlaceholderMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_outbound_placeholder_message is invalid. Received: " + tag);
      }
      case  LAYOUT_SMIOUTBOUNDURLPREVIEW: {
        if ("layout/smi_outbound_url_preview_0".equals(tag)) {
          return new SmiOutboundUrlPreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_outbound_url_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_SMIPARTICIPANTCHANGED: {
        if ("layout/smi_participant_changed_0".equals(tag)) {
          return new SmiParticipantChangedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_participant_changed is invalid. Received: " + tag);
      }
      case  LAYOUT_SMIPLACEHOLDERFOOTER: {
        if ("layout/smi_placeholder_footer_0".equals(tag)) {
          return new SmiPlaceholderFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_placeholder_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_SMIPLACEHOLDERSYSTEMMESSAGE: {
        if ("layout/smi_placeholder_system_message_0".equals(tag)) {
          return new SmiPlaceholderSystemMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_placeholder_system_message is invalid. Received: " + tag);
      }
      case  LAYOUT_SMIPRECHATBUTTON: {
        if ("layout/smi_prechat_button_0".equals(tag)) {
          return new SmiPrechatButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_prechat_button is invalid. Received: " + tag);
      }
      case  LAYOUT_SMIPRECHATCHECKBOXFIELD: {
        if ("layout/smi_prechat_checkbox_field_0".equals(tag)) {
          return new SmiPrechatCheckboxFieldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_prechat_checkbox_field is invalid. Received: " + tag);
      }
      case  LAYOUT_SMIPRECHATCHOICELIST: {
        if ("layout/smi_prechat_choice_list_0".equals(tag)) {
          return new SmiPrechatChoiceListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_prechat_choice_list is invalid. Received: " + tag);
      }
      case  LAYOUT_SMIPRECHATFRAGMENT: {
        if ("layout/smi_prechat_fragment_0".equals(tag)) {
          return new SmiPrechatFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_prechat_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SMIPRECHATHEADER: {
        if ("layout/smi_prechat_header_0".equals(tag)) {
          return new SmiPrechatHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_prechat_header is invalid. Received: " + tag);
      }
      // Id 50 is the last case this method can be asked for. The next layout in name order
      // continues in internalGetViewDataBinding1.
      case  LAYOUT_SMIPRECHATSUBMISSIONCARD: {
        if ("layout/smi_prechat_submission_card_0".equals(tag)) {
          return new SmiPrechatSubmissionCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_prechat_submission_card is invalid. Received: " + tag);
      }
    }
    // Reached only for an id with no case here. getDataBinder never passes such an id for the 58
    // known layouts, since every id from 1 to 50 has a case above.
    return null;
  }

  /**
   * Builds the binding for internal ids 51 to 58, using the same exact-tag rule as
   * internalGetViewDataBinding0. Only eight layouts fall in this block, so ids up to 100 still
   * route here. Beyond that, a third method and a case 2 in getDataBinder would be needed.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_SMIPRECHATTEXTFIELD: {
        if ("layout/smi_prechat_text_field_0".equals(tag)) {
          return new SmiPrechatTextFieldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_prechat_text_field is invalid. Received: " + tag);
      }
      case  LAYOUT_SMIPRECHATVIEWERFRAGMENT: {
        if ("layout/smi_prechat_viewer_fragment_0".equals(tag)) {
          return new SmiPrechatViewerFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_prechat_viewer_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SMIRECENTSEARCHITEM: {
        if ("layout/smi_recent_search_item_0".equals(tag)) {
          return new SmiRecentSearchItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_recent_search_item is invalid. Received: " + tag);
      }
      // Worked example: R.layout.smi_rich_link maps to 54, and (54 - 1) / 50 = 1 brings it here.
      // The tag must be exactly "layout/smi_rich_link_0" for a new SmiRichLinkBindingImpl to come
      // back.
      case  LAYOUT_SMIRICHLINK: {
        if ("layout/smi_rich_link_0".equals(tag)) {
          return new SmiRichLinkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_rich_link is invalid. Received: " + tag);
      }
      case  LAYOUT_SMISEARCHRESULT: {
        if ("layout/smi_search_result_0".equals(tag)) {
          return new SmiSearchResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_search_result is invalid. Received: " + tag);
      }
      case  LAYOUT_SMISYSTEMMESSAGE: {
        if ("layout/smi_system_message_0".equals(tag)) {
          return new SmiSystemMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_system_message is invalid. Received: " + tag);
      }
      case  LAYOUT_SMITYPINGINDICATOR: {
        if ("layout/smi_typing_indicator_0".equals(tag)) {
          return new SmiTypingIndicatorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_typing_indicator is invalid. Received: " + tag);
      }
      // Id 58: (58 - 1) / 50 = 1, the highest case this block serves at present.
      case  LAYOUT_SMIWEBVIEW: {
        if ("layout/smi_web_view_0".equals(tag)) {
          return new SmiWebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smi_web_view is invalid. Received: " + tag);
      }
    }
    // Same fall-through as in the first method, for ids that have no case in this block.
    return null;
  }

  /**
   * Entry point for a layout with a single root view. It converts the resource id to an internal
   * id, rejects a root without a tag, then hands off to the switch method that owns the id's block
   * of 50. An unknown layout id returns null without reading the view at all. A known one returns
   * a new binding or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key that was never put, so any layout id this mapper does
    // not know comes back as 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero never names a layout here, so this test alone separates known from unknown layouts.
    // Unknown ones skip the tag check and fall to the null at the end.
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so the null test here and the exact-match test in
      // the switch methods see the same value.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root carries no tag cannot be matched to a binding. The call fails
        // here, before any switch method is entered.
        throw new RuntimeException("view must have a tag");
      }
      // layouts are split into groups of 50 per lookup method
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Boundaries: ids 1 to 50 give index 0 and ids 51 to 100 give index 1. An index with no case
      // falls through to the null below, which no id from 1 to 58 reaches.
      switch(methodIndex) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached only when the layout id was not found in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Entry point for a layout whose root is given as an array of views. A null or empty array
   * returns null at once. For a known layout, a first view without a tag fails just as in the
   * single-view overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Tested before views[0] is read, so an empty array cannot raise an
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is read; the tags of the other views in the array are never
      // examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * The inverse of the tag checks in the switch methods: turns a tag such as "layout/smi_dialog_0"
   * into the resource id R.layout.smi_dialog. It returns 0 for a null tag and for any tag not
   * stored in InnerLayoutIdLookup, so 0 is the not-found value.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early means a null tag never triggers the initialisation of InnerLayoutIdLookup.
    // HashMap would in any case find no entry for the null key, since none is stored.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup runs its static block. The 58-entry map is therefore
    // built on the first lookup, not when this mapper class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw a NullPointerException, so a missing key is turned into
    // 0 before the int is returned.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name stored for a numeric id in InnerBrLookup; for example, 47 gives
   * "viewModel" and 0 gives "_all". SparseArray.get returns null for an id outside 0 to 48, so
   * unknown ids yield null rather than an exception.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As in getLayoutId, this first access is what builds the InnerBrLookup table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers this one depends on: exactly one, the base adapters mapper. The list
   * is sized 1 to match, and a fresh list and a fresh mapper instance are created on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Written with its full package name because that class has the same simple name as this one;
    // importing it would clash with this class's own declaration.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds id-to-name pairs for bindable properties, ids 0 to 48 with no gaps, with names in
   * alphabetical order after "_all". As a nested static class, its static block runs once, on
   * first use, which in this file is convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 49 equals the number of ids put below, 0 through 48.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(49);

    static {
      // Id 0 maps to "_all"; the named properties start at 1.
      sKeys.put(0, "_all");
      sKeys.put(1, "actionMenuConfig");
      sKeys.put(2, "attachmentEntry");
      sKeys.put(3, "attachmentItem");
      sKeys.put(4, "bannerType");
      sKeys.put(5, "cameraListener");
      sKeys.put(6, "choicesHandler");
      sKeys.put(7, "commonViewModel");
      sKeys.put(8, "dialog");
      sKeys.put(9, "dialogConfig");
      sKeys.put(10, "displayTime");
      sKeys.put(11, "file");
      sKeys.put(12, "fileAsset");
      sKeys.put(13, "hasRecentSearch");
      sKeys.put(14, "hasSearchResult");
      sKeys.put(15, "headerText");
      sKeys.put(16, "imeOption");
      sKeys.put(17, "inboundAttachment");
      sKeys.put(18, "inboundAttachments");
      sKeys.put(19, "inboundMessage");
      sKeys.put(20, "inboundMultipleAttachments");
      sKeys.put(21, "inboundUrlPreview");
      sKeys.put(22, "inboundWebView");
      sKeys.put(23, "index");
      sKeys.put(24, "isFooterVisible");
      sKeys.put(25, "isInbound");
      sKeys.put(26, "isSearching");
      sKeys.put(27, "isSelected");
      sKeys.put(28, "isTypingIndicator");
      sKeys.put(29, "isVisible");
      sKeys.put(30, "item");
      sKeys.put(31, "linkItem");
      sKeys.put(32, "messageSearch");
      sKeys.put(33, "optionItem");
      sKeys.put(34, "outboundImageAttachment");
      sKeys.put(35, "outboundMessage");
      sKeys.put(36, "outboundUrlPreview");
      sKeys.put(37, "participantChanged");
      sKeys.put(38, "position");
      sKeys.put(39, "preChatErrorType");
      sKeys.put(40, "preChatField");
      sKeys.put(41, "richLinkImage");
      sKeys.put(42, "text");
      sKeys.put(43, "textOverride");
      sKeys.put(44, "timestamp");
      sKeys.put(45, "title");
      sKeys.put(46, "typingIndicator");
      sKeys.put(47, "viewModel");
      // Last entry, 48. The capacity of 49 given above counts every entry up to this one.
      sKeys.put(48, "webViewItem");
    }
  }

  /**
   * Maps each layout's tag string to its resource id, the reverse of the literals tested in the
   * switch methods. Each key must be identical to the literal checked for the same layout there.
   * Otherwise getLayoutId and getDataBinder would disagree about which tag belongs to a layout.
   * Like InnerBrLookup, it is built once, on its first use from getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A capacity of 58 rounds up to a table of 64 with a resize threshold of 48 under HashMap's
     * default load factor of 0.75. The 49th put therefore doubles the table to 128 once; this
     * affects only the cost of the first lookup.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(58);

    static {
      // Each key is "layout/" followed by the layout name and "_0", the same form the switch
      // methods compare against, and each value is that layout's R.layout id.
      sKeys.put("layout/smi_action_menu_fragment_0", R.layout.smi_action_menu_fragment);
      sKeys.put("layout/smi_attachment_item_0", R.layout.smi_attachment_item);
      sKeys.put("layout/smi_attachment_list_0", R.layout.smi_attachment_list);
      sKeys.put("layout/smi_attachment_viewer_item_0", R.layout.smi_attachment_viewer_item);
      sKeys.put("layout/smi_camera_fragment_0", R.layout.smi_camera_fragment);
      sKeys.put("layout/smi_connectivity_banner_0", R.layout.smi_connectivity_banner);
      sKeys.put("layout/smi_conversation_fragment_0", R.layout.smi_conversation_fragment);
      sKeys.put("layout/smi_conversation_input_0", R.layout.smi_conversation_input);
      sKeys.put("layout/smi_conversation_notification_badge_0", R.layout.smi_conversation_notification_badge);
      sKeys.put("layout/smi_conversation_options_fragment_0", R.layout.smi_conversation_options_fragment);
      sKeys.put("layout/smi_date_break_header_0", R.layout.smi_date_break_header);
      sKeys.put("layout/smi_dialog_0", R.layout.smi_dialog);
      sKeys.put("layout/smi_entry_placeholder_0", R.layout.smi_entry_placeholder);
      sKeys.put("layout/smi_inbound_attachments_0", R.layout.smi_inbound_attachments);
      sKeys.put("layout/smi_inbound_avatar_0", R.layout.smi_inbound_avatar);
      sKeys.put("layout/smi_inbound_choices_list_0", R.layout.smi_inbound_choices_list);
      sKeys.put("layout/smi_inbound_footer_0", R.layout.smi_inbound_footer);
      sKeys.put("layout/smi_inbound_list_picker_0", R.layout.smi_inbound_list_picker);
      sKeys.put("layout/smi_inbound_list_picker_item_0", R.layout.smi_inbound_list_picker_item);
      sKeys.put("layout/smi_inbound_message_0", R.layout.smi_inbound_message);
      sKeys.put("layout/smi_inbound_message_text_0", R.layout.smi_inbound_message_text);
      sKeys.put("layout/smi_inbound_multiple_attachments_0", R.layout.smi_inbound_multiple_attachments);
      sKeys.put("layout/smi_inbound_placeholder_message_0", R.layout.smi_inbound_placeholder_message);
      sKeys.put("layout/smi_inbound_quick_replies_0", R.layout.smi_inbound_quick_replies);
      sKeys.put("layout/smi_inbound_quick_reply_item_0", R.layout.smi_inbound_quick_reply_item);
      sKeys.put("layout/smi_inbound_single_attachment_0", R.layout.smi_inbound_single_attachment);
      sKeys.put("layout/smi_inbound_unknown_attachment_0", R.layout.smi_inbound_unknown_attachment);
      sKeys.put("layout/smi_inbound_url_preview_0", R.layout.smi_inbound_url_preview);
      sKeys.put("layout/smi_inbound_web_view_0", R.layout.smi_inbound_web_view);
      sKeys.put("layout/smi_input_image_item_0", R.layout.smi_input_image_item);
      sKeys.put("layout/smi_input_list_0", R.layout.smi_input_list);
      sKeys.put("layout/smi_loading_view_0", R.layout.smi_loading_view);
      sKeys.put("layout/smi_message_search_0", R.layout.smi_message_search);
      sKeys.put("layout/smi_message_search_avatar_0", R.layout.smi_message_search_avatar);
      sKeys.put("layout/smi_message_search_fragment_0", R.layout.smi_message_search_fragment);
      sKeys.put("layout/smi_options_menu_button_0", R.layout.smi_options_menu_button);
      sKeys.put("layout/smi_outbound_footer_0", R.layout.smi_outbound_footer);
      sKeys.put("layout/smi_outbound_image_attachment_0", R.layout.smi_outbound_image_attachment);
      sKeys.put("layout/smi_outbound_message_0", R.layout.smi_outbound_message);
      sKeys.put("layout/smi_outbound_placeholder_message_0", R.layout.smi_outbound_placeholder_message);
      sKeys.put("layout/smi_outbound_url_preview_0", R.layout.smi_outbound_url_preview);
      sKeys.put("layout/smi_participant_changed_0", R.layout.smi_participant_changed);
      sKeys.put("layout/smi_placeholder_footer_0", R.layout.smi_placeholder_footer);
      sKeys.put("layout/smi_placeholder_system_message_0", R.layout.smi_placeholder_system_message);
      sKeys.put("layout/smi_prechat_button_0", R.layout.smi_prechat_button);
      sKeys.put("layout/smi_prechat_checkbox_field_0", R.layout.smi_prechat_checkbox_field);
      sKeys.put("layout/smi_prechat_choice_list_0", R.layout.smi_prechat_choice_list);
      sKeys.put("layout/smi_prechat_fragment_0", R.layout.smi_prechat_fragment);
      sKeys.put("layout/smi_prechat_header_0", R.layout.smi_prechat_header);
      sKeys.put("layout/smi_prechat_submission_card_0", R.layout.smi_prechat_submission_card);
      sKeys.put("layout/smi_prechat_text_field_0", R.layout.smi_prechat_text_field);
      sKeys.put("layout/smi_prechat_viewer_fragment_0", R.layout.smi_prechat_viewer_fragment);
      sKeys.put("layout/smi_recent_search_item_0", R.layout.smi_recent_search_item);
      sKeys.put("layout/smi_rich_link_0", R.layout.smi_rich_link);
      sKeys.put("layout/smi_search_result_0", R.layout.smi_search_result);
      sKeys.put("layout/smi_system_message_0", R.layout.smi_system_message);
      sKeys.put("layout/smi_typing_indicator_0", R.layout.smi_typing_indicator);
      // Last of the 58 entries, matching LAYOUT_SMIWEBVIEW and the final case of
      // internalGetViewDataBinding1.
      sKeys.put("layout/smi_web_view_0", R.layout.smi_web_view);
    }
  }
}
