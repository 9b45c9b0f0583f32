/*
 * Copies bean properties between objects of possibly different classes by reflection, pairing
 * public getX methods on the source with public setX methods on the target.
 */
package com.zenreno.android.money.util;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class BeanCopier {

    /**
     * Copies each getter's value of source into the target's setter of the same property name and
     * type; properties without such a pair are left alone.
     */
    public static void copyProperties(Object source, Object target) {
        for (Method getter : source.getClass().getMethods()) {
            String name = getter.getName();
            if (!name.startsWith("get") || name.equals("getClass") || getter.getParameterTypes().length != 0
                    || Modifier.isStatic(getter.getModifiers())) {
                continue;
            }
            try {
                // The setter must take exactly the getter's return type: getAge returning int
                // matches setAge(int) but not setAge(Integer).
                Method setter = target.getClass().getMethod("set" + name.substring(3), getter.getReturnType());
                setter.invoke(target, getter.invoke(source));
            } catch (NoSuchMethodException e) {
                // the target has no such property
            } catch (ReflectiveOperationException e) {
                // A getter or setter that throws or cannot be accessed stops the copy partway;
                // properties copied so far stay on the target.
                throw new IllegalStateException(e);
            }
        }
    }
}
