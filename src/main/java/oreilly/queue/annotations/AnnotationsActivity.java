/*
 * Hosts AnnotationsViewController behind the authorized base activity. It forces portrait
 * orientation each time the activity resumes.
 */
package oreilly.queue.annotations;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import oreilly.queue.QueueAuthorizedActivity;

public class AnnotationsActivity extends QueueAuthorizedActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewController(AnnotationsViewController.class, savedInstanceState);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume rather than once in onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

}
