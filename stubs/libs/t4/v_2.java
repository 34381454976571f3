// Stand-in for a GTM/measurement script evaluator family, shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package t4;

public class v_2 extends Evaluator {
    public v_2(int kind) {
    }
}
