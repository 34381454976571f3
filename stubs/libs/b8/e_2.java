// Stand-in for firebase-messaging's broadcast receiver hook, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package b8;

public interface e_2 {
    void a(android.content.Intent intent);
}
