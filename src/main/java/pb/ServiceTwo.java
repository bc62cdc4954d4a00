/*
 * An empty class with no members, serving only as a distinct type.
 */
package pb;

public class ServiceTwo {
}
