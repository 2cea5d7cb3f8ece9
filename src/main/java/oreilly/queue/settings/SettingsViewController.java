package oreilly.queue.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.quadalor.queue.R;

import oreilly.queue.QueueToolbarViewController;
import oreilly.queue.binding.spatula.BindView;
import oreilly.queue.utils.Ui;

import org.joda.time.DateTime;

public class SettingsViewController extends QueueToolbarViewController {
    private static final String TAG = "SettingsViewController";

    @BindView(R.id.toolbar)
    private Toolbar mToolbar;

    @BindView(R.id.textview_settings_version)
    private TextView mVersionTextView;

    @BindView(R.id.textview_copyright)
    private TextView mCopyrightTextView;

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public View createUi(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null root, the inflated view gets no parent layout parameters here, and attaching
        // it is left to the caller.
        return inflater.inflate(R.layout.viewcontroller_settings, null);
    }

    @Override
    public void uiAttached() {
        super.uiAttached();
        Ui.displayVersion(getActivity(), mVersionTextView);
        updateCopyright();
    }

    private void updateCopyright() {
        // The year is read from the device clock each time the UI attaches and becomes the format
        // argument of settings_copyright.
        int currentYear = DateTime.now().getYear();

        mCopyrightTextView.setText(
            getActivity().getString(R.string.settings_copyright, currentYear)
        );
    }
}
