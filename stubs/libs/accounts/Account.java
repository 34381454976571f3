// Stand-in for play-services-base's sign-in account. Compile-only: the real library holds it, and no job of the app reaches it.
package accounts;

public class Account {
}
