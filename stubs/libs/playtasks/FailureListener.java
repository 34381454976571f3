// Stand-in for Play Core 1.x's OnFailureListener. Compile-only: the real library holds it, and no job of the app reaches it.
package playtasks;

public interface FailureListener {
    void onFailure(Exception error);
}
