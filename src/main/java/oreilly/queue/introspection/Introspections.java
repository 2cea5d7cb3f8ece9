/*
 * Reaches into non-public members by reflection. invokeMethod calls a method by name and setValue
 * writes a field, each after turning off access checks.
 */
package oreilly.queue.introspection;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Introspections {

  public static void invokeMethod(Object instance, String privateMethod, Object... params)
      throws Exception {
    // The lookup passes no parameter types, so it finds only a no-argument method, and only one
    // declared on the instance's own runtime class.
    Method method = instance.getClass().getDeclaredMethod(privateMethod);
    method.setAccessible(true);
    method.invoke(instance, params);
  }

  public static void setValue(Object instance, String privateField, Object value) throws Exception {
    // getDeclaredField likewise searches the runtime class itself, not its superclasses.
    Field field = instance.getClass().getDeclaredField(privateField);
    field.setAccessible(true);
    field.set(instance, value);
  }
}
