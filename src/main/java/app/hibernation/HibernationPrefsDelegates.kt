/*
 * Declares HibernationPrefsDelegates, an empty class with no members.
 */
package app.hibernation

class HibernationPrefsDelegates
