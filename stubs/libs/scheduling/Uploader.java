// Stand-in for transport-runtime's Uploader. Compile-only: the real library holds it, and no job of the app reaches it.
package scheduling;

public class Uploader {
    public persistence.EventStore store;
}
