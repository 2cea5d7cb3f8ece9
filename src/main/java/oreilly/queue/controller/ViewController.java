package oreilly.queue.controller;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import oreilly.queue.binding.spatula.Spatula;

// A helper class to make building Android views easier. Forwards the view's attach/detach events to
// uiAttached/uiDetached.
// To use, subclass ViewController and create it through a ViewController.Factory:
// ViewController.Factory viewControllerFactory = new ViewController.Factory(activity);
// viewControllerFactory.create(YourClass.class)
//
// Implement the uiCreated and lifecycle methods instead of having normal creating/attaching Views
public abstract class ViewController implements Presenter {
    private View mView;

    private View.OnAttachStateChangeListener mOnAttachStateChangeListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            uiAttached();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            uiDetached();
        }
    };

    // Add the view to the specified view group. Returns whether the view actually ended up attached to it.
    public boolean addTo(ViewGroup view) {
        try {
            // addView throws IllegalStateException when mView already has a parent, and that case
            // returns false.
            view.addView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // this actually could still fail
            return mView.getParent() == view;
        } catch (IllegalStateException ise) {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T getActivity() {
        Context context = getView().getContext();

        // Unwraps ContextWrappers until it reaches an Activity. If the chain ends at a
        // non-wrapper, that context is returned, and the unchecked cast can fail at the caller.
        while (!(context instanceof Activity) && (context instanceof ContextWrapper)) {
            context = ((ContextWrapper) context).getBaseContext();
        }

        return (T) context;
    }

    public View getView() {
        return mView;
    }

    public abstract View createUi(Context context);

    // Sets the UI root for this view controller
    protected void setView(View view) {
        mView = view;
        // Tagging the view with its controller lets code find the controller from the view.
        mView.setTag(this);

        // Call setView only once per controller; calling it again adds the listener again and
        // doubles the attach and detach callbacks.
        mView.addOnAttachStateChangeListener(mOnAttachStateChangeListener);
    }

    // Detach the view from its parent, useful for animating a ViewController in and out
    public boolean remove() {
        ViewParent currentParent = mView.getParent();

        // A view with no parent is treated as not removed.
        if (currentParent == null) return false;

        ((ViewGroup) currentParent).removeView(mView);
        return mView.getParent() == null;
    }

    public static class Factory {
        private Context mContext;

        public Factory(Context context) {
            mContext = context;
        }

        public <T extends ViewController> T create(Class<T> clazz) throws InstantiationException, IllegalAccessException {
            return create(clazz, null, null);
        }

        public <T extends ViewController> T create(Class<T> clazz, Bundle bundle) throws InstantiationException, IllegalAccessException {
            return create(clazz, null, bundle);
        }

        // A factory method to create ViewControllers, their views, and bind the two together
        public <T extends ViewController> T create(Class<T> clazz, Decorator decorator, Bundle bundle) throws InstantiationException, IllegalAccessException {
            // Needs an accessible no-arg constructor; otherwise the reflection exceptions are
            // thrown to the caller.
            T viewController = clazz.newInstance();

            if (decorator != null) {
                decorator.decorate(mContext, viewController);
            }

            // The decorator runs first so it can configure the controller before its UI is built.
            View v = viewController.createUi(mContext);
            viewController.setView(v);

            // Binding happens after setView and before uiCreated, so bound views are ready inside
            // uiCreated.
            Spatula.bind(viewController, v);

            viewController.uiCreated(bundle);

            return viewController;
        }

        // Allows you to decorate the ViewController subclass directly before creating its UI
        public interface Decorator {
            void decorate(Context context, ViewController vc);
        }
    }
}
