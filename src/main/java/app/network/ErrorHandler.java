/*
 * Declares an interface with no members, so implementers provide nothing.
 */
package app.network;

public interface ErrorHandler {
}
