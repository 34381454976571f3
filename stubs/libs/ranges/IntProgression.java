// Stand-in for kotlin-stdlib's kotlin.ranges.IntProgression with its fields. Compile-only: the real library holds it, and no job of the app reaches it.
package ranges;

public class IntProgression {
    public final int first, last, step;

    public IntProgression(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }
}
