/*
 * Learning path screen. After the base setup, it installs the container view controller and hands
 * it any saved state.
 */
package oreilly.queue.learningpaths;

import android.os.Bundle;

import oreilly.queue.ContentPresenterActivity;

public class LearningPathActivity extends ContentPresenterActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewController(LearningPathContainerViewController.class, savedInstanceState);
    }
}
