// Stand-in for Glide's package-private EngineJob (com.bumptech.glide.load.engine). Compile-only: the real library holds it, and no job of the app reaches it.
package engine;

public class EngineJob<R> {
}
