package y

/** A GraphQL answer: the data, or the server's error messages. */
class GraphQlResponse<T>(val data: T?, val errors: List<String>)
