/*
 * An immutable pair of a string id and a name.
 */
package com.torlanix.data.model.cms.model.data

class CmsPickItem(val id: String, val name: String)
