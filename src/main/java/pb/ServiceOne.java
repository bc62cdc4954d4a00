/*
 * An empty class with no members; it only provides a distinct type.
 */
package pb;

public class ServiceOne {
}
