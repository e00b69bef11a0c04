/*
 * Reflection helpers. One instantiates the class bound to a type argument of an object's generic
 * superclass, and the other loads a class by name. Each returns null on the exceptions it catches.
 */
package com.daldevel.sthealth.util;


import java.lang.reflect.ParameterizedType;

public class ReflectUtil {

    /**
     * 创建泛型类
     * @param o 泛型类对象
     * @param position 泛型位置
     * @param <T> 泛型
     * @return 泛型对象
     */
    public static <T> T createTypeArgInstance(Object o, int position) {
        T entity = null;

        try {
            // This needs o's class to directly extend a parameterized type with a concrete class
            // argument that has an accessible no-arg constructor. Example: for class A extends
            // Base<User>, position 0 gives new User(). A position out of range throws
            // ArrayIndexOutOfBoundsException, which is not caught.
            entity = ((Class<T>) ((ParameterizedType) o.getClass().getGenericSuperclass()).getActualTypeArguments()[position]).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        return entity;
    }

    /**
     * 载入Class
     *
     * @param className 类名
     * @return Class
     */
    public static Class<?> loadClass(String className) {
        Class<?> clazz = null;

        try {
            // Class.forName uses the caller's class loader and initializes the class.
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return clazz;
    }
}
