/*
 * Returns an iterator over a Java class's annotations, as reported by the Kotlin reflection object
 * for that class.
 */
package app.reflect;

import java.util.Iterator;

import kotlin.jvm.internal.Reflection;

public final class AnnotationsUtil {

    public static Iterator getClassAnnotations(Class clazz) {
        return (Reflection.getOrCreateKotlinClass(clazz)).getAnnotations().iterator();
    }
}
