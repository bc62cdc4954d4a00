/*
 * GraphQL query for a category's smart tags: the query text, its single variable, and the response
 * classes Data, SmartTags and Tag, with wrapData narrowing the parsed data.
 */
package com.torlanix.graphql.api

import y.GraphQlOperation
import y.GraphQlQuery

/** The smart tags of a category: each tag's name and the tag keys its tag category lists. */
class Android_smartTagDataQuery(private val categoryId: Int) :
    GraphQlQuery<Android_smartTagDataQuery.Data, Android_smartTagDataQuery.Data, Android_smartTagDataQuery.Variables> {
    /**
     * The escaped \$ keeps Kotlin from reading $categoryId as a string template.
     */
    override fun queryDocument() = "query Android_smartTagData(\$categoryId: Int) { smartTags(categoryId: \$categoryId) { tags { name keys } } }"

    override fun variables() = Variables(categoryId)

    override fun dataType() = Data::class.java

    /**
     * Null stays null; any other Data type throws ClassCastException.
     */
    override fun wrapData(data: GraphQlOperation.Data?) = data as Data?

    class Variables(val categoryId: Int) : GraphQlOperation.Variables {
        // The key must match the $categoryId variable in the query text.
        override fun valueMap() = mapOf("categoryId" to categoryId)
    }

    class Data : GraphQlOperation.Data {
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
