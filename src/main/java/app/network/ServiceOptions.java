/*
 * Declares a class with no fields or methods, so it holds no options.
 */
package app.network;

public class ServiceOptions {
}
