/*
 * Holds one coupon tab index as LiveData; observers get nothing until it is first set.
 */
package main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State the screen's parts share: the coupon tab whose "more coupons" was tapped. */
class MainViewModel : ViewModel() {
    val moreCouponTab = MutableLiveData<Int>()
}
