// Stand-in for Glide's EngineJob (com.bumptech.glide.load.engine), shrunk name. Compile-only: the real library holds it, and no job of the app reaches it.
package e2;

public class m_2<R> {
}
