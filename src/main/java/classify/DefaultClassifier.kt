/*
 * A class with no members or behavior of its own.
 */
package classify

class DefaultClassifier
