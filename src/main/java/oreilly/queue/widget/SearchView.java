package oreilly.queue.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadalor.queue.R;

import oreilly.queue.data.entities.utils.Strings;

/**
 * A view used as a search view.
 */
public class SearchView extends LinearLayout {

    /**
     * An interface used to define callback methods
     */
    public interface Listener {
        /**
         * Method called after the text changes
         */
        void afterSearchQueryChanged();
        /**
         * Method called after the cancel button is tapped
         */
        void onCancelTapped();
        /**
         * Method called after the filter button is tapped
         */
        void onFilterTapped();
        /**
         * Called when a search is executed
         *
         * @param query The search query that is used
         * @return True if the editor action was handled.
         */
        boolean onSearchExecuted(String query);

        /**
         * Method called after the search query changes
         *
         * @param s The new query text of the search view
         */
        void onSearchQueryChanged(CharSequence s);

        /**
         * Method called after the view changed focus
         *
         * @param view The view that changed focus
         * @param hasFocus True if the view has focus
         */
        void onSearchViewFocusChange(View view, boolean hasFocus);
    }

    private ImageView mCancelButton;
    private ImageView mFilterButton;
    private boolean mHasTextWatcherAttached;
    private Listener mListener;
    private EditText mSearchEditText;
    private View mUnderlineView;
    private TextView mCountView;
    /**
     * Must be a plurals resource, since setCount resolves it through getQuantityString.
     */
    private int mCountLabelResourceId = R.plurals.search_view_results_count;

    // Executes the search when the user submits the query from the keyboard
    private TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Hardware Enter reports IME_NULL for both key down and key up; consuming the up event
            // stops it from running the search a second time.
            if (event != null && event.getAction() == KeyEvent.ACTION_UP && actionId == EditorInfo.IME_NULL) {
                return true;
            }
            boolean interceptWasHandled = false;
            if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_NULL) {
                // Only the key-down event of a key-driven action runs the search; keyboard action
                // buttons send a null event and run it directly.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                if (mListener != null) {
                    // The return value decides whether the editor action counts as handled; it
                    // stays false when no listener is set.
                    interceptWasHandled = mListener.onSearchExecuted(mSearchEditText.getText().toString());
                }
            }
            return interceptWasHandled;
        }
    };

    // Used to show/hide the cancel button of the search view as the user's query string changes
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (mListener != null) {
                mListener.afterSearchQueryChanged();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int visibility = View.GONE;
            // The cancel button is shown only while the query passes Strings.validate, so clearing
            // the text hides it again.
            if (Strings.validate(s.toString())) {
                visibility = View.VISIBLE;
            }
            // Runs on every change, including programmatic setText, unless the watcher has been
            // detached.
            mCancelButton.setVisibility(visibility);
            if (mListener != null) {
                mListener.onSearchQueryChanged(s);
            }
        }
    };

    // Highlights the underline while the search field has focus.
    private OnFocusChangeListener mOnFocusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            int bgResId = R.color.vsg_bridge;
            if (hasFocus) {
                // The underline is red while focused and returns to the bridge colour once focus
                // is lost.
                bgResId = R.color.vsg_data_red;
            }
            mUnderlineView.setBackgroundResource(bgResId);

            if (mListener != null) {
                mListener.onSearchViewFocusChange(v, hasFocus);
            }
        }
    };

    /**
     * Constructor for creating new SearchView instances.
     *
     * @param context The context used to create the SearchView.
     */
    public SearchView(Context context) {
        this(context, null);
    }

    /**
     * Constructor for creating new SearchView instances.
     *
     * @param context The context used to create the SearchView.
     * @param attrs The attribute set used in layout rendering.
     */
    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor for creating new SearchView instances.
     *
     * @param context The context used to create the SearchView.
     * @param attrs The attribute set used in layout rendering.
     * @param defStyle The style used in layout rendering.
     */
    public SearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflate the layout for the search view.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_search, this, true);

        // Read the layout attributes.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SearchView, 0, 0);
        boolean hasFilterButton = a.getBoolean(R.styleable.SearchView_hasFilterButton, false);
        String hintText = a.getString(R.styleable.SearchView_hintText);
        // Both attributes are read before recycling, because the TypedArray cannot be used
        // afterwards.
        a.recycle();

        // Customize the search view.
        mSearchEditText = (EditText)findViewById(R.id.editext_search);
        if (Strings.validate(hintText)) {
            mSearchEditText.setHint(hintText);
        }
        mSearchEditText.setOnEditorActionListener(mOnEditorActionListener);
        // Attaches through the guarded method so the flag stays in step and the watcher is never
        // added twice.
        startListeningForTextChanges();
        mSearchEditText.setOnFocusChangeListener(mOnFocusChangeListener);

        mCancelButton = (ImageView)findViewById(R.id.imageview_search_cancel);
        // Starts hidden because the field starts empty; the text watcher shows it once text
        // appears.
        mCancelButton.setVisibility(View.GONE);
        mCancelButton.setOnClickListener(view -> cancelTapped());

        mFilterButton = (ImageView)findViewById(R.id.imageview_search_filter);
        mFilterButton.setOnClickListener(view -> filterTapped());
        int visibility = View.GONE;
        if (hasFilterButton) {
            visibility = View.VISIBLE;
        }
        mFilterButton.setVisibility(visibility);

        mUnderlineView = findViewById(R.id.view_underline);

        mCountView = (TextView)findViewById(R.id.textview_searchview_count);
    }

    /**
     * Method called when the cancel button is tapped
     */
    private void cancelTapped() {
        // Clearing the text first makes the watcher report the empty query before onCancelTapped
        // runs, as long as the watcher is attached.
        mSearchEditText.setText("");
        if (mListener != null) {
            mListener.onCancelTapped();
        }
    }

    /**
     * Method called when the filter button is tapped
     */
    private void filterTapped() {
        if (mListener != null) {
            mListener.onFilterTapped();
        }
    }

    @Override
    public void clearFocus() {
        super.clearFocus();

        // Clear the focus of the edit text.
        mSearchEditText.clearFocus();
    }

    /**
     * Retrieves the query from the SearchView as a String.
     *
     * @return The current text of the search field.
     */
    public String getQuery() {
        return mSearchEditText.getText().toString();
    }

    /**
     * Hides the view that displays the total count of results.
     */
    public void hideCountView() {
        mCountView.setVisibility(GONE);
    }

    /**
     * Method used to set the count text within the search view.
     *
     * @param count The count to use in the search view.
     */
    public void setCount(Integer count) {
        String text = "";
        // A null count shows empty text while leaving the count view visible; hideCountView
        // removes it from the layout.
        if (count != null) {
            // The count is passed twice, once to choose the plural form and once to fill the
            // format, for example 1 gives the singular wording.
            text = getContext().getResources().getQuantityString(mCountLabelResourceId,
                    count.intValue(), count.intValue());
        }
        mCountView.setText(text);
    }

    public void setCountLabelResourceId(int resId) {
        mCountLabelResourceId = resId;
    }

    /**
     * Method used to set the listener within the SearchView, which can call
     * callback methods from search view events.
     *
     * @param listener An instance of Listener.
     */
    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Method used to set the text of the search view.
     *
     * @param text The text used to set the text of the search view.
     */
    public void setText (String text) {
        mSearchEditText.setText(text);
    }

    /**
     * Displays the view that displays the total count of results.
     */
    public void showCountView() {
        mCountView.setVisibility(View.VISIBLE);
    }

    /**
     * Method used to show the filter button in the search view.
     *
     * @param show If true, shows the filter button.
     */
    public void showFilterButton(boolean show) {
        int visibility = View.GONE;
        if (show) {
            visibility = View.VISIBLE;
        }
        mFilterButton.setVisibility(visibility);
    }

    /**
     * Method used to start listening for text changes in the view.
     */
    public void startListeningForTextChanges() {
        // The flag keeps repeated starts from adding duplicate watchers, which would fire every
        // callback more than once.
        if (!mHasTextWatcherAttached) {
            mSearchEditText.addTextChangedListener(mTextWatcher);
            mHasTextWatcherAttached = true;
        }
    }

    /**
     * Method used to stop listening for changes to the view's text.
     */
    public void stopListeningForTextChanges() {
        // Stop before changing the text from code, for example with setText, so listener callbacks
        // and the cancel button's visibility are left untouched.
        if (mHasTextWatcherAttached) {
            mSearchEditText.removeTextChangedListener(mTextWatcher);
            mHasTextWatcherAttached = false;
        }
    }
}
