/*
 * Fills the work's info page with its authors, publishers, release date, ISBN, topics and page
 * count, all read from the WorkViewModel that the hosting activity owns. createUi inflates the
 * layout, uiCreated fetches the view model and fills the views once, and refresh fills them again
 * after the work changes. A row's container is set visible only when its value passes its check.
 * The topics row is the only one set back to GONE when its value is missing.
 */
package oreilly.queue.content;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.quadalor.queue.R;

import java.util.List;

import oreilly.queue.binding.spatula.BindView;
import oreilly.queue.data.entities.chaptercollection.Author;
import oreilly.queue.data.entities.content.Work;
import oreilly.queue.data.entities.utils.CollectionUtils;
import oreilly.queue.data.entities.utils.Dates;
import oreilly.queue.data.entities.utils.Strings;

import org.joda.time.DateTime;

public class WorkInfoViewController extends WorkPageViewController {
  /**
   * Assigned in uiCreated, and populateViews dereferences it, so refresh must not run before
   * uiCreated.
   */
  private WorkViewModel mViewModel;

  @BindView(R.id.textview_author_value)
  private TextView mAuthorValueLabel;

  @BindView(R.id.linearlayout_author_container)
  private LinearLayout mAuthorContainer;

  @BindView(R.id.textview_author_label)
  private TextView mAuthorLabel;

  @BindView(R.id.textview_isbn_value)
  private TextView mIsbnValueLabel;

  @BindView(R.id.linearlayout_isbn_container)
  private LinearLayout mIsbnContainer;

  @BindView(R.id.textview_publisher_label)
  private TextView mPublisherLabel;

  @BindView(R.id.textview_publisher_value)
  private TextView mPublisherValueLabel;

  @BindView(R.id.linearlayout_publisher_container)
  private LinearLayout mPublisherContainer;

  @BindView(R.id.textview_release_date_value)
  private TextView mReleaseDateValueLabel;

  @BindView(R.id.linearlayout_release_date_container)
  private LinearLayout mReleaseDateContainer;

  @BindView(R.id.textview_topic_label)
  private TextView mTopicLabel;

  @BindView(R.id.textview_topic_value)
  private TextView mTopicValueLabel;

  @BindView(R.id.linearlayout_topic_container)
  private LinearLayout mTopicContainer;

  @BindView(R.id.linearlayout_pagecount_container)
  private LinearLayout mPageCountContainer;

  @BindView(R.id.textview_pagecount_value)
  private TextView mPageCountValue;

  @Override
  public View createUi(Context context) {
    // Inflated with no parent, so the returned view is the root of this page.
    return LayoutInflater.from(context).inflate(R.layout.viewcontroller_chapter_collection_info,
        null);
  }

  @Override
  public void refresh() {
    populateViews();
  }

  @Override
  public void uiCreated(Bundle savedInstanceState) {
    super.uiCreated(savedInstanceState);
    // The cast requires the host activity to be a ViewModelStoreOwner. Scoping to the activity
    // gives every page controller of that activity the same WorkViewModel instance, so they all
    // read the same work.
    mViewModel = new ViewModelProvider((ViewModelStoreOwner) getActivity()).get(WorkViewModel.class);
    populateViews();
  }

  private void populateViews() {
    Work work = mViewModel.getWork();

    // With no work loaded the views keep their current state; a later refresh fills them.
    if (work == null) {
      return;
    }

    Resources r = getActivity().getResources();

    String strAuthorLabel;
    String strAuthorValue;
    if (work.getAuthors() != null) {
      List<Author> authorList = work.getAuthors();

      if (!CollectionUtils.isNullOrEmpty(authorList)) {
        // The plural form follows the count; for example, one author picks the singular label and
        // three pick the plural.
        strAuthorLabel = r.getQuantityString(R.plurals.author, authorList.size());
        strAuthorValue = work.getConcatenatedAuthors();
        mAuthorLabel.setText(strAuthorLabel);
        mAuthorValueLabel.setText(strAuthorValue);
        mAuthorContainer.setVisibility(View.VISIBLE);
      }
    }

    List<String> publisherList = work.getPublishers();
    if (!CollectionUtils.isNullOrEmpty(publisherList)) {
      // getQuantityText returns a CharSequence, so any styling in the plural resource is kept on
      // the label.
      CharSequence strPublisherLabel = r.getQuantityText(R.plurals.publisher, publisherList.size());
      String strPublisherValue = work.getConcatenatedPublishers();
      mPublisherLabel.setText(strPublisherLabel);
      mPublisherValueLabel.setText(strPublisherValue);
      mPublisherContainer.setVisibility(View.VISIBLE);
    }

    DateTime issuedDate = work.getIssuedDate();
    if (issuedDate != null) {
      String strReleaseDateValue = Dates.monthDateYearFormat(issuedDate);
      mReleaseDateValueLabel.setText(strReleaseDateValue);
      mReleaseDateContainer.setVisibility(View.VISIBLE);
    }

    String isbn = work.getIsbn();
    // The ISBN row appears only when Strings.validate accepts the value.
    if (Strings.validate(isbn)) {
      mIsbnValueLabel.setText(isbn);
      mIsbnContainer.setVisibility(View.VISIBLE);
    }

    // check for topics
    List<String> topicList = work.getTopics();
    if (!CollectionUtils.isNullOrEmpty(topicList)) {
      String stringTopicLabel = r.getQuantityString(R.plurals.topic, topicList.size());
      String stringTopicValue = work.getConcatenatedTopics();
      mTopicLabel.setText(stringTopicLabel);
      mTopicValueLabel.setText(stringTopicValue);
      mTopicContainer.setVisibility(View.VISIBLE);
    } else {
      // Unlike the other rows, topics is hidden again when a refresh finds no topics.
      mTopicContainer.setVisibility(View.GONE);
    }

    final int pageCount = work.getPageCount();
    // A page count of zero or less leaves the row as it was.
    if (pageCount > 0) {
      mPageCountValue.setText(String.valueOf(pageCount));
      mPageCountContainer.setVisibility(View.VISIBLE);
    }
  }
}
