/*
 * An empty type with no members or state.
 */
package errors

class ErrorInfo
