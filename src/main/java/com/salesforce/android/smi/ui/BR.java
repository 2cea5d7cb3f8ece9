/*
 * Maps each bindable variable name used by this module's layouts to a small int id. Binding
 * classes such as SmiActionMenuFragmentBindingImpl compare these ids in setVariable and pass them
 * to notifyPropertyChanged. The ids are the 49 values 0 through 48, handed out in alphabetical
 * order of the names, with _all first.
 */
package com.salesforce.android.smi.ui;

/**
 * A data binding model for accessing compiled resources in the core ui module.
 */
public class BR {
  /**
   * Holds 0, the id the data binding library uses to mean "every property changed", so no named
   * variable may share it.
   */
  public static final int _all;

  public static final int actionMenuConfig;

  public static final int attachmentEntry;

  public static final int attachmentItem;

  public static final int bannerType;

  public static final int cameraListener;

  public static final int choicesHandler;

  public static final int commonViewModel;

  public static final int dialog;

  public static final int dialogConfig;

  public static final int displayTime;

  public static final int file;

  public static final int fileAsset;

  public static final int hasRecentSearch;

  public static final int hasSearchResult;

  public static final int headerText;

  public static final int imeOption;

  public static final int inboundAttachment;

  public static final int inboundAttachments;

  public static final int inboundMessage;

  public static final int inboundMultipleAttachments;

  public static final int inboundUrlPreview;

  public static final int inboundWebView;

  public static final int index;

  public static final int isFooterVisible;

  public static final int isInbound;

  public static final int isSearching;

  public static final int isSelected;

  public static final int isTypingIndicator;

  public static final int isVisible;

  public static final int item;

  public static final int linkItem;

  public static final int messageSearch;

  public static final int optionItem;

  public static final int outboundImageAttachment;

  public static final int outboundMessage;

  public static final int outboundUrlPreview;

  public static final int participantChanged;

  /**
   * Id 38; SmiAttachmentItemBindingImpl unboxes the value passed under this id to an int before
   * calling setPosition.
   */
  public static final int position;

  public static final int preChatErrorType;

  public static final int preChatField;

  public static final int richLinkImage;

  public static final int text;

  public static final int textOverride;

  public static final int timestamp;

  public static final int title;

  public static final int typingIndicator;

  /**
   * One id serves every layout that declares a variable of this name; SmiAttachmentItemBindingImpl
   * routes 47 to its own setViewModel.
   */
  public static final int viewModel;

  public static final int webViewItem;

  static {
    // The values are set in this block rather than in the declarations, so they are not
    // compile-time constants and other classes read them at run time instead of inlining them.
    // Each id must stay unique, because setVariable picks its setter from the first id that
    // matches; for example actionMenuConfig is 1 and commonViewModel is 7.
    _all = 0;
    actionMenuConfig = 1;
    attachmentEntry = 2;
    attachmentItem = 3;
    bannerType = 4;
    cameraListener = 5;
    choicesHandler = 6;
    commonViewModel = 7;
    dialog = 8;
    dialogConfig = 9;
    displayTime = 10;
    file = 11;
    fileAsset = 12;
    hasRecentSearch = 13;
    hasSearchResult = 14;
    headerText = 15;
    imeOption = 16;
    inboundAttachment = 17;
    inboundAttachments = 18;
    inboundMessage = 19;
    inboundMultipleAttachments = 20;
    inboundUrlPreview = 21;
    inboundWebView = 22;
    index = 23;
    isFooterVisible = 24;
    isInbound = 25;
    isSearching = 26;
    isSelected = 27;
    isTypingIndicator = 28;
    isVisible = 29;
    item = 30;
    linkItem = 31;
    messageSearch = 32;
    optionItem = 33;
    outboundImageAttachment = 34;
    outboundMessage = 35;
    outboundUrlPreview = 36;
    participantChanged = 37;
    position = 38;
    preChatErrorType = 39;
    preChatField = 40;
    richLinkImage = 41;
    text = 42;
    textOverride = 43;
    timestamp = 44;
    title = 45;
    typingIndicator = 46;
    viewModel = 47;
    webViewItem = 48;
  }
}
