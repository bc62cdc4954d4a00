/*
 * dataType tells GraphQlClient which class to parse the reply's data into, and wrapData turns that
 * data, or null, into the caller's type.
 */
package y

/** A GraphQL query whose data D is handed to callers as T. */
interface GraphQlQuery<D : GraphQlOperation.Data, T, V : GraphQlOperation.Variables> : GraphQlOperation {
    fun variables(): V

    fun dataType(): Class<D>

    fun wrapData(data: GraphQlOperation.Data?): T?
}
