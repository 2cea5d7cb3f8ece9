/*
 * Shows the work's description, rendered from HTML with tappable links, taken from the
 * WorkViewModel shared through the host activity. uiCreated fetches the view model and fills the
 * text once, and refresh fills it again.
 */
package oreilly.queue.content;

import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.quadalor.queue.R;

import oreilly.queue.binding.spatula.BindView;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.utils.Strings;

public class WorkOverviewViewController extends WorkPageViewController {
  private WorkViewModel mViewModel;

  @BindView(R.id.textview_learning_path_overview)
  private TextView mOverviewTextView;

  private void populateViews() {
    ContentElement element = mViewModel.getWork();
    if (element == null) {
      return;
    }

    String description = element.getDescription();
    // An invalid description returns early and leaves the previous text in place.
    if (!Strings.validate(description)) {
      return;
    }

    mOverviewTextView.setText(Strings.asHtml(description));
    // Without LinkMovementMethod the links in the rendered HTML would show but would not respond
    // to taps.
    mOverviewTextView.setMovementMethod(LinkMovementMethod.getInstance());
  }

  @Override
  public View createUi(Context context) {
    return LayoutInflater.from(context)
        .inflate(R.layout.viewcontroller_work_overview, null);
  }

  @Override
  public void refresh() {
    populateViews();
  }

  @Override
  public void uiCreated(Bundle savedInstanceState) {
    super.uiCreated(savedInstanceState);
    mViewModel = new ViewModelProvider((ViewModelStoreOwner) getActivity())
        .get(WorkViewModel.class);
    populateViews();
  }
}
