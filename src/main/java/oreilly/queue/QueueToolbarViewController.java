/*
 * Adds toolbar handling to a view controller. Once the UI is created, a toolbar supplied by the
 * subclass becomes the activity's action bar with an up arrow whose click finishes the activity.
 */
package oreilly.queue;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public abstract class QueueToolbarViewController extends QueueViewController {

    private View.OnClickListener mBackButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            getActivity().finish();
        }
    };

    public abstract Toolbar getToolbar();

    @Override
    public void uiCreated(Bundle view) {
        super.uiCreated(view);
        // Without a toolbar nothing is set up, and the host must be an AppCompatActivity or the
        // cast throws.
        if (getToolbar() != null) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
            appCompatActivity.setSupportActionBar(getToolbar());
            appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            appCompatActivity.getSupportActionBar().setDisplayShowHomeEnabled(true);
            getToolbar().setNavigationOnClickListener(mBackButtonClickListener);
        }
    }
}
