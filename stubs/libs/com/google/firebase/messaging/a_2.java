// Stand-in for firebase-messaging's service-start helper (package-private), shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package com.google.firebase.messaging;

public class a_2 {
    public static Object b;

    public static com.google.android.gms.tasks.Task a(android.content.Context context, android.content.Intent intent) {
        return null;
    }
}
