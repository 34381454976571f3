// Stand-in for play-services-base's SignInOptions. Compile-only: the real library holds it, and no job of the app reaches it.
package signin;

public class SignInOptions {
}
