/*
 * Reflection helpers that load classes by name, create instances through no-argument or chosen
 * constructors, call a getInstance factory, invoke methods and map Column-annotated fields.
 * Checked reflection exceptions are rethrown as InstantiationRTException, so callers only handle
 * that unchecked type. getClassMethod is the exception: it logs a missing method and returns null,
 * and getSingletonInstance relies on that null to try a second signature.
 */
package org.valrotor.baselib.conf;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.valrotor.baselib.annotation.Column;
import org.valrotor.baselib.exceptions.InstantiationRTException;
import org.valrotor.baselib.logging.AppLogger;

public class InstantiationHelper {

    /**
     * Tries a public no-argument getInstance first and falls back to getInstance(Context) only if
     * that is absent. Returns null when neither exists. The Class object is passed as the target,
     * which Method.invoke ignores for static methods.
     */
    public static Object getSingletonInstance(String className, Context context) {
        Object object = null;
        Class<?> objectClass = getClassObject(className);
        // getMethod finds only public methods, including inherited ones.
        Method method = getClassMethod(objectClass, "getInstance");
        if(method != null) {
            object = invokeMethod(method, objectClass);
        }
        else {
            method = getClassMethod(objectClass, "getInstance", Context.class);
            if(method != null) {
                object = invokeMethod(method, objectClass, context);
            }
        }
        return object;
    }

    @SuppressWarnings("unchecked")
    public static Object instantiateClassName(String className) {
        Class<?> objectClass = getClassObject(className);
        return instantiateClass(objectClass);
    }

    /**
     * Reuses currentObject only when its runtime class equals classToInstantiate exactly. A null
     * object, a subclass instance or any other class is replaced by a new instance.
     */
    public static <T> T instantiateClassIfNecessary(T currentObject, Class<? extends T> classToInstantiate) {
        if(currentObject == null) {
            return instantiateClass(classToInstantiate);
        }
        else if(currentObject.getClass().equals(classToInstantiate)) {
            return currentObject;
        }
        else {
            return instantiateClass(classToInstantiate);
        }
    }

    /**
     * Same reuse rule as the overload above, but a new instance is built through the constructor
     * matching constructorClasses.
     */
    public static <T> T instantiateClassIfNecessary(T currentObject, Class<? extends T> classToInstantiate, Class<?>[] constructorClasses, Object[] constructorParameters) {
        if(currentObject == null) {
            return instantiateClassWithConstructorParameters(classToInstantiate, constructorClasses, constructorParameters);
        }
        else if(currentObject.getClass().equals(classToInstantiate)) {
            return currentObject;
        }
        else {
            return instantiateClassWithConstructorParameters(classToInstantiate, constructorClasses, constructorParameters);
        }
    }


    /**
     * constructorClasses selects a public constructor by its exact parameter types, and
     * constructorParameters must line up with them in the same order. An exception thrown inside
     * the constructor arrives wrapped in InvocationTargetException and is wrapped again here.
     */
    public static <T> T instantiateClassWithConstructorParameters(Class<? extends T> classToInstantiate, Class<?>[] constructorClasses, Object[] constructorParameters) {
        T classToInstantiateInstance = null;

        try {
            Constructor<? extends T> constructor = classToInstantiate.getConstructor(constructorClasses);
            classToInstantiateInstance = constructor.newInstance(constructorParameters);
        } catch (NoSuchMethodException e) {
            throw new InstantiationRTException("No such method: " + classToInstantiate.getName(), e);
        } catch (InstantiationException e) {
            throw new InstantiationRTException("Could not instantiate class: " + classToInstantiate.getName(), e);
        } catch (IllegalAccessException e) {
            throw new InstantiationRTException("Illegal access: " + classToInstantiate.getName(), e);
        } catch (InvocationTargetException e) {
            throw new InstantiationRTException("Exception during instantiation: " + classToInstantiate.getName(), e);
        }

        return classToInstantiateInstance;
    }

    /**
     * Class.newInstance needs an accessible no-argument constructor. A null class is rejected
     * before any reflection is attempted.
     */
    public static <T> T instantiateClass(Class<? extends T> classToInstantiate) {
        if(classToInstantiate == null)
            throw new IllegalArgumentException("Class to instantiate cannot be null");
        try {
            return classToInstantiate.newInstance();
        } catch (IllegalAccessException e) {
            throw new InstantiationRTException("Illegal access: " + e.getMessage(), e);
        } catch (InstantiationException e) {
            throw new InstantiationRTException("Could not instantiate class: " + e.getMessage(), e);
        }
    }

    /**
     * objectToInvoke is ignored for static methods. An exception thrown by the called method
     * arrives as InvocationTargetException and is rewrapped.
     */
    public static Object invokeMethod(Method method, Object objectToInvoke, Object...params) {

        try {
            return method.invoke(objectToInvoke, params);
        } catch (IllegalAccessException e) {
            throw new InstantiationRTException("Illegal access " + method.getName(), e);
        } catch (InvocationTargetException e) {
            throw new InstantiationRTException("Invokation exception: " + method.getName(), e);
        }
    }

    private static Method getClassMethod(Class<?> classObject, String methodName, Class<?>... parameters) {
        Method method = null;
        try {
            method = classObject.getMethod(methodName, parameters);

        } catch (NoSuchMethodException e) {
            // A missing method is reported as null rather than thrown.
            AppLogger.logDebug("Could not find method " + methodName + " on class " + classObject.getName());
        }
        return method;
    }

    private static Class<?> getClassObject(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new InstantiationRTException("Class not found: " + className, e);
        }
    }

    /**
     * Walks from clazz through each superclass up to Object, adding every field annotated with
     * Column under the annotation's name. Subclass fields are put first, so a superclass field
     * with the same name replaces them. Example: if Child and Parent both map "title", the map
     * ends up holding Parent's field.
     */
    public static <T> void getColumnMapping(Map<String, Field> columnMap, Class<T> clazz) {
        for(Field field : clazz.getDeclaredFields()) {
            Column annotationColumn = field.getAnnotation(Column.class);
            if(annotationColumn != null) {
                // Makes private fields writable for the later setField calls.
                field.setAccessible(true);
                columnMap.put(annotationColumn.name(), field);
            }
        }
        if(clazz.getSuperclass() != null) {
            getColumnMapping(columnMap, clazz.getSuperclass());
        }
    }

    public static void setField(Field fieldToSet, Object objectToSet, Object valueToSet) {
        try {
            // A value of the wrong type makes Field.set throw IllegalArgumentException, which is
            // not caught here.
            fieldToSet.set(objectToSet, valueToSet);
        } catch (IllegalAccessException e) {
            throw new InstantiationRTException("Cannot set field " + fieldToSet.getName(), e);
        }
    }
}
