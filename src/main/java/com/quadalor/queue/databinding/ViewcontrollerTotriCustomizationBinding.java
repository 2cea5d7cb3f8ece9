/*
 * Wraps the totri customization layout: a LinearLayout root with a save button, a border
 * FrameLayout, a toolbar inside an app bar, an inner LinearLayout, four SeekBars, a night-mode
 * switch, a reset TextView and a WebView. The inflate overloads build the tree and hand it to
 * bind. bind looks up the twelve children by id in a fixed order and constructs the binding only
 * when all of them are found. Otherwise it throws a NullPointerException naming the first id that
 * failed.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.quadalor.queue.R;

/**
 * An instance only holds references into one tree; it neither reads nor sets any value on the
 * views, such as the seekbar positions or the switch state.
 */
public final class ViewcontrollerTotriCustomizationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonTotriCustomizerSave;

  @NonNull
  public final FrameLayout framelayoutCustomizerBorder;

  @NonNull
  public final AppBarLayout layoutToolbar;

  /**
   * A child of the root, not the root itself, even though both are LinearLayouts; getRoot returns
   * the outer one.
   */
  @NonNull
  public final LinearLayout linearlayoutTotriCustomizer;

  /**
   * The four SeekBars sit under separate ids and are independent fields; any range or starting
   * position comes from the layout or from code using the binding, not from this class.
   */
  @NonNull
  public final SeekBar seekbarTotriCustomizationContrast;

  @NonNull
  public final SeekBar seekbarTotriCustomizationFontSize;

  @NonNull
  public final SeekBar seekbarTotriCustomizationLineHeight;

  @NonNull
  public final SeekBar seekbarTotriCustomizationMargins;

  /**
   * Bound as the Material SwitchMaterial, so the view under this id in the layout must be that
   * class or a subclass.
   */
  @NonNull
  public final SwitchMaterial switchTotriCustomizationNightMode;

  @NonNull
  public final TextView textviewReset;

  /**
   * Bound as MaterialToolbar; a view of another class under this id fails the cast when bind
   * assigns it.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final WebView webviewCustomizer;

  /**
   * Private, and reached only from bind after all twelve lookups returned non-null.
   */
  private ViewcontrollerTotriCustomizationBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonTotriCustomizerSave, @NonNull FrameLayout framelayoutCustomizerBorder,
      @NonNull AppBarLayout layoutToolbar, @NonNull LinearLayout linearlayoutTotriCustomizer,
      @NonNull SeekBar seekbarTotriCustomizationContrast,
      @NonNull SeekBar seekbarTotriCustomizationFontSize,
      @NonNull SeekBar seekbarTotriCustomizationLineHeight,
      @NonNull SeekBar seekbarTotriCustomizationMargins,
      @NonNull SwitchMaterial switchTotriCustomizationNightMode, @NonNull TextView textviewReset,
      @NonNull MaterialToolbar toolbar, @NonNull WebView webviewCustomizer) {
    this.rootView = rootView;
    this.buttonTotriCustomizerSave = buttonTotriCustomizerSave;
    this.framelayoutCustomizerBorder = framelayoutCustomizerBorder;
    this.layoutToolbar = layoutToolbar;
    this.linearlayoutTotriCustomizer = linearlayoutTotriCustomizer;
    this.seekbarTotriCustomizationContrast = seekbarTotriCustomizationContrast;
    this.seekbarTotriCustomizationFontSize = seekbarTotriCustomizationFontSize;
    this.seekbarTotriCustomizationLineHeight = seekbarTotriCustomizationLineHeight;
    this.seekbarTotriCustomizationMargins = seekbarTotriCustomizationMargins;
    this.switchTotriCustomizationNightMode = switchTotriCustomizationNightMode;
    this.textviewReset = textviewReset;
    this.toolbar = toolbar;
    this.webviewCustomizer = webviewCustomizer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewcontrollerTotriCustomizationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewcontrollerTotriCustomizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root, which bind requires; attaching
    // happens below when asked.
    View root = inflater.inflate(R.layout.viewcontroller_totri_customization, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a view is missing, bind throws after the root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ViewcontrollerTotriCustomizationBinding bind(@NonNull View rootView) {
    // A missing view leaves the labeled block with its id still set.
    int id;
    // Example: if the save button, the border and layout_toolbar are found but
    // linearlayout_totri_customizer is not, id holds that fourth id at the break and the message
    // names it.
    missingId: {
      id = R.id.button_totri_customizer_save;
      Button buttonTotriCustomizerSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonTotriCustomizerSave == null) {
        break missingId;
      }

      id = R.id.framelayout_customizer_border;
      FrameLayout framelayoutCustomizerBorder = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutCustomizerBorder == null) {
        break missingId;
      }

      // Other layouts use the same id names, such as layout_toolbar and toolbar, but each binding
      // searches only beneath its own root, so they do not clash.
      id = R.id.layout_toolbar;
      AppBarLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.linearlayout_totri_customizer;
      LinearLayout linearlayoutTotriCustomizer = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutTotriCustomizer == null) {
        break missingId;
      }

      id = R.id.seekbar_totri_customization_contrast;
      SeekBar seekbarTotriCustomizationContrast = ViewBindings.findChildViewById(rootView, id);
      if (seekbarTotriCustomizationContrast == null) {
        break missingId;
      }

      id = R.id.seekbar_totri_customization_font_size;
      SeekBar seekbarTotriCustomizationFontSize = ViewBindings.findChildViewById(rootView, id);
      if (seekbarTotriCustomizationFontSize == null) {
        break missingId;
      }

      id = R.id.seekbar_totri_customization_line_height;
      SeekBar seekbarTotriCustomizationLineHeight = ViewBindings.findChildViewById(rootView, id);
      if (seekbarTotriCustomizationLineHeight == null) {
        break missingId;
      }

      id = R.id.seekbar_totri_customization_margins;
      SeekBar seekbarTotriCustomizationMargins = ViewBindings.findChildViewById(rootView, id);
      if (seekbarTotriCustomizationMargins == null) {
        break missingId;
      }

      id = R.id.switch_totri_customization_night_mode;
      SwitchMaterial switchTotriCustomizationNightMode = ViewBindings.findChildViewById(rootView, id);
      if (switchTotriCustomizationNightMode == null) {
        break missingId;
      }

      id = R.id.textview_reset;
      TextView textviewReset = ViewBindings.findChildViewById(rootView, id);
      if (textviewReset == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // A view under this id that is not a MaterialToolbar throws ClassCastException on this
      // assignment instead of reaching the break.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webview_customizer;
      WebView webviewCustomizer = ViewBindings.findChildViewById(rootView, id);
      if (webviewCustomizer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups succeed; a root of another type
      // gives a ClassCastException, not the missing-view exception.
      return new ViewcontrollerTotriCustomizationBinding((LinearLayout) rootView,
          buttonTotriCustomizerSave, framelayoutCustomizerBorder, layoutToolbar,
          linearlayoutTotriCustomizer, seekbarTotriCustomizationContrast,
          seekbarTotriCustomizationFontSize, seekbarTotriCustomizationLineHeight,
          seekbarTotriCustomizationMargins, switchTotriCustomizationNightMode, textviewReset,
          toolbar, webviewCustomizer);
    }
    // Reached only by a break, since success returns inside the block; getResourceName renders the
    // id as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers handling an incomplete layout must catch NullPointerException; the message is the
    // fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
