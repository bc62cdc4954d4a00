package j4

import com.torlanix.nineyirouter.RouteMeta
import s3.MetaRouter

object SchemeRouter {
    fun goToShoppingCart() = MetaRouter(RouteMeta("com.torlanix.base.router.args.ShoppingCartActivity"))
}
