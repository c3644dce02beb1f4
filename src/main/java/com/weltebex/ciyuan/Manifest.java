/*
 * Exposes one custom permission name as a string constant inside a nested class.
 */
package com.weltebex.ciyuan;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.weltebex.ciyuan"
                + ".permission.JPUSH_MESSAGE";
    }
}
