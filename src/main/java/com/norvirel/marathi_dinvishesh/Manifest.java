/*
 * Holds the custom permission name as a compile-time string constant.
 */
package com.norvirel.marathi_dinvishesh;

public final class Manifest {
    public static final class permission {

        public static final String C2D_MESSAGE="com.norvirel.marathi_dinvishesh.permission.C2D_MESSAGE";
    }
}
