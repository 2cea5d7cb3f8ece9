/*
 * Pages search results into a RecyclerView and caps the visible rows at SEARCH_LIMIT. Each row's
 * overflow menu is bound by item kind: playlists get a playlist popup, live events get no menu,
 * and everything else gets the user content menu. Actions the adapter cannot perform itself are
 * forwarded to an OnClickListener. A cache from identifier to position is filled by lookups and
 * emptied on every list change, so updateItem can usually refresh a row without scanning. Item
 * clicks record search-selection and content-view analytics using the query held in the activity's
 * SearchViewModel.
 */
package oreilly.queue.search;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;

import com.quadalor.queue.R;

import java.util.HashMap;
import java.util.Map;

import oreilly.queue.accessibility.OverflowActionsAccessibilityDelegate;
import oreilly.queue.analytics.AmplitudeHelper;
import oreilly.queue.analytics.AnalyticsEvent;
import oreilly.queue.analytics.AnalyticsHelper;
import oreilly.queue.content.BasePagedListContentElementAdapter;
import oreilly.queue.content.ContentElementItemHolder;
import oreilly.queue.data.entities.chaptercollection.Book;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.content.LiveEvent;
import oreilly.queue.data.entities.content.Section;
import oreilly.queue.data.entities.playlists.Playlist;
import oreilly.queue.data.entities.playlists.Playlists;
import oreilly.queue.data.entities.search.SearchFilterQuery;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.discover.DiscoverFragment;
import oreilly.queue.playlists.PlaylistAdapter;
import oreilly.queue.playlists.PlaylistPopupMenu;
import oreilly.queue.usercontent.UserContentMenu;
import oreilly.queue.utils.ExtensionsKt;

import org.jetbrains.annotations.NotNull;

public class SearchPagedListAdapter extends BasePagedListContentElementAdapter {

  /**
   * Upper bound on rows. With 1000 items loaded, getItemCount reports 800, and lookups by
   * identifier never see items past that point.
   */
  private static final int SEARCH_LIMIT = 800;

  /**
   * Callbacks for playlist actions from row menus, registered through setOnClickListener.
   */
  public interface OnClickListener {
    void EditPlaylist(Playlist playlist);
    void DuplicatePlaylist(Playlist sourcePlaylist);
    void CreateNewPlaylist(ContentElement contentElement);
    void AddDeleteItemPlaylist(ContentElement contentElement);
  }

  /**
   * Every view type inflates the same row layout, and each holder is flagged as internal.
   */
  @NonNull
  @Override
  public ContentElementItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chapter_collection, parent, false);
      ContentElementItemHolder holder = new ContentElementItemHolder(layout);
      holder.isInternal = true;
      return holder;
  }

  private Activity mActivity;
  /**
   * Obtained through ViewModelProvider with the activity, so it is the activity-scoped instance
   * shared with the activity's other components that read the search query.
   */
  private SearchViewModel mSearchViewModel;

  /**
   * Identifier to adapter position, filled by getIndexedContentElement and cleared in
   * onCurrentListChanged.
   */
  private Map<String, Integer> mIdentifierToPositionMap = new HashMap<>();
  private OnClickListener mOnClickListener;

  public SearchPagedListAdapter(FragmentActivity activity) {
    mActivity = activity;

    mSearchViewModel = new ViewModelProvider(activity).get(SearchViewModel.class);
  }

  /**
   * Linear scan over the capped item count. Null items, such as unloaded placeholders, are
   * skipped. Returns null for an identifier that fails Strings.validate or matches no row. The
   * first match is cached and returned along with its position.
   */
  private IndexedContentElement getIndexedContentElement(String contentElementId) {
    if (!Strings.validate(contentElementId)) return null;

    for (int i = 0; i < getItemCount(); i++) {
      ContentElement element = getItem(i);

      if (element != null && contentElementId.equals(element.getIdentifier())) {
        IndexedContentElement clone = new IndexedContentElement(element, i);
        // Cached positions are cleared when the list changes, so a stored index always refers to
        // the current list.
        mIdentifierToPositionMap.put(contentElementId, i);
        return clone;
      }
    }

    return null;
  }

  /**
   * Opens the user content menu only for views tagged with a content element. Untagged views
   * return false, so the long press is not consumed.
   */
  private View.OnLongClickListener mOnLongClickListener = (theView) -> {
      if (theView.getTag() != null) {
          UserContentMenu.showFromView(theView);
          return true;
      }
      return false;
  };

  /**
   * The overflow view's tag is set before branching, so every branch leaves the element available
   * to UserContentMenu.
   */
  @Override
  public void decorateListItem(@NotNull ContentElementItemHolder holder, @NotNull ContentElement contentElement, int i) {
    holder.overflowView.setTag(contentElement); // For use by UserContentMenu in click action
    ViewCompat.setAccessibilityDelegate(holder.readyContainer, new OverflowActionsAccessibilityDelegate());

    // Items whose format matches "collection" are cast to Playlist. A collection-format item of
    // another class would fail this cast.
    if (contentElement != null && Strings.matches(contentElement.getFormat(), "collection")) {
        final Playlist playlist = (Playlist) contentElement;
        holder.overflowView.setVisibility(View.VISIBLE);

        PlaylistAdapter.decorateFromManifest(holder.itemView.getContext(), playlist);

        // Setup onClick for the overflow menu
        holder.overflowView.setOnClickListener(v -> {
            // Duplicate and edit go to the host listener. Every other menu id is handled by
            // Playlists.invokeActionById. Returning true marks each item click as handled.
            PopupMenu popupMenu = new PlaylistPopupMenu(playlist, v.getContext(), v);
            popupMenu.setOnMenuItemClickListener(item -> {
                if (item.getItemId() == R.id.menu_item_duplicate_playlist) {
                    mOnClickListener.DuplicatePlaylist(playlist);
                } else if (item.getItemId() == R.id.menu_item_edit_playlist_details) {
                    if (playlist.isOwned()) {
                        // Refresh an owned playlist from the manifest before editing
                        PlaylistAdapter.decorateFromManifest(holder.itemView.getContext(), playlist);
                    }
                    mOnClickListener.EditPlaylist(playlist);
                } else { // Handle everything else here.
                    Playlists.invokeActionById(item.getItemId(), playlist, v.getContext());
                }

                return true;
            });
            popupMenu.show();
        });

        // With TalkBack on, a long press on the row container opens the same playlist popup as the
        // overflow button.
        if (OverflowActionsAccessibilityDelegate.Companion.isTalkBackAccessibilityEnabled()) {
            holder.readyContainer.setOnLongClickListener((view) -> {
                PopupMenu popupMenu = new PlaylistPopupMenu(playlist, view.getContext(), view);
                popupMenu.show();
                return true;
            });
        }
    } else if (contentElement instanceof LiveEvent) {
      // Live events get no overflow menu.
      holder.overflowView.setVisibility(View.GONE);
    } else {
      holder.overflowView.setVisibility(View.VISIBLE);
      // The overflow stays visible but is disabled when the item's format is unsupported.
      holder.overflowView.setEnabled(contentElement.isSupportedFormat());

      holder.overflowView.setOnClickListener(v -> {
          UserContentMenu menu = new UserContentMenu(v);
          // Only the create-playlist and add-or-remove-from-playlist ids are forwarded, and only
          // when a listener is set. Other ids are not handled in this callback.
          menu.setContentElementMenuItemClickCallback(menuItemId -> {
              if (menuItemId.equals("createNewPlaylist")) {
                  if (mOnClickListener != null) {
                      mOnClickListener.CreateNewPlaylist(contentElement);
                  }
              } else if (menuItemId.equals("menu_item_contentelement_add_or_remove_from_playlist")) {
                  if (mOnClickListener != null) {
                      mOnClickListener.AddDeleteItemPlaylist(contentElement);
                  }
              }
          });

          menu.show();
      });


      // Tagging the container gives mOnLongClickListener a non-null tag, so a long press opens the
      // menu.
      if (OverflowActionsAccessibilityDelegate.Companion.isTalkBackAccessibilityEnabled()) {
          holder.readyContainer.setTag(contentElement);
          holder.readyContainer.setOnLongClickListener(mOnLongClickListener);
      }
    }
  }

  @Override
  public int getItemCount() {
    return Math.min(super.getItemCount(), SEARCH_LIMIT);
  }

  @Override
  public void handleUnsupportedContent(@NotNull ContentElement contentElement) {
    // A Book with a web URL gets a dialog carrying its full web URL. Every other item gets the
    // plain dialog.
    if (contentElement instanceof Book && contentElement.getWebUrl() != null) {
      String webUrl = contentElement.getFullWebUrl();
      contentElement.showUnsupportedContentDialog(mActivity, webUrl);
    } else {
      contentElement.showUnsupportedContentDialog(mActivity);
    }
  }

  @Override
  public void onCurrentListChanged(@Nullable PagedList<ContentElement> currentList) {
    super.onCurrentListChanged(currentList);
    // Positions cached for the previous list may no longer match, so the cache is emptied after
    // each swap.
    mIdentifierToPositionMap.clear();
  }

  /**
   * Records a "View Content Title" event whose "page" attribute is the label passed in ("trending"
   * or "recently_added" from the click handler). Optional upstream type attributes are added only
   * when present.
   */
  private void sendDiscoveryAnalyticsEvent(String contentType, ContentElement component) {
    Map<String, Object> amplitudeAttributes = new HashMap<>();

    amplitudeAttributes.put("titleId", component.getIdentifier());
    amplitudeAttributes.put("title", component.getTitle());

    amplitudeAttributes.put("contentType",
                      AmplitudeHelper.INSTANCE.getAmplitudeFormat(
                          ExtensionsKt.convertVideoContentTypeToCourse(component.getFormat(), component.getVideoClassification())
                      ));

    amplitudeAttributes.put("page", contentType);

    if (component.getUpstreamType() != null) {
      amplitudeAttributes.put("productType", component.getUpstreamType());
    }

    if (component.getUpstreamMarketingType() != null) {
      amplitudeAttributes.put("formatType", component.getUpstreamMarketingType());
    }

    AnalyticsEvent analyticsEvent = new AnalyticsEvent("View Content Title", amplitudeAttributes);
    analyticsEvent.recordAmplitudeEvent(mActivity);
  }

  @Override
  public void sendListItemClickAnalytics(@NotNull Context context, @NotNull ContentElement contentElement, int position) {
    // Each value is null when the view model, or its search query, is missing.
    String query = mSearchViewModel != null ? (mSearchViewModel.getSearchQuery() != null ? mSearchViewModel.getSearchQuery().getQuery() : null) : null;
    String queryId = mSearchViewModel != null ? (mSearchViewModel.getSearchQuery() != null ? mSearchViewModel.getSearchQuery().getQueryIdentifier() : null) : null;
    // The position is reported 1-based, so the first row (position 0) is sent as 1.
    AnalyticsHelper.sendSearchSelectionAnalytics(context, "site", query, position+1, false, queryId, contentElement);
    // The first event, "view_item", uses the raw format as item_category.
    Map<String, Object> amplitudeAttributes = new HashMap<>();

    amplitudeAttributes.put("item_id", contentElement.getIdentifier());
    amplitudeAttributes.put("item_name", contentElement.getTitle());
    amplitudeAttributes.put("item_category", contentElement.getFormat());

    if (contentElement.getUpstreamType() != null) {
      amplitudeAttributes.put("productType", contentElement.getUpstreamType());
    }

    if (contentElement.getUpstreamMarketingType() != null) {
      amplitudeAttributes.put("formatType", contentElement.getUpstreamMarketingType());
    }

    AnalyticsEvent firebaseAnalyticsEvent = new AnalyticsEvent("view_item", amplitudeAttributes);
    firebaseAnalyticsEvent.recordEvent(mActivity, "firebase");

    // Section items are reported as "View Content", and everything else as "View Content Title".
    String eventName = "View Content Title";

    if (contentElement instanceof Section) {
      eventName = "View Content";
    }

    // A fresh map keeps the item_* keys of the first event out of the second.
    amplitudeAttributes = new HashMap<>();
    amplitudeAttributes.put("titleId", contentElement.getIdentifier());
    amplitudeAttributes.put("title", contentElement.getTitle());
    amplitudeAttributes.put("contentType",
                      AmplitudeHelper.INSTANCE.getAmplitudeFormat(
                          ExtensionsKt.convertVideoContentTypeToCourse(contentElement.getFormat(), contentElement.getVideoClassification())
                      ));

    if (contentElement.getUpstreamType() != null) {
      amplitudeAttributes.put("productType", contentElement.getUpstreamType());
    }

    if (contentElement.getUpstreamMarketingType() != null) {
      amplitudeAttributes.put("formatType", contentElement.getUpstreamMarketingType());
    }

    AnalyticsEvent amplitudeAnalyticsEvent = new AnalyticsEvent(eventName, amplitudeAttributes);

    amplitudeAnalyticsEvent.recordAmplitudeEvent(mActivity);

    // A discovery event is added only when the previous query equals the trending or
    // recently-added query built by DiscoverFragment. The check uses SearchFilterQuery.equals.
    if (mSearchViewModel != null && mSearchViewModel.getPreviousSearchQuery() != null) {
      SearchFilterQuery previousSearchQuery = mSearchViewModel.getPreviousSearchQuery();
      if (previousSearchQuery.equals(DiscoverFragment.Companion.createTrendingQuery())) {
        sendDiscoveryAnalyticsEvent("trending", contentElement);
      } else if (previousSearchQuery.equals(DiscoverFragment.Companion.createRecentlyAddedQuery())) {
        sendDiscoveryAnalyticsEvent("recently_added", contentElement);
      }
    }
  }

  public void setOnClickListener(OnClickListener listener) {
    mOnClickListener = listener;
  }

  /**
   * Refreshes one row by identifier. A cached position is used as is, without checking which item
   * now sits there. On a cache miss the list is scanned, and an identifier that is not found is
   * ignored.
   */
  public void updateItem(String contentElementId) {
    if (contentElementId == null) return;

    int index;

    Integer indexInteger = mIdentifierToPositionMap.get(contentElementId);

    if (mIdentifierToPositionMap.containsKey(contentElementId) && indexInteger != null) {
      index = indexInteger;
    } else {
      IndexedContentElement indexedContentElement = getIndexedContentElement(contentElementId);

      if (indexedContentElement == null) return;

      index = indexedContentElement.getIndex();
    }

    notifyItemChanged(index);
  }

  /**
   * Adds updater to a playlist's follower count, clamped at zero: a count of 0 with updater -1
   * stays 0. This always scans rather than reading the cache, and it does nothing for rows that
   * are not Playlists.
   */
  public void updateItemFollowerStatus(String contentElementId, int updater) {
    if (!Strings.validate(contentElementId)) return;

    IndexedContentElement indexedContentElement = getIndexedContentElement(contentElementId);

    if (indexedContentElement != null && indexedContentElement.getContentElement() instanceof Playlist) {
      Playlist playlist = (Playlist) indexedContentElement.getContentElement();
      int followerStatus = playlist.getFollowerCount() + updater;

      if (followerStatus < 0) {
        followerStatus = 0;
      }

      playlist.setFollowerCount(followerStatus);

      notifyItemChanged(indexedContentElement.getIndex());
    }
  }
  
  /**
   * Pairs an element with its adapter position at the moment it was found.
   */
  private static class IndexedContentElement {
    private ContentElement mContentElement;
    private int mIndex;

    public IndexedContentElement(ContentElement contentElement, int index) {
      mContentElement = contentElement;
      mIndex = index;
    }

    public ContentElement getContentElement() {
      return mContentElement;
    }

    public int getIndex() {
      return mIndex;
    }

    public void setContentElement(ContentElement contentElement) {
      mContentElement = contentElement;
    }

    public void setIndex(int index) {
      mIndex = index;
    }
  }
}
