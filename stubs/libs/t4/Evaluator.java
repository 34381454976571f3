// Stand-in for the GTM/measurement script evaluator (shrunk in the library). Compile-only: the real library holds it, and no job of the app reaches it.
package t4;

public class Evaluator {
    public java.util.List<Command> commands;

    public Value evaluate(String name, ScriptState state, java.util.List<Value> args) {
        return null;
    }
}
