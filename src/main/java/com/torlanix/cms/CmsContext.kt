/*
 * An empty class with no members or state.
 */
package com.torlanix.cms

class CmsContext
