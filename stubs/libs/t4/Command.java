// Stand-in for the GTM/measurement script command (shrunk in the library). Compile-only: the real library holds it, and no job of the app reaches it.
package t4;

public class Command {
    public int code;
}
