package y

/** A GraphQL answer: the data, or the server's error messages. */
class o_2<T>(val data: T?, val errors: List<String>)
