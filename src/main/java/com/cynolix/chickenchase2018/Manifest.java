/*
 * Holds the app-specific permission name as a compile-time string constant.
 */
package com.cynolix.chickenchase2018;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.cynolix.chickenchase2018.permission.C2D_MESSAGE";
    }
}
