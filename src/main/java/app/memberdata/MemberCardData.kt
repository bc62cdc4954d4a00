/*
 * Gives the member card model a second name; both are one type.
 */
package app.memberdata

typealias MemberCardData = app.brivanor.model.MemberCardItem
