/*
 * Reads one boolean system property by reflection to tell whether this is a test build.
 */
package com.evnelia.color.pixel.digit.utils;

public class ReflectUtils {

    /**
     * True only in a test build: the system property debug.evnelia.test, read through
     * android.os.SystemProperties, which apps reach by reflection. False when unset or on failure.
     */
    public static boolean isTest() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            // The hidden class's getBoolean is static, hence the null receiver; the result comes
            // back boxed and the cast unboxes it.
            return (Boolean) properties.getMethod("getBoolean", String.class, boolean.class)
                    .invoke(null, "debug.evnelia.test", false);
        } catch (Exception e) {
            // A missing class or method and a refused call are caught alike, so any failure counts
            // as not a test build.
            return false;
        }
    }
}
