/*
 * Types the events a member card sends to its screen; CardPhotoAction is the only kind shown, and
 * MemberEvent is another name for the same sealed type.
 */
package com.torlanix.brivanor.v3

/** What the member chose on the small member card. */
sealed interface MemberCardSelection

typealias MemberEvent = MemberCardSelection

/** The photo menu's choices. */
enum class CardPhotoAction : MemberCardSelection { Delete, Camera, Gallery }
