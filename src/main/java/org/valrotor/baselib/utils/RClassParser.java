package org.valrotor.baselib.utils;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class RClassParser {

    /**
     * Maps every drawable field name of the app's generated R class to its resource id using
     * reflection.
     */
    public static Map<String, Integer> parseDrawable(Context pContext) throws ClassNotFoundException, IllegalAccessException {
        Class<?> rClass = getRClass(pContext);
        // Null when R has no nested "drawable" class; getMappedResources then throws
        // NullPointerException.
        Class<?> drawableClass = getRSubClass(rClass, "drawable");
        return getMappedResources(drawableClass);
    }

    private static Map<String, Integer> getMappedResources(Class<?> pDrawableClass) throws IllegalAccessException {
        Map<String, Integer> mappedResources = new HashMap<>();
        // getFields sees only public fields. Each one must be static, since get(null) has no
        // instance, and must hold an Integer, or the whole parse fails.
        Field[] fields = pDrawableClass.getFields();
        for(Field currField : fields) {
            String fieldName = currField.getName();
            Object value = currField.get(null);
            if(value instanceof Integer) {
                mappedResources.put(fieldName, (Integer)value);
            }
            else {
                throw new IllegalStateException("Unknown resource identifier: "+value);
            }
        }
        return mappedResources;
    }

    private static Class<?> getRSubClass(Class<?> pRClass, String pClassName) {
        Class<?>[] classes = pRClass.getClasses();
        for(Class<?> aktClass : classes) {
            if(aktClass.getSimpleName().equals(pClassName)) {
                return aktClass;
            }
        }

        return null;
    }

    private static Class<?> getRClass(Context pContext) throws ClassNotFoundException {
        // Most of the time this class is this one:
        //  <namespace-of-app>.R
        String className = determineClassName(pContext, 0, "R");
        Class<?> rClass;
        try {
            rClass = Class.forName(className);
        }
        catch(Exception e) {
            // e.g. for standalone libraries or modules the class name is determined by all except the last part of the package name
            //  <namespace-without-modulename>.R
            className = determineClassName(pContext, 1, "R");
            // Only reached if the first lookup failed; a ClassNotFoundException here goes to the
            // caller.
            rClass = Class.forName(className);
        }
        return rClass;
    }

    /**
     * Determines the name of the class for a given {@code baseName}, depending on a level
     *
     * @param pContext The context
     * @param pLevel Specifies the level of the class. level 0 means the base level, so no trimming of the package name.
     *               The level specifies how much of the package field should be truncated.
     * @param pBaseName The base name of the class
     * @return The name of the base class concatenated to the package name
     */
    private static String determineClassName(Context pContext, int pLevel, String pBaseName) {
        String packageName = pContext.getPackageName();
        // Level 1 drops the last package segment: "org.example.app" gives "org.example.R". A
        // package without a dot stays whole.
        if(pLevel > 0) {
            int levelSearch = 0;
            int lastIndexOf = packageName.lastIndexOf('.');
            while(levelSearch++ < pLevel) {
                if(lastIndexOf > -1) {
                    packageName = packageName.substring(0, lastIndexOf);
                }
            }
        }

        return packageName + "." + pBaseName;
    }
}
