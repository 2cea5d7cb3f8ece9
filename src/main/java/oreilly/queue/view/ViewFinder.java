/*
 * Static helpers that navigate an Android view tree in three ways: depth-first searches down from
 * a ViewGroup, walks up through parent ViewGroups, and scans of a view's siblings inside its
 * parent. Most methods come as overloads where the short form passes a null Qualifier, which
 * qualifies() treats as matching every view. Collection-returning searches can take a
 * caller-supplied collection that each recursive call appends to. Downward searches test a child
 * before descending into it, so results come in pre-order, and the ViewGroup passed in is never
 * itself tested.
 */
package oreilly.queue.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An easy way to navigate a view hierarchy.
 */

public class ViewFinder {

    public static Collection<View> findAll(ViewGroup view) {
        return findAll(view, (Qualifier)null);
    }

    public static <T extends View> Collection<T> findAllByClass(ViewGroup view, Class<T> clazz) {
        return findAllByClass(view, clazz, new ArrayList<T>());
    }

    /**
     * Appends every descendant that is an instance of clazz, subclasses included, sharing one
     * collection across the recursion. For example, with children [LinearLayout holding TextView
     * t, TextView b] and TextView.class, the result is [t, b].
     */
    public static <T extends View> Collection<T> findAllByClass(ViewGroup view, Class<T> clazz, Collection<T> children) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (clazz.isInstance(child)) {
                children.add(clazz.cast(child));
            }
            if (child instanceof ViewGroup) {
                findAllByClass((ViewGroup)child, clazz, children);
            }
        }
        return children;
    }

    /**
     * The cast to T is unchecked here, so a wrong type only fails with ClassCastException where
     * the caller assigns the result; a null from findViewById passes through unchanged.
     */
    public static <T extends View> T findAndCast(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    public static <T extends View> T findAndCast(ViewGroup view, int id) {
        return (T) view.findViewById(id);
    }

    /**
     * Returns the first match in pre-order, or null if none. A matching ViewGroup is returned
     * before any of its own descendants are examined.
     */
    public static <T extends View> T findByClass(ViewGroup view, Class<T> clazz) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (clazz.isInstance(child)) {
                return clazz.cast(child);
            }
            if (child instanceof ViewGroup) {
                // The child variable is reused to hold the recursive result, which is either a T
                // or null, so the cast below holds.
                child = findByClass((ViewGroup)child, clazz);
                if (child != null) {
                    return (T) child;
                }
            }
        }
        return null;
    }

    /**
     * With a null qualifier this returns the child at index 0, or null when the group is empty.
     */
    public static View findFirst(ViewGroup view, Qualifier qualifier) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (qualifies(qualifier, child)) {
                return child;
            }
            if (child instanceof ViewGroup) {
                child = findFirst((ViewGroup)child, qualifier);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * The search starts at the parent, so the view itself is never returned. It stops at the first
     * qualifying ancestor, or returns null once a parent is missing or is not a ViewGroup.
     */
    public static View getAncestor(View view, Qualifier qualifier) {
        ViewGroup container = getContainingViewGroup(view);
        while (container != null && !qualifies(qualifier, container))
            container = getContainingViewGroup(container);
        return container;
    }

    /**
     * Matches the nearest ancestor whose getId() equals id.
     */
    public static View getAncestorById(View view, final int id) {
        return getAncestor(view, new Qualifier() {
            @Override
            public boolean qualify(View view) {
                return view.getId() == id;
            }
        });
    }

    public static Collection<ViewGroup> getAncestors(View view) {
        return getAncestors(view, (Qualifier)null);
    }

    public static Collection<View> getChildren(ViewGroup view) {
        return getChildren(view, (Qualifier)null);
    }

    /**
     * getParent() returns a ViewParent, which may not be a ViewGroup. Both that case and a
     * detached view yield null, and every upward walk here stops on that null.
     */
    public static ViewGroup getContainingViewGroup(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            return (ViewGroup) view.getParent();
        } else {
            return null;
        }
    }

    public static View getFirstChild(ViewGroup view) {
        // ViewGroup.getChildAt returns null for an out-of-range index, so an empty group gives
        // null.
        return view.getChildAt(0);
    }

    public static View getLastChild(ViewGroup view) {
        // On an empty group the index is -1, which also gives null.
        return view.getChildAt(view.getChildCount() - 1);
    }

    public static View getNextSibling(View view) {
        return getNextSibling(view, (Qualifier)null);
    }

    public static Collection<View> getNextSiblings(View view) {
        return getNextSiblings(view, (Qualifier)null);
    }

    public static View getPreviousSibling(View view) {
        return getPreviousSibling(view, (Qualifier)null);
    }

    public static Collection<View> getPreviousSiblings(View view) {
        return getPreviousSiblings(view, (Qualifier)null);
    }

    public static Collection<View> getSiblings(View view) {
        return getSiblings(view, (Qualifier)null);
    }

    /**
     * A null qualifier accepts every view.
     */
    private static boolean qualifies(Qualifier qualifier, View view) {
        return qualifier == null || qualifier.qualify(view);
    }

    public static Collection<View> findAll(ViewGroup view, Qualifier qualifier) {
        return findAll(view, qualifier, (Collection<View>)null);
    }

    /**
     * A null collection is replaced with a new ArrayList. A supplied collection is appended to,
     * not cleared, so reusing one across calls accumulates results.
     */
    public static Collection<View> findAll(ViewGroup view, Qualifier qualifier, Collection<View> children) {
        if (children == null) {
            children = new ArrayList<>();
        }
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (qualifies(qualifier, child)) {
                children.add(child);
            }
            if (child instanceof ViewGroup) {
                findAll((ViewGroup)child, qualifier, children);
            }
        }
        return children;
    }

    public static Collection<ViewGroup> getAncestors(View view, Qualifier qualifier) {
        return getAncestors(view, qualifier, new ArrayList<ViewGroup>());
    }

    /**
     * Ancestors are added nearest first, ending at the topmost ViewGroup.
     */
    public static Collection<ViewGroup> getAncestors(View view, Qualifier qualifier, Collection<ViewGroup> ancestors) {
        ViewGroup container = getContainingViewGroup(view);
        while (container != null) {
            if (qualifies(qualifier, container)) {
                ancestors.add(container);
            }
            container = getContainingViewGroup(container);
        }
        return ancestors;
    }

    public static Collection<View> getChildren(ViewGroup view, Qualifier qualifier) {
        return getChildren(view, qualifier, new ArrayList<View>());
    }

    /**
     * Looks only at direct children, without recursion.
     */
    public static Collection<View> getChildren(ViewGroup view, Qualifier qualifier, Collection<View> children) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (qualifies(qualifier, child)) {
                children.add(child);
            }
        }
        return children;
    }

    public static View getFirstChild(ViewGroup view, Qualifier qualifier) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (qualifies(qualifier, child)) {
                return child;
            }
        }
        return null;
    }

    public static View getLastChild(ViewGroup view, Qualifier qualifier) {
        // Scans from the last index down, so the highest-index qualifying child wins.
        for (int i = view.getChildCount() - 1; i >= 0; i--) {
            View child = view.getChildAt(i);
            if (qualifies(qualifier, child)) {
                return child;
            }
        }
        return null;
    }

    /**
     * Returns null both when there is no ViewGroup parent and when no later sibling qualifies.
     */
    public static View getNextSibling(View view, Qualifier qualifier) {
        ViewGroup container = getContainingViewGroup(view);
        if (container == null) {
            return null;
        }
        int index = -1;

        // Find this view's index.
        for (int i = 0; i < container.getChildCount(); i++) {
            // The comparison is by identity, not equals().
            if (container.getChildAt(i) == view) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return null;
        }
        // The pre-increment reads the next index. Example: view at index 1 of 4 children checks 2,
        // then 3, and stops when index reaches 3, which equals the count minus 1.
        while (index < container.getChildCount() - 1) {
            View sibling = container.getChildAt(++index);
            if (qualifies(qualifier, sibling)) {
                return sibling;
            }
        }
        return null;
    }

    /**
     * Returns null without a ViewGroup parent, but an empty collection when there are no later
     * qualifying siblings.
     */
    public static Collection<View> getNextSiblings(View view, Qualifier qualifier) {
        ViewGroup container = getContainingViewGroup(view);
        if (container == null) {
            return null;
        }
        Collection<View> siblings = new ArrayList<>();
        boolean lastViewWasTarget = false;
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (lastViewWasTarget && qualifies(qualifier, child)) {
                siblings.add(child);
            }
            // The flag is set after the check above, so the view itself is never added; only
            // children after it are.
            if (child == view) {
                lastViewWasTarget = true;
            }
        }
        return siblings;
    }

    /**
     * Returns null without a ViewGroup parent, when the view is not found among the parent's
     * children, or when no earlier sibling qualifies.
     */
    public static View getPreviousSibling(View view, Qualifier qualifier) {
        ViewGroup container = getContainingViewGroup(view);
        if (container == null) {
            return null;
        }
        int index = -1;

        // Find this view's index.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) == view) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return null;
        }
        while (index > 0) {
            // Reads index - 1, then decrements. Example: view at index 2 checks 1, then 0, and the
            // loop ends once index is 0.
            View sibling = container.getChildAt(index-- - 1);
            if (qualifies(qualifier, sibling)) {
                return sibling;
            }
        }
        return null;
    }

    /**
     * Collected in index order, so the nearest previous sibling comes last.
     */
    public static Collection<View> getPreviousSiblings(View view, Qualifier qualifier) {
        ViewGroup container = getContainingViewGroup(view);
        if (container == null) {
            return null;
        }
        Collection<View> siblings = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            // The scan stops at the view, so only children before it are considered.
            if (child == view) {
                break;
            }
            if (qualifies(qualifier, child)) {
                siblings.add(child);
            }
        }
        return siblings;
    }

    /**
     * Returns null without a ViewGroup parent; otherwise every qualifying child except the view,
     * compared by identity.
     */
    public static Collection<View> getSiblings(View view, Qualifier qualifier) {
        ViewGroup container = getContainingViewGroup(view);
        if (container == null) {
            return null;
        }
        Collection<View> siblings = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if ((child != view) && qualifies(qualifier, child)) {
                siblings.add(child);
            }
        }
        return siblings;
    }

    /**
     * A predicate used to filter views in every search here; passing null instead of an instance
     * matches all views.
     */
    public interface Qualifier {
        boolean qualify(View view);
    }

}
