/*
 * Marks a field with the JSON key that the generated adapter's switch matches before calling that
 * field's setter.
 */
package oreilly.queue.adaptergenerator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SerializedName {
    String value();
}
