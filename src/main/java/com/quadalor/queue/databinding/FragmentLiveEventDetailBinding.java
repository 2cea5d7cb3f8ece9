/*
 * Holds typed references to the views of the live event detail fragment layout, so callers skip
 * repeated ID lookups. Either inflate method turns the layout resource into a view tree and hands
 * its root to bind. bind resolves each view by ID, wraps included sub-layouts in their own binding
 * objects and passes everything to the private constructor. Required views must be present or bind
 * throws, naming the first missing ID, while optional ones are stored as null when absent. The
 * swipe refresh container is both the root and a named field, so the two refer to one object.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.quadalor.queue.R;

/**
 * Every public field is final and set once in the constructor, so a binding keeps pointing at the
 * view tree it was built from; inflating again yields a new instance and leaves the old one
 * referencing the old views.
 */
public final class FragmentLiveEventDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the root view to SwipeRefreshLayout, so a
   * layout whose root is another type fails there with a ClassCastException.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Nullable because bind looks it up with no null check; it is null whenever the inflated tree
   * has no view with this ID, so check before use.
   */
  @Nullable
  public final LinearLayout constraintLayout;

  @NonNull
  public final AppBarLayout liveEventDetailFragmentAppBarLayout;

  @NonNull
  public final TextView liveEventDetailFragmentChallengesTextView;

  /**
   * Nullable for the same reason: an optional lookup that stores null when the ID is absent from
   * the inflated tree.
   */
  @Nullable
  public final CollapsingToolbarLayout liveEventDetailFragmentCollapsingToolbar;

  /**
   * Typed as plain View, so anything beyond View methods needs a cast at the call site.
   */
  @NonNull
  public final View liveEventDetailFragmentDetailHeaderLayout;

  /**
   * Holds a nested binding for an included row, not the raw view; the row's children are reached
   * through that binding's own fields. Four other fields share this type, each built from a
   * separate included view passed to bind.
   */
  @NonNull
  public final RowLiveEventDetailTitleAndInfoPreviewBinding liveEventDetailFragmentEventDescriptionLayout;

  @NonNull
  public final TextView liveEventDetailFragmentEventDescriptionTextView;

  @NonNull
  public final RowLiveEventDetailTitleAndInfoPreviewBinding liveEventDetailFragmentEventScheduleLayout;

  @NonNull
  public final TextView liveEventDetailFragmentEventTitleTextView;

  @NonNull
  public final TextView liveEventDetailFragmentIncludeHeaderTextView;

  @NonNull
  public final MaterialDivider liveEventDetailFragmentInfoHeaderDivider;

  @NonNull
  public final ViewHolderLiveEventDetailInstructorInfoBinding liveEventDetailFragmentInstructorLayout;

  @NonNull
  public final TextView liveEventDetailFragmentInteractiveTextView;

  @NonNull
  public final RowLiveEventDetailTitleAndInfoPreviewBinding liveEventDetailFragmentIsThisLiveEventForYouLayout;

  @NonNull
  public final RowLiveEventDetailTitleAndInfoPreviewBinding liveEventDetailFragmentPrerequisitesLayout;

  @NonNull
  public final TextView liveEventDetailFragmentPublishedByTextView;

  /**
   * Optional divider, null when the inflated tree lacks its ID.
   */
  @Nullable
  public final MaterialDivider liveEventDetailFragmentPublishedIncludesDivider;

  @NonNull
  public final TextView liveEventDetailFragmentPublisherNameTextView;

  @NonNull
  public final ViewHolderLiveEventDetailRecordingBinding liveEventDetailFragmentRecordingLayout;

  /**
   * Shares its type with the unregistered upcoming date field; the two differ only in which
   * included view each was bound from.
   */
  @NonNull
  public final ViewHolderLiveEventDetailUpcomingDateBinding liveEventDetailFragmentRegisteredUpcomingDateLayout;

  @NonNull
  public final MaterialButton liveEventDetailFragmentSearchMoreButton;

  /**
   * Same object as rootView, because bind passes the one cast root to both constructor parameters.
   */
  @NonNull
  public final SwipeRefreshLayout liveEventDetailFragmentSwipeRefresh;

  /**
   * Optional divider, null when the inflated tree lacks its ID.
   */
  @Nullable
  public final MaterialDivider liveEventDetailFragmentTabletInfoDivider;

  @NonNull
  public final MaterialToolbar liveEventDetailFragmentToolbar;

  @NonNull
  public final TextView liveEventDetailFragmentTopicTextView;

  @NonNull
  public final ViewHolderLiveEventDetailUpcomingDateBinding liveEventDetailFragmentUnregisteredUpcomingDateLayout;

  @NonNull
  public final ViewHolderLeDetailUpcomingDateAndRecordingBinding liveEventDetailFragmentUpcomingRecordingLayout;

  @NonNull
  public final RowLiveEventDetailTitleAndInfoPreviewBinding liveEventDetailFragmentWhatYouLearnLayout;

  /**
   * Optional container, null when the inflated tree lacks its ID.
   */
  @Nullable
  public final LinearLayout liveEventDetailIncludeInfoLayout;

  /**
   * Optional container, null when the inflated tree lacks its ID.
   */
  @Nullable
  public final LinearLayout liveEventDetailTabletUpcomingRecordingLayout;

  /**
   * Private so instances come only from bind. Argument order must match this parameter list
   * exactly, since neighbours often share a type (many TextViews, five row bindings, two upcoming
   * date bindings) and a swap would still compile while wiring the wrong view to a field.
   */
  private FragmentLiveEventDetailBinding(@NonNull SwipeRefreshLayout rootView,
      @Nullable LinearLayout constraintLayout,
      @NonNull AppBarLayout liveEventDetailFragmentAppBarLayout,
      @NonNull TextView liveEventDetailFragmentChallengesTextView,
      @Nullable CollapsingToolbarLayout liveEventDetailFragmentCollapsingToolbar,
      @NonNull View liveEventDetailFragmentDetailHeaderLayout,
      @NonNull RowLiveEventDetailTitleAndInfoPreviewBinding liveEventDetailFragmentEventDescriptionLayout,
      @NonNull TextView liveEventDetailFragmentEventDescriptionTextView,
      @NonNull RowLiveEventDetailTitleAndInfoPreviewBinding liveEventDetailFragmentEventScheduleLayout,
      @NonNull TextView liveEventDetailFragmentEventTitleTextView,
      @NonNull TextView liveEventDetailFragmentIncludeHeaderTextView,
      @NonNull MaterialDivider liveEventDetailFragmentInfoHeaderDivider,
      @NonNull ViewHolderLiveEventDetailInstructorInfoBinding liveEventDetailFragmentInstructorLayout,
      @NonNull TextView liveEventDetailFragmentInteractiveTextView,
      @NonNull RowLiveEventDetailTitleAndInfoPreviewBinding liveEventDetailFragmentIsThisLiveEventForYouLayout,
      @NonNull RowLiveEventDetailTitleAndInfoPreviewBinding liveEventDetailFragmentPrerequisitesLayout,
      @NonNull TextView liveEventDetailFragmentPublishedByTextView,
      @Nullable MaterialDivider liveEventDetailFragmentPublishedIncludesDivider,
      @NonNull TextView liveEventDetailFragmentPublisherNameTextView,
      @NonNull ViewHolderLiveEventDetailRecordingBinding liveEventDetailFragmentRecordingLayout,
      @NonNull ViewHolderLiveEventDetailUpcomingDateBinding liveEventDetailFragmentRegisteredUpcomingDateLayout,
      @NonNull MaterialButton liveEventDetailFragmentSearchMoreButton,
      @NonNull SwipeRefreshLayout liveEventDetailFragmentSwipeRefresh,
      @Nullable MaterialDivider liveEventDetailFragmentTabletInfoDivider,
      @NonNull MaterialToolbar liveEventDetailFragmentToolbar,
      @NonNull TextView liveEventDetailFragmentTopicTextView,
      @NonNull ViewHolderLiveEventDetailUpcomingDateBinding liveEventDetailFragmentUnregisteredUpcomingDateLayout,
      @NonNull ViewHolderLeDetailUpcomingDateAndRecordingBinding liveEventDetailFragmentUpcomingRecordingLayout,
      @NonNull RowLiveEventDetailTitleAndInfoPreviewBinding liveEventDetailFragmentWhatYouLearnLayout,
      @Nullable LinearLayout liveEventDetailIncludeInfoLayout,
      @Nullable LinearLayout liveEventDetailTabletUpcomingRecordingLayout) {
    // Assignments copy references only and check nothing; bind has already rejected null for every
    // required argument before calling here.
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.liveEventDetailFragmentAppBarLayout = liveEventDetailFragmentAppBarLayout;
    this.liveEventDetailFragmentChallengesTextView = liveEventDetailFragmentChallengesTextView;
    this.liveEventDetailFragmentCollapsingToolbar = liveEventDetailFragmentCollapsingToolbar;
    this.liveEventDetailFragmentDetailHeaderLayout = liveEventDetailFragmentDetailHeaderLayout;
    this.liveEventDetailFragmentEventDescriptionLayout = liveEventDetailFragmentEventDescriptionLayout;
    this.liveEventDetailFragmentEventDescriptionTextView = liveEventDetailFragmentEventDescriptionTextView;
    this.liveEventDetailFragmentEventScheduleLayout = liveEventDetailFragmentEventScheduleLayout;
    this.liveEventDetailFragmentEventTitleTextView = liveEventDetailFragmentEventTitleTextView;
    this.liveEventDetailFragmentIncludeHeaderTextView = liveEventDetailFragmentIncludeHeaderTextView;
    this.liveEventDetailFragmentInfoHeaderDivider = liveEventDetailFragmentInfoHeaderDivider;
    this.liveEventDetailFragmentInstructorLayout = liveEventDetailFragmentInstructorLayout;
    this.liveEventDetailFragmentInteractiveTextView = liveEventDetailFragmentInteractiveTextView;
    this.liveEventDetailFragmentIsThisLiveEventForYouLayout = liveEventDetailFragmentIsThisLiveEventForYouLayout;
    this.liveEventDetailFragmentPrerequisitesLayout = liveEventDetailFragmentPrerequisitesLayout;
    this.liveEventDetailFragmentPublishedByTextView = liveEventDetailFragmentPublishedByTextView;
    this.liveEventDetailFragmentPublishedIncludesDivider = liveEventDetailFragmentPublishedIncludesDivider;
    this.liveEventDetailFragmentPublisherNameTextView = liveEventDetailFragmentPublisherNameTextView;
    this.liveEventDetailFragmentRecordingLayout = liveEventDetailFragmentRecordingLayout;
    this.liveEventDetailFragmentRegisteredUpcomingDateLayout = liveEventDetailFragmentRegisteredUpcomingDateLayout;
    this.liveEventDetailFragmentSearchMoreButton = liveEventDetailFragmentSearchMoreButton;
    this.liveEventDetailFragmentSwipeRefresh = liveEventDetailFragmentSwipeRefresh;
    this.liveEventDetailFragmentTabletInfoDivider = liveEventDetailFragmentTabletInfoDivider;
    this.liveEventDetailFragmentToolbar = liveEventDetailFragmentToolbar;
    this.liveEventDetailFragmentTopicTextView = liveEventDetailFragmentTopicTextView;
    this.liveEventDetailFragmentUnregisteredUpcomingDateLayout = liveEventDetailFragmentUnregisteredUpcomingDateLayout;
    this.liveEventDetailFragmentUpcomingRecordingLayout = liveEventDetailFragmentUpcomingRecordingLayout;
    this.liveEventDetailFragmentWhatYouLearnLayout = liveEventDetailFragmentWhatYouLearnLayout;
    this.liveEventDetailIncludeInfoLayout = liveEventDetailIncludeInfoLayout;
    this.liveEventDetailTabletUpcomingRecordingLayout = liveEventDetailTabletUpcomingRecordingLayout;
  }

  /**
   * The narrowed return type lets callers use SwipeRefreshLayout methods on the root without a
   * cast, while still satisfying ViewBinding, which declares getRoot as returning View.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent and
   * the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentLiveEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent is dereferenced for the add, so a non-null parent must be
   * passed in that case.
   */
  @NonNull
  public static FragmentLiveEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. Passing parent still lets LayoutInflater build
    // layout params for the root from that parent, while the add itself happens explicitly below.
    View root = inflater.inflate(R.layout.fragment_live_event_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach and works from root downward, so the same views are resolved
    // whether or not the root has been added to parent.
    return bind(root);
  }

  /**
   * Resolves views in a fixed order. A required lookup that returns null skips the constructor
   * call, so when several are absent the first missing required ID in this order is the one
   * reported. Example: with both the app bar layout and the toolbar missing, the message names the
   * app bar layout ID because it is checked first.
   */
  @NonNull
  public static FragmentLiveEventDetailBinding bind(@NonNull View rootView) {
    // Required views break out to the error path below when missing.
    int id;
    // The labeled block lets each failed check leave with break while id still holds the ID just
    // tried; the return inside is the only normal exit from the method.
    missingId: {
      // Optional lookups pass their ID straight in and never write id, so id always names the last
      // required view tried; this holds for all six optional lookups in the block.
      LinearLayout constraintLayout = ViewBindings.findChildViewById(rootView, R.id.constraintLayout);
      // Assigned before the lookup so the error path can name this ID if the view is absent.
      id = R.id.live_event_detail_fragment_app_bar_layout;
      AppBarLayout liveEventDetailFragmentAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailFragmentAppBarLayout == null) {
        break missingId;
      }

      id = R.id.live_event_detail_fragment_challenges_text_view;
      TextView liveEventDetailFragmentChallengesTextView = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailFragmentChallengesTextView == null) {
        break missingId;
      }

      // Optional lookup, stored as null when absent; it never reaches the error path.
      CollapsingToolbarLayout liveEventDetailFragmentCollapsingToolbar = ViewBindings.findChildViewById(rootView, R.id.live_event_detail_fragment_collapsing_toolbar);
      id = R.id.live_event_detail_fragment_detail_header_layout;
      View liveEventDetailFragmentDetailHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailFragmentDetailHeaderLayout == null) {
        break missingId;
      }

      // Included layouts are found as a plain View first and their binding class is built from
      // that view; the null check comes before bind so a missing include is reported under this
      // ID.
      id = R.id.live_event_detail_fragment_event_description_layout;
      View liveEventDetailFragmentEventDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailFragmentEventDescriptionLayout == null) {
        break missingId;
      }
      // Delegates to the row binding's own bind on the included view; anything that call throws
      // surfaces from here, not from the error path at the end of this method.
      RowLiveEventDetailTitleAndInfoPreviewBinding binding_liveEventDetailFragmentEventDescriptionLayout = RowLiveEventDetailTitleAndInfoPreviewBinding.bind(liveEventDetailFragmentEventDescriptionLayout);

      id = R.id.live_event_detail_fragment_event_description_text_view;
      TextView liveEventDetailFragmentEventDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailFragmentEventDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.live_event_detail_fragment_event_schedule_layout;
      View liveEventDetailFragmentEventScheduleLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailFragmentEventScheduleLayout == null) {
        break missingId;
      }
      // Same included row type as the description layout, bound from a different included view.
      RowLiveEventDetailTitleAndInfoPreviewBinding binding_liveEventDetailFragmentEventScheduleLayout = RowLiveEventDetailTitleAndInfoPreviewBinding.bind(liveEventDetailFragmentEventScheduleLayout);

      id = R.id.live_event_detail_fragment_event_title_text_view;
      TextView liveEventDetailFragmentEventTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailFragmentEventTitleTextView == null) {
        break missingId;
      }

      id = R.id.live_event_detail_fragment_include_header_text_view;
      TextView liveEventDetailFragmentIncludeHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailFragmentIncludeHeaderTextView == null) {
        break missingId;
      }

      id = R.id.live_event_detail_fragment_info_header_divider;
      MaterialDivider liveEventDetailFragmentInfoHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailFragmentInfoHeaderDivider == null) {
        break missingId;
      }

      id = R.id.live_event_detail_fragment_instructor_layout;
      View liveEventDetailFragmentInstructorLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailFragmentInstructorLayout == null) {
        break missingId;
      }
      // Wraps the instructor include in its binding class once its presence has been confirmed.
      ViewHolderLiveEventDetailInstructorInfoBinding binding_liveEventDetailFragmentInstructorLayout = ViewHolderLiveEventDetailInstructorInfoBinding.bind(liveEventDetailFragmentInstructorLayout);

      id = R.id.live_event_detail_fragment_interactive_text_view;
      TextView liveEventDetailFragmentInteractiveTextView = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailFragmentInteractiveTextView == null) {
        break missingId;
      }

      id = R.id.live_event_detail_fragment_is_this_live_event_for_you_layout;
      View liveEventDetailFragmentIsThisLiveEventForYouLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailFragmentIsThisLiveEventForYouLayout == null) {
        break missingId;
      }
      // Third row binding of this type, built from its own included view.
      RowLiveEventDetailTitleAndInfoPreviewBinding binding_liveEventDetailFragmentIsThisLiveEventForYouLayout = RowLiveEventDetailTitleAndInfoPreviewBinding.bind(liveEventDetailFragmentIsThisLiveEventForYouLayout);

      id = R.id.live_event_detail_fragment_prerequisites_layout;
      View liveEventDetailFragmentPrerequisitesLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailFragmentPrerequisitesLayout == null) {
        break missingId;
      }
      // Fourth row binding of this type, built from its own included view.
      RowLiveEventDetailTitleAndInfoPreviewBinding binding_liveEventDetailFragmentPrerequisitesLayout = RowLiveEventDetailTitleAndInfoPreviewBinding.bind(liveEventDetailFragmentPrerequisitesLayout);

      id = R.id.live_event_detail_fragment_published_by_text_view;
      TextView liveEventDetailFragmentPublishedByTextView = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailFragmentPublishedByTextView == null) {
        break missingId;
      }

      // Optional and placed between required checks; its position does not matter, since it never
      // leads to the error path.
      MaterialDivider liveEventDetailFragmentPublishedIncludesDivider = ViewBindings.findChildViewById(rootView, R.id.live_event_detail_fragment_published_includes_divider);
      id = R.id.live_event_detail_fragment_publisher_name_text_view;
      TextView liveEventDetailFragmentPublisherNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailFragmentPublisherNameTextView == null) {
        break missingId;
      }

      id = R.id.live_event_detail_fragment_recording_layout;
      View liveEventDetailFragmentRecordingLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailFragmentRecordingLayout == null) {
        break missingId;
      }
      // Wraps the recording include once its presence has been confirmed.
      ViewHolderLiveEventDetailRecordingBinding binding_liveEventDetailFragmentRecordingLayout = ViewHolderLiveEventDetailRecordingBinding.bind(liveEventDetailFragmentRecordingLayout);

      id = R.id.live_event_detail_fragment_registered_upcoming_date_layout;
      View liveEventDetailFragmentRegisteredUpcomingDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailFragmentRegisteredUpcomingDateLayout == null) {
        break missingId;
      }
      // Registered and unregistered upcoming date includes use the same binding class; only the
      // view found by ID tells them apart.
      ViewHolderLiveEventDetailUpcomingDateBinding binding_liveEventDetailFragmentRegisteredUpcomingDateLayout = ViewHolderLiveEventDetailUpcomingDateBinding.bind(liveEventDetailFragmentRegisteredUpcomingDateLayout);

      id = R.id.live_event_detail_fragment_search_more_button;
      MaterialButton liveEventDetailFragmentSearchMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailFragmentSearchMoreButton == null) {
        break missingId;
      }

      // No lookup needed: the root itself is this view, so it cannot be missing; the cast throws
      // ClassCastException if the root is another type.
      SwipeRefreshLayout liveEventDetailFragmentSwipeRefresh = (SwipeRefreshLayout) rootView;

      // Optional lookup, stored as null when absent.
      MaterialDivider liveEventDetailFragmentTabletInfoDivider = ViewBindings.findChildViewById(rootView, R.id.live_event_detail_fragment_tablet_info_divider);
      id = R.id.live_event_detail_fragment_toolbar;
      MaterialToolbar liveEventDetailFragmentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailFragmentToolbar == null) {
        break missingId;
      }

      id = R.id.live_event_detail_fragment_topic_text_view;
      TextView liveEventDetailFragmentTopicTextView = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailFragmentTopicTextView == null) {
        break missingId;
      }

      id = R.id.live_event_detail_fragment_unregistered_upcoming_date_layout;
      View liveEventDetailFragmentUnregisteredUpcomingDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailFragmentUnregisteredUpcomingDateLayout == null) {
        break missingId;
      }
      ViewHolderLiveEventDetailUpcomingDateBinding binding_liveEventDetailFragmentUnregisteredUpcomingDateLayout = ViewHolderLiveEventDetailUpcomingDateBinding.bind(liveEventDetailFragmentUnregisteredUpcomingDateLayout);

      id = R.id.live_event_detail_fragment_upcoming_recording_layout;
      View liveEventDetailFragmentUpcomingRecordingLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailFragmentUpcomingRecordingLayout == null) {
        break missingId;
      }
      // Wraps the combined upcoming date and recording include once its presence has been
      // confirmed.
      ViewHolderLeDetailUpcomingDateAndRecordingBinding binding_liveEventDetailFragmentUpcomingRecordingLayout = ViewHolderLeDetailUpcomingDateAndRecordingBinding.bind(liveEventDetailFragmentUpcomingRecordingLayout);

      id = R.id.live_event_detail_fragment_what_you_learn_layout;
      View liveEventDetailFragmentWhatYouLearnLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveEventDetailFragmentWhatYouLearnLayout == null) {
        break missingId;
      }
      // Fifth and last row binding of this type, built from its own included view.
      RowLiveEventDetailTitleAndInfoPreviewBinding binding_liveEventDetailFragmentWhatYouLearnLayout = RowLiveEventDetailTitleAndInfoPreviewBinding.bind(liveEventDetailFragmentWhatYouLearnLayout);

      // Both trailing optional lookups sit after every required check, so they run only once all
      // required views have been found.
      LinearLayout liveEventDetailIncludeInfoLayout = ViewBindings.findChildViewById(rootView, R.id.live_event_detail_include_info_layout);
      LinearLayout liveEventDetailTabletUpcomingRecordingLayout = ViewBindings.findChildViewById(rootView, R.id.live_event_detail_tablet_upcoming_recording_layout);

      // Every required local is non-null here because each null case broke out of the block;
      // optional locals may still be null. The root is cast again for the first parameter and also
      // passed as the swipe refresh field, giving both the same object.
      return new FragmentLiveEventDetailBinding((SwipeRefreshLayout) rootView, constraintLayout,
          liveEventDetailFragmentAppBarLayout, liveEventDetailFragmentChallengesTextView,
          liveEventDetailFragmentCollapsingToolbar, liveEventDetailFragmentDetailHeaderLayout,
          binding_liveEventDetailFragmentEventDescriptionLayout,
          liveEventDetailFragmentEventDescriptionTextView,
          binding_liveEventDetailFragmentEventScheduleLayout,
          liveEventDetailFragmentEventTitleTextView, liveEventDetailFragmentIncludeHeaderTextView,
          liveEventDetailFragmentInfoHeaderDivider, binding_liveEventDetailFragmentInstructorLayout,
          liveEventDetailFragmentInteractiveTextView,
          binding_liveEventDetailFragmentIsThisLiveEventForYouLayout,
          binding_liveEventDetailFragmentPrerequisitesLayout,
          liveEventDetailFragmentPublishedByTextView,
          liveEventDetailFragmentPublishedIncludesDivider,
          liveEventDetailFragmentPublisherNameTextView,
          binding_liveEventDetailFragmentRecordingLayout,
          binding_liveEventDetailFragmentRegisteredUpcomingDateLayout,
          liveEventDetailFragmentSearchMoreButton, liveEventDetailFragmentSwipeRefresh,
          liveEventDetailFragmentTabletInfoDivider, liveEventDetailFragmentToolbar,
          liveEventDetailFragmentTopicTextView,
          binding_liveEventDetailFragmentUnregisteredUpcomingDateLayout,
          binding_liveEventDetailFragmentUpcomingRecordingLayout,
          binding_liveEventDetailFragmentWhatYouLearnLayout, liveEventDetailIncludeInfoLayout,
          liveEventDetailTabletUpcomingRecordingLayout);
    }
    // Reached only through a break. getResourceName turns the numeric ID in id into its full
    // resource name, so the message shows a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller handling that type also catches a missing
    // required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
