/*
 * Lets the user adjust reader margins, font size, line height, contrast and night mode with seek
 * bars and a switch, shows the result live in a WebView preview, and writes the values to the
 * current user's shared preferences on save. Each control change runs a setter that stores the
 * value, syncs the control when the change did not come from a drag, and requests a preview
 * refresh through a shared Debounce. The refresh calls a JavaScript update() function defined by
 * the preview page. uiCreated wires the listeners and loads that page, and onUiAppear then pulls
 * the saved values in through reset. mIsUpdatingFromSeekBar is shared state between the setters
 * and the seek bar listeners, so programmatic progress changes are not fed back into the setters.
 */
package oreilly.queue.totri;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.quadalor.queue.R;

import java.util.Locale;

import oreilly.queue.QueueToolbarViewController;
import oreilly.queue.binding.spatula.BindView;
import oreilly.queue.data.entities.utils.Maths;
import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager;
import oreilly.queue.graphics.ContrastPaint;
import oreilly.queue.logging.AppLogger;
import oreilly.queue.messaging.Debounce;
import oreilly.queue.totri.widget.Template;

public class TotriUserCustomizationViewController extends QueueToolbarViewController {
    /**
     * Pixel size that mFontSize scales in the preview, so a multiplier of 1.25 becomes a 20px
     * font.
     */
    final private static int BASE_FONT_SIZE = 16;
    /**
     * Interval handed to the Debounce that gates preview refreshes.
     */
    final private static long DEFAULT_DEBOUNCE_INTERVAL = 100l;

    /**
     * Template for the JavaScript call that restyles the preview: margin in px, font size in px,
     * line height multiplier, night flag.
     */
    final private static String FILTERS_PLACEHOLDER = "update(%1$d, %2$f, %3$f, %4$b)";

    private @BindView(R.id.textview_reset) View mResetButton;
    private @BindView(R.id.button_totri_customizer_save) Button mSaveButton;
    private @BindView(R.id.seekbar_totri_customization_margins) SeekBar mMarginsSeekbar;
    private @BindView(R.id.seekbar_totri_customization_font_size) SeekBar mFontSizeSeekbar;
    private @BindView(R.id.seekbar_totri_customization_line_height) SeekBar mLineHeightSeekbar;
    private @BindView(R.id.seekbar_totri_customization_contrast) SeekBar mContrastSeekbar;
    private @BindView(R.id.switch_totri_customization_night_mode) SwitchMaterial mInvertSwitch;
    private @BindView(R.id.webview_customizer) WebView mPreview;
    private @BindView(R.id.framelayout_customizer_border) ViewGroup mCustomizerBorder;
    private @BindView(R.id.linearlayout_totri_customizer) ViewGroup mContainer;
    private @BindView(androidx.media3.cast.R.id.toolbar) Toolbar mToolbar;

    /**
     * Font size and line height are multipliers, and margin is in pixels; the defaults here are
     * replaced by reset once the UI appears.
     */
    private float mFontSize = 1.0f;
    private float mLineHeight = 1.0f;
    private int mMarginSize = 20;

    /**
     * Kept in the 0.5 to 1.5 range by setContrast.
     */
    private float mContrast;
    private boolean mIsInNightMode;
    /**
     * Optional paint applied to the preview's layer; contrast changes reach it only after setPaint
     * has been called.
     */
    private ContrastPaint mPaint;

    private Listener mListener;
    private Template mTemplate;
    private Debounce mDebounce;
    /**
     * True only while the user is dragging a seek bar, between onStartTrackingTouch and
     * onStopTrackingTouch.
     */
    private boolean mIsUpdatingFromSeekBar;

    /**
     * Held in a field so every request hands the Debounce the same Runnable instance.
     */
    private Runnable mUpdatePreviewRunnable = () -> updatePreview();

    public TotriUserCustomizationViewController() {
        mDebounce = new Debounce(DEFAULT_DEBOUNCE_INTERVAL);
        mTemplate = new Template();
    }

    /**
     * Every setter routes its preview refresh through here instead of calling updatePreview
     * directly.
     */
    private void requestPreviewUpdate() {
        mDebounce.attempt(mUpdatePreviewRunnable);
    }

    /**
     * Restores every setting from the user's saved preferences, falling back to 1.0 font, 1.5 line
     * height, 20px margins, 1.0 contrast and day mode for keys not stored yet.
     */
    private void reset() {
        SharedPreferences s = SharedPreferencesManager.getSharedPreferencesForCurrentUser();

        // With no preferences for the current user, the current values stay as they are, but the
        // preview and colours are still refreshed below.
        if (s != null) {
            setFontSize(s.getFloat("PREFS_FONT_SIZE", 1f));
            setLineHeight(s.getFloat("PREFS_LINE_HEIGHT", 1.5f));
            setMarginSize(s.getInt("PREFS_READER_MARGINS", 20));
            setContrast(s.getFloat("PREFS_READER_CONTRAST", 1.0f));
            setInNightMode(s.getBoolean("PREFS_NIGHT_MODE", false));
        }

        requestPreviewUpdate();
        updateCustomizer();
    }

    /**
     * Writes all five settings and tells the listener whether any layout-affecting value changed.
     */
    private void save() {
        SharedPreferences.Editor e = SharedPreferencesManager.getSharedPreferencesForCurrentUser().edit();

        // Each updatePreference call compares against the stored value before apply() runs, so the
        // comparison sees the old value.
        boolean didFontSizeChange = updatePreference(e, "PREFS_FONT_SIZE",
                                                     mFontSize);

        boolean didLineHeightChange = updatePreference(e, "PREFS_LINE_HEIGHT",
                                                       mLineHeight);

        boolean didMarginSizeChange =
                updatePreference(e, "PREFS_READER_MARGINS", mMarginSize);

        // Contrast and night mode are saved, but their change flags are ignored, so on their own
        // they never ask the listener to reset the document.
        updatePreference(e, "PREFS_READER_CONTRAST", mContrast);
        updatePreference(e, "PREFS_NIGHT_MODE", mIsInNightMode);

        // apply() commits the edits asynchronously, without blocking the UI thread.
        e.apply();

        // shouldResetDocument is true if font size, line height or margins differ from what was
        // stored.
        if (mListener != null) {
            mListener.onChangesSaved(this,
                                     didFontSizeChange || didLineHeightChange
                                     || didMarginSizeChange);
        }
    }

    /**
     * Recolours the preview, the container and the border frame to match day or night mode.
     */
    private void updateCustomizer() {
        int background, border;

        if (mIsInNightMode) {
            background = R.color.totri_customizer_background_night;
            border = R.color.totri_customizer_border_night;
        } else {
            background = R.color.totri_customizer_background;
            border = R.color.totri_customizer_border;
        }

        // The variables first hold colour resource ids and are then overwritten with the resolved
        // colour values.
        background = ContextCompat.getColor(getActivity(), background);
        border = ContextCompat.getColor(getActivity(), border);

        mPreview.setBackgroundColor(background);
        mContainer.setBackgroundColor(background);
        mCustomizerBorder.setBackgroundColor(border);
    }

    /**
     * Stages the value in the editor and reports whether it differs from the stored value; the
     * same pattern is repeated for the int and boolean overloads.
     */
    private boolean updatePreference(SharedPreferences.Editor editor, String key, float value) {
        boolean didValueChange = value != SharedPreferencesManager.getFloatForCurrentUser(key);

        editor.putFloat(key, value);

        return didValueChange;
    }

    /**
     * The stored int is compared after widening to float, so, for example, a stored 20 and a new
     * 20 report no change.
     */
    private boolean updatePreference(SharedPreferences.Editor editor, String key, int value) {
        boolean didValueChange =
                value != (float)SharedPreferencesManager.getIntForCurrentUser(key);

        editor.putInt(key, value);

        return didValueChange;
    }

    /**
     * A missing boolean key counts as false, so saving false for a key that has never been stored
     * reports no change.
     */
    private boolean updatePreference(SharedPreferences.Editor editor, String key, boolean value) {
        boolean didValueChange =
                value != SharedPreferencesManager.getBooleanForCurrentUser(key, false);

        editor.putBoolean(key, value);

        return didValueChange;
    }

    /**
     * Pushes the current settings into the already loaded preview page by calling its update()
     * function.
     */
    private void updatePreview() {
        // Locale.US keeps a dot as the decimal separator, which the JavaScript call needs. For
        // example, margin 20, font 1.0, line height 1.5 and day mode format as update(20,
        // 16.000000, 1.500000, false).
        String filter = String.format(Locale.US,
                                      FILTERS_PLACEHOLDER,
                                      mMarginSize,
                                      BASE_FONT_SIZE * mFontSize,
                                      mLineHeight,
                                      mIsInNightMode);

        // A javascript: URL runs the call inside the current page instead of navigating away from
        // it.
        mPreview.loadUrl("javascript:" + filter);

        AppLogger.d(2718, filter);
        mPreview.invalidate();
    }

    @Override
    public View createUi(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.viewcontroller_totri_customization,
                                                    null);
    }

    public float getContrast() {
        return mContrast;
    }

    public float getFontSize() {
        return mFontSize;
    }

    public boolean getInNightMode() {
        return mIsInNightMode;
    }

    public float getLineHeight() {
        return mLineHeight;
    }

    public int getMarginSize() {
        return mMarginSize;
    }

    public Paint getPaint() {
        return mPaint;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Night mode is read from preferences first, then reset loads every value, including night
     * mode again, and syncs the controls and colours.
     */
    @Override
    public void onUiAppear() {
        super.onUiAppear();

        SharedPreferences sharedPref = SharedPreferencesManager.getSharedPreferencesForCurrentUser();
        mIsInNightMode = sharedPref.getBoolean("PREFS_NIGHT_MODE", false);

        reset();
    }

    /**
     * Clamps the value, moves the contrast seek bar unless the user is dragging it, and reapplies
     * the layer paint so the new contrast shows.
     */
    public void setContrast(float contrast) {
        mContrast = Maths.constrain(contrast, 0.5f, 1.5f);

        if (!mIsUpdatingFromSeekBar) {
            // Inverse of the seek bar mapping (progress + 5) / 10, so contrast 1.0 gives progress
            // 5 and the clamped range maps to progress 0 to 10.
            mContrastSeekbar.setProgress((int) ((mContrast - 0.5f) * 10));
        }

        // The layer is reset with its current type so the WebView picks up the changed paint.
        if (mPaint != null) {
            mPaint.setContrast(contrast);
            mPreview.setLayerType(mPreview.getLayerType(), mPaint);
        }

        requestPreviewUpdate();
    }

    public void setFontSize(float fontSize) {
        mFontSize = fontSize;

        if (!mIsUpdatingFromSeekBar) {
            // Inverse of (progress + 5) / 10: ((f - 0.5) / 1.5) * 15 equals (f - 0.5) * 10, so a
            // font size of 2.0 gives progress 15.
            mFontSizeSeekbar.setProgress((int) (((fontSize - 0.5f) / 1.5f) * 15));
        }

        requestPreviewUpdate();
    }

    /**
     * Setting the switch also fires its checked listener, which calls back into this method with
     * the same value.
     */
    public void setInNightMode(boolean enabled) {
        mIsInNightMode = enabled;
        mInvertSwitch.setChecked(mIsInNightMode);

        requestPreviewUpdate();
        updateCustomizer();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;

        if (!mIsUpdatingFromSeekBar) {
            // Inverse of progress / 10 + 1, so a line height of 1.5 gives progress 5.
            mLineHeightSeekbar.setProgress((int) ((lineHeight - 1f) * 10f));
        }

        requestPreviewUpdate();
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setMarginSize(int marginSize) {
        mMarginSize = marginSize;

        if (!mIsUpdatingFromSeekBar) {
            // Integer division truncates, so 25px shows as progress 2, and dragging from there
            // produces 20px.
            mMarginsSeekbar.setProgress(marginSize / 10);
        }

        requestPreviewUpdate();
    }

    /**
     * Renders the preview through a hardware layer drawn with this paint; setContrast later
     * adjusts the same paint.
     */
    public void setPaint(ContrastPaint paint) {
        mPaint = paint;
        mPreview.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        requestPreviewUpdate();
    }

    /**
     * JavaScript must be enabled for the update() calls made by updatePreview.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void uiCreated(Bundle savedInstanceState) {
        super.uiCreated(savedInstanceState);

        getToolbar().setTitle(R.string.totri_customizer_toolbar_title);
        // Navigation tap only notifies the listener; the listener is responsible for closing this
        // screen.
        getToolbar().setNavigationOnClickListener(v -> {
            if (mListener != null) {
                mListener.onDismiss(this);
            }
        });

        // Each listener maps raw progress back into a setting value. Margins use 10px steps, so
        // progress 3 gives 30px.
        mMarginsSeekbar.setOnSeekBarChangeListener(new SimpleSeekBarListener(
                progress -> setMarginSize(progress * 10)));

        // Progress 5 gives font size 1.0, and each further step adds 0.1.
        mFontSizeSeekbar.setOnSeekBarChangeListener(new SimpleSeekBarListener(
                progress -> setFontSize((progress + 5) / 10f)));

        // Progress 0 gives line height 1.0, and each further step adds 0.1.
        mLineHeightSeekbar.setOnSeekBarChangeListener(new SimpleSeekBarListener(
                progress -> setLineHeight(progress / 10f + 1f)));

        // Progress 5 gives contrast 1.0, and setContrast clamps the result to 0.5 to 1.5.
        mContrastSeekbar.setOnSeekBarChangeListener(new SimpleSeekBarListener(
                progress -> setContrast((progress + 5) / 10f)));

        mInvertSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> setInNightMode(isChecked));

        mSaveButton.setOnClickListener(v -> save());
        mResetButton.setOnClickListener(v -> reset());

        mPreview.getSettings().setJavaScriptEnabled(true);

        // update() calls sent before the page has loaded are not applied, so the current settings
        // are pushed again once loading finishes.
        mPreview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Upon page completion, reapply necessary settings.
                requestPreviewUpdate();
            }
        });

        // The page defines update(), which sets padding, font size, line height and text colour on
        // the content element and toggles a night class on body. On load it shrinks the text to
        // 8px and clones the filler paragraphs, up to 200 times, until the content is at least as
        // tall as the window, then restores 16px, so the page stays filled at any font size. The
        // structure also contains a {STYLES} marker.
        mTemplate.setStructure(
                "<!DOCTYPE><html><head><title>PREVIEW</title><meta charset=\"UTF-8\" /><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" /><style>{STYLES}</style><style>html, body { height: auto !important; margin: 0 !important; padding: 0 !important; overflow: visible !important; -webkit-user-select: none; } #sbo-rt-content { height: auto !important; min-height: 0 !important; max-height: none !important; overflow: visible !important; } #sbo-rt-content p, #sbo-rt-content div { font-size: inherit !important; font-family: serif !important; }</style></head><body><div id=\"sbo-rt-content\"><div id=\"customizer-filler\"><p>Lorem ipsum dolor sit amet, consectetur adipiscing elit, <span class=\"annotator-highlight\">ullamco laboris nisi ut aliquip ex ea commodo</span>consequat. Sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation</p><p>Vestibulum vitae posuere purus. Etiam eget odio eu mauris lacinia congue. Mauris consequat fringilla pharetra. Cras id ante vitae nibh convallis convallis. Vivamus suscipit nec lorem quis cursus. Cras euismod, ante at efficitur elementum, elit mi bibendum risus, eu posuere mauris lorem sed erat. Vivamus mattis lectus et nisi congue, ac blandit velit imperdiet. Interdum et malesuada fames ac ante ipsum primis in faucibus. Aenean vitae metus in elit porttitor malesuada. Proin rhoncus tincidunt nisi, vitae dignissim dui vestibulum tempor. Nulla condimentum at sapien ac commodo.</p><p>Nullam sed justo magna. Aenean pellentesque at tortor at iaculis. Aliquam sed mauris mi. Quisque non metus tincidunt, sodales eros a, ultricies ante. Aenean a lacinia sapien, ut varius mi. Nunc ullamcorper finibus ultrices. Cras imperdiet pretium nunc a ullamcorper. Quisque quis purus ullamcorper, semper nisl at, sollicitudin eros. Nunc in enim eu velit fringilla eleifend. Nulla orci dolor, auctor a ultricies at, malesuada eu quam.</p></div></div><script>document.body.style.backgroundColor = 'transparent';"
                + " var element = document.getElementById('sbo-rt-content');"
                + " function update(margin, size, lines, night) {"
                + " document.body.style.backgroundColor = '';"
                + " element.style.setProperty('padding', margin + 'px', 'important');"
                + " element.style.setProperty('font-size', size + 'px', 'important');"
                + " element.style.setProperty('line-height', lines, 'important');"
                + " element.style.setProperty('color', night ? '#ddd' : '#333', 'important');"
                + " if (night) { document.body.classList.add('night'); } else { document.body.classList.remove('night'); } }"
                + " /* fill the page at the smallest font size */"
                + " var filler = document.getElementById('customizer-filler');"
                + " element.style.setProperty('font-size', '8px', 'important');"
                + " var limit = 200;"
                + " var count = 0;"
                + " while (element.offsetHeight < window.innerHeight && count++ < limit) {"
                + " var clone = filler.cloneNode(true);"
                + " element.appendChild(clone);"
                + " console.log('adding clone');"
                + " }"
                + " element.style.setProperty('font-size', '16px', 'important');</script></body></html>");

        // The markup returned by mTemplate.render() is what the preview loads.
        String loadString = mTemplate.render();
        // Base64 encoding keeps characters such as '#' and '%' in the CSS and script from being
        // misread by loadData.
        loadString = Base64.encodeToString(loadString.getBytes(), Base64.NO_PADDING);

        mPreview.loadData(loadString, "text/html", "base64");
    }

    /**
     * Adapts SeekBar callbacks to a single progress callback and tracks whether a drag is in
     * progress.
     */
    private class SimpleSeekBarListener implements SeekBar.OnSeekBarChangeListener {

        private ProgressChangedListener mProgressChangedListener;

        public SimpleSeekBarListener(ProgressChangedListener progressChangedListener) {
            mProgressChangedListener = progressChangedListener;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only changes made while the user is dragging are forwarded; changes made by
            // setProgress inside the setters arrive while the flag is false and are ignored, which
            // prevents a setter from re-entering itself.
            if (mIsUpdatingFromSeekBar) {
                mProgressChangedListener.onProgressChanged(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            mIsUpdatingFromSeekBar = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            mIsUpdatingFromSeekBar = false;
        }
    }

    /**
     * Receives the raw seek bar progress, which the caller converts into a setting value.
     */
    public interface ProgressChangedListener {
        void onProgressChanged(int progress);
    }

    /**
     * Implemented by the screen that hosts the customizer, which receives save results and dismiss
     * requests.
     */
    public interface Listener {
        void onChangesSaved(TotriUserCustomizationViewController controller, boolean shouldResetDocument);
        void onDismiss(TotriUserCustomizationViewController controller);
    }
}
