package notifyfilter

/** Who a frontend message is for: every shop's users or this shop's. */
enum class NotifyFilterType { AllAct, ShopAct }
