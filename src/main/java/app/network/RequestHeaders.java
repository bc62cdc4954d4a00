/*
 * Declares a class with no members, so instances carry no state.
 */
package app.network;

public class RequestHeaders {
}
