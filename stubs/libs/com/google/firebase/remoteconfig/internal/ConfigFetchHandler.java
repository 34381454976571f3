// Stand-in for firebase-config's ConfigFetchHandler (not served), with its FetchResponse. Compile-only: the real library holds it, and no job of the app reaches it.
package com.google.firebase.remoteconfig.internal;

public class ConfigFetchHandler {
    public static class FetchResponse {
    }
}
