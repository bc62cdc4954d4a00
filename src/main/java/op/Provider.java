/*
 * A one-method supplier whose get() returns an untyped Object.
 */
package op;

public interface Provider {
    Object get();
}
