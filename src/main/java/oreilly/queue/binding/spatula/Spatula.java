/*
 * Walks the target's class and each superclass, stopping before Object, and reads annotations by
 * reflection. A @BindView field receives the view with its id, an @OnClick field's listener is
 * attached to the view with its id, and an @OnClick method is called when that view is clicked.
 * Ids are looked up under root, so binding works only once root holds its views.
 */
package oreilly.queue.binding.spatula;

import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Binds the {@link BindView} fields and {@link OnClick} methods of a target, its superclasses
 * included, to the views found under a root view by their ids.
 */
public final class Spatula {

    /**
     * No instances; everything is reached through the static bind methods.
     */
    private Spatula() {
    }

    /**
     * Binds a view to the views it holds.
     */
    public static void bind(View target) {
        bind(target, target);
    }

    public static void bind(Object target, View root) {
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                BindView bindView = field.getAnnotation(BindView.class);
                // A missing view sets the field to null; fields of the class itself are filled
                // before those of its superclasses.
                if (bindView != null) {
                    set(field, target, root.findViewById(bindView.value()));
                }
                OnClick onClick = field.getAnnotation(OnClick.class);
                // If the id is not found under root, no listener is set and nothing is reported.
                View clicked = onClick == null ? null : root.findViewById(onClick.value());
                if (clicked != null) {
                    field.setAccessible(true);
                    try {
                        // The field is read at bind time, so it must already hold its listener; a
                        // value that is not a View.OnClickListener throws ClassCastException here.
                        clicked.setOnClickListener((View.OnClickListener) field.get(target));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            for (Method method : type.getDeclaredMethods()) {
                OnClick onClick = method.getAnnotation(OnClick.class);
                View clicked = onClick == null ? null : root.findViewById(onClick.value());
                if (clicked != null) {
                    method.setAccessible(true);
                    // The method is found once, here, and on each click it is called with the
                    // clicked view.
                    clicked.setOnClickListener(v -> invoke(method, target, v));
                }
            }
        }
    }

    private static void set(Field field, Object target, View view) {
        field.setAccessible(true);
        try {
            field.set(target, view);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void invoke(Method method, Object target, View view) {
        try {
            // A method with no parameters is called without the view; any other method is passed
            // the view as its only argument.
            if (method.getParameterTypes().length == 0) {
                method.invoke(target);
            } else {
                method.invoke(target, view);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // Unchecked exceptions from the handler reach the caller unchanged; checked ones are
            // wrapped in IllegalStateException.
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        }
    }
}
