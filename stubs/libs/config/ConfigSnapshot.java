// Stand-in for firebase-config's ConfigContainer (not served). Compile-only: the real library holds it, and no job of the app reaches it.
package config;

public class ConfigSnapshot {
}
