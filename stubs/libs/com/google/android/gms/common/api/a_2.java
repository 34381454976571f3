// Stand-in for play-services-base's Api, shrunk name, with its AbstractClientBuilder. Compile-only: the real library holds it, and no job of the app reaches it.
package com.google.android.gms.common.api;

public class a_2 {
    public static class a_3<C, O> {
    }
}
