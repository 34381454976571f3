// Stand-in for Play Core asset-delivery's extraction handler. Compile-only: the real library holds it, and no job of the app reaches it.
package packs;

public class ExtractionHandler {
}
