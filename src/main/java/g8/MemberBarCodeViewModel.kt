/*
 * Holds the member code and its bar code image for the bar code dialog. The factory seeds
 * barcodeData from the dialog's arguments. refreshMemberCode then asks the repository, which
 * fetches the code from the member zone API and saves it through MemberHelper. Both values are
 * then published together.
 */
package g8

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import barcode.BarcodeTask
import com.google.zxing.BarcodeFormat
import logging.Logger

/** The member code (memberCardData) and its bar code (barcodeData), fetched anew by refreshMemberCode. */
class MemberBarCodeViewModel(private val repository: MemberBarCodeRepository) : ViewModel() {
    val barcodeData = MutableLiveData<Bitmap?>()
    val memberCardData = MutableLiveData<String>()

    /**
     * Sets LiveData values directly, so it must resume on the main thread.
     */
    suspend fun refreshMemberCode(showLoadingHint: Boolean) {
        // A failure is logged and treated like no code. A null or empty result returns early and
        // leaves the previous values in place.
        val code = runCatching { repository.memberCode() }.onFailure(Logger::log).getOrNull()
        if (code.isNullOrEmpty()) return
        memberCardData.value = code
        barcodeData.value = barcode(code)
    }

    companion object {
        /** [code] as a Code 128 bar code; null for no code. */
        fun barcode(code: String): Bitmap? {
            if (code.isEmpty()) return null
            // Encoded at 600 by 160 pixels.
            return BarcodeTask.encode(code, BarcodeFormat.CODE_128, 600, 160)
        }
    }
}

class MemberBarCodeRepository(private val apiClient: om.ApiClient) {
    /**
     * Data is null when the response carries no code, and only a non-null code is saved.
     */
    suspend fun memberCode() = apiClient.memberZone.getMemberCode(apiClient.accessToken).Data?.also { app.member.MemberHelper(app.context.AppContextHolder.context).saveBarCode(it) }
}

class MemberBarCodeViewModelFactory(private val repository: MemberBarCodeRepository) : ViewModelProvider.Factory {
    /** Starts with the bar code of the member code that the dialog opens with (its argument com.torlanix.extra.member.code). */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras) = MemberBarCodeViewModel(repository).apply {
        // Missing arguments or a missing key leave barcodeData unset until a refresh.
        extras[DEFAULT_ARGS_KEY]?.getCharSequence("com.torlanix.extra.member.code")?.let { barcodeData.value = MemberBarCodeViewModel.barcode(it.toString()) }
    } as T
}
