package oreilly.queue.binding.spatula;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Simple binding of android view click to a method or field, identified by the view id given as value.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface OnClick {
    // Resource id of the view whose clicks go to the annotated method or field.
    int value();
}
