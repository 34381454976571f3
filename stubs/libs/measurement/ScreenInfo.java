// Stand-in for play-services-measurement's screen record. Compile-only: the real library holds it, and no job of the app reaches it.
package measurement;

public class ScreenInfo {
    public long id;
    public String name, className;
}
