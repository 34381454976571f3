// Stand-in for an R8 overload marker class (shrunk name a_2 in android.support.v4.media) that only tells TaskRunnable's success-continuation constructor apart. Compile-only: the real library holds it, and no job of the app reaches it.
package task;

public class OverloadMarker {
}
