/*
 * Copies values between two objects by reflection. Each public method declared on the source class
 * whose name fits the getter pattern is paired with a public set method on the destination that
 * takes the getter's return type, and the getter's result is passed to that setter. A pair whose
 * invocation fails is skipped and the loop continues, so a copy can end partly done.
 */
package oreilly.queue.introspection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Copies state between objects by pairing public getters of the source with matching setters
 * of the destination.
 */
public class Copier {
  private static final String GETTER_EXPRESSION = "(get)([A-Z]\\w+)";
  private static final String SETTER_EXPRESSION = "(set)([A-Z]\\w+)";
  private static final String SETTER_REPLACE_EXPRESSION = "set$2";

  private static final Pattern GETTER_PATTERN = Pattern.compile(GETTER_EXPRESSION);
  private static final Pattern SETTER_PATTERN = Pattern.compile(SETTER_EXPRESSION);

  public static void copy(Object source, Object destination) {
    copy(source, destination, null, null);
  }

  /**
   * The filters compare full getter names, not field names. A non-null includeFields admits only
   * the names it contains, so an empty set copies nothing, and excludeFields then removes names.
   * For example, includeFields {"getTitle"} copies only through setTitle.
   */
  public static void copy(Object source, Object destination, Set<String> includeFields, Set<String> excludeFields) {

    // getDeclaredMethods lists only methods declared on the source's own class, so getters
    // inherited from a superclass are not visited.
    for (final var getMethod : source.getClass().getDeclaredMethods()) {
      var getMethodName = getMethod.getName();

      if (includeFields != null && !includeFields.contains(getMethodName)) {
        continue;
      }

      if (excludeFields != null && excludeFields.contains(getMethodName)) {
        continue;
      }

      if (!Modifier.isPublic(getMethod.getModifiers())) {
        continue;
      }

      if (!isGetter(getMethod)) {
        continue;
      }

      final var setMethod = getSetterForGetter(destination, getMethod);
      if (Objects.nonNull(setMethod)) {
        try {
          setMethod.invoke(destination, getMethod.invoke(source));
        } catch (IllegalAccessException | InvocationTargetException e) {
          // Values that cannot be copied are skipped.
        }
      }
    }
  }

  public static Method getSetterForGetter(Object destination, Method getter) {
    final var setterName = getSetterNameFromGetterName(getter.getName());
    try {
      // getMethod finds public methods, including inherited ones, but needs an exact parameter
      // type. A getter returning int matches setCount(int) but not setCount(Integer).
      return destination.getClass().getMethod(setterName, getter.getReturnType());
    } catch (NoSuchMethodException ignored) {
      return null;
    }
  }

  public static String getSetterNameFromGetterName(String getterName) {
    // Swaps the get prefix for set and keeps the rest, so getTitle becomes setTitle. copy only
    // passes names that already fully matched the getter pattern.
    return getterName.replaceFirst(GETTER_EXPRESSION, SETTER_REPLACE_EXPRESSION);
  }

  public static boolean isGetter(Method method) {
    return isGetter(method.getName());
  }

  public static boolean isSetter(Method method) {
    return isSetter(method.getName());
  }

  public static boolean isGetter(String method) {
    // matches() requires the whole name to fit: "get", one uppercase letter, then at least one
    // word character. So getId qualifies, while getX, get and isActive do not.
    return GETTER_PATTERN.matcher(method).matches();
  }

  public static boolean isSetter(String method) {
    return SETTER_PATTERN.matcher(method).matches();
  }
}
