// Stand-in for play-services-basement's Preconditions, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package com.google.android.gms.common.internal;

public class d_2 {
    public static String e(String value) {
        return value;
    }
}
