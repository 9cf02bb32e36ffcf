/*
 * Exposes the app's own permission name as a compile-time constant.
 */
package com.norvizo.android;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.norvizo.android.permission.C2D_MESSAGE";
    }
}
