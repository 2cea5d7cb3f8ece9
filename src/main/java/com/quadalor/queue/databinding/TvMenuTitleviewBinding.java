/*
 * Wraps the tv_menu_titleview layout, whose root is itself a MenuTitleView with no children to
 * look up. bind only checks and casts the root, so browseTitleGroup and getRoot() return the same
 * view.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quadalor.queue.R;

import oreilly.queue.tv.main.MenuTitleView;

public final class TvMenuTitleviewBinding implements ViewBinding {
    @NonNull
    private final MenuTitleView rootView;

    @NonNull
    public final MenuTitleView browseTitleGroup;

    private TvMenuTitleviewBinding(@NonNull MenuTitleView rootView,
            @NonNull MenuTitleView browseTitleGroup) {
        this.rootView = rootView;
        this.browseTitleGroup = browseTitleGroup;
    }

    @Override
    @NonNull
    public MenuTitleView getRoot() {
        return rootView;
    }

    @NonNull
    public static TvMenuTitleviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TvMenuTitleviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Builds layout parameters from parent without attaching; addView attaches only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.tv_menu_titleview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TvMenuTitleviewBinding bind(@NonNull View rootView) {
        // The explicit check reports a null root as a NullPointerException naming the argument. A
        // non-null root of another type fails at the cast instead, with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        MenuTitleView browseTitleGroup = (MenuTitleView) rootView;

        return new TvMenuTitleviewBinding((MenuTitleView) rootView, browseTitleGroup);
    }
}
