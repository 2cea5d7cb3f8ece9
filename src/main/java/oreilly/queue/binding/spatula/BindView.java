package oreilly.queue.binding.spatula;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Simple binding of android view to a field, identified by the view id given as value.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindView {
    /**
     * Resource id of the view to bind; the annotated field receives that view at runtime.
     */
    int value();
}
