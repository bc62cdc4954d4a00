package y

/** A GraphQL query whose data D is handed to callers as T. */
interface n_2<D : l_2.a_2, T, V : l_2.b> : l_2 {
    fun variables(): V

    fun dataType(): Class<D>

    fun wrapData(data: l_2.a_2?): T?
}
