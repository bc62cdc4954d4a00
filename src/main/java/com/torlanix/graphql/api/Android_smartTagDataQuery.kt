package com.torlanix.graphql.api

import y.l_2
import y.n_2

/** The smart tags of a category: each tag's name and the tag keys its tag category lists. */
class Android_smartTagDataQuery(private val categoryId: Int) :
    n_2<Android_smartTagDataQuery.Data, Android_smartTagDataQuery.Data, Android_smartTagDataQuery.Variables> {
    override fun queryDocument() = "query Android_smartTagData(\$categoryId: Int) { smartTags(categoryId: \$categoryId) { tags { name keys } } }"

    override fun variables() = Variables(categoryId)

    override fun dataType() = Data::class.java

    override fun wrapData(data: l_2.a_2?) = data as Data?

    class Variables(val categoryId: Int) : l_2.b {
        override fun valueMap() = mapOf("categoryId" to categoryId)
    }

    class Data : l_2.a_2 {
        var smartTags: List<SmartTags>? = null
    }

    class SmartTags {
        var tags: List<Tag>? = null
    }

    class Tag {
        var name: String? = null
        var keys: List<String>? = null
    }
}
