// Stand-in for the Task of play-services-tasks (com.google.android.gms.tasks.Task), shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package a5;

public abstract class i_2 {
    public abstract Object k();

    public abstract i_2 h(java.util.concurrent.Executor executor, a_2 continuation);
}
