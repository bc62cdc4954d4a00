/*
 * Declares no members, so any type can implement it without adding methods.
 */
package app.injection;

public interface AppComponent {
}
