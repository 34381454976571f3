// Stand-in for transport-runtime's PriorityMapping. Compile-only: the real library holds it, and no job of the app reaches it.
package priority;

public class PriorityMapping {
    public static Object fromValue(int value) {
        return null;
    }
}
