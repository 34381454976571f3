// Stand-in for firebase-config's ConfigFetchHandler (not served), shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package com.google.firebase.remoteconfig.internal;

public class a_2 {
    public static class a_3 {
    }
}
