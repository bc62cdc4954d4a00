package ih

/** Routes to product pages (t3.toSalePage). */
object SalePageRoutes
