// Stand-in for play-services-basement's BaseGmsClient, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package com.google.android.gms.common.internal;

public class a_2 {
    public void p() {
    }
}
