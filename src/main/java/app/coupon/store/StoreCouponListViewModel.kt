/*
 * ViewModel holding a repository and a coupon list LiveData that starts with no value.
 */
package app.coupon.store

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torlanix.data.model.php.PhpCouponList
import repository.StoreCouponRepository

class StoreCouponListViewModel(val repository: StoreCouponRepository) : ViewModel() {
    val couponList = MutableLiveData<PhpCouponList>()
}
