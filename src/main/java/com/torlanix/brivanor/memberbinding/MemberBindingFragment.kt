/*
 * Shows a phone input and a submit button. Submitting sends the card id from the arguments, the
 * shop id, the repository token and the typed number to bindLocationMember. On return code API0001
 * the server's message is toasted and the screen pops off the back stack; any other code shows
 * that message as the phone field's error.
 */
package com.torlanix.brivanor.memberbinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.memberbinding.MemberBindingLoadingView
import brivanor.setting.MemberSettingRepository
import com.torlanix.R
import com.torlanix.base.views.appcompat.RetrofitActionBarFragment
import com.torlanix.ui.TorlaNixInputView
import config.AppSession
import rxutil.RxHelper

/** Binds the member's card (argument "com.memberzonesetting.memberid") to their store membership, found by mobile number. */
class MemberBindingFragment : RetrofitActionBarFragment() {
    lateinit var loadingDialog: AlertDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.member_binding, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setActionBarTitle(R.string.member_binding_title)
        loadingDialog = AlertDialog.Builder(view.context).setView(ProgressBar(view.context)).setCancelable(false).create()
        val phone = view.findViewById<TorlaNixInputView>(R.id.member_binding_phone)
        // A new repository and request are made on every tap, so repeated taps send repeated
        // requests.
        view.findViewById<View>(R.id.member_binding_submit).setOnClickListener {
            MemberBindingLoadingView(this).showLoading()
            val repository = MemberSettingRepository()
            // requireArguments throws when there are no arguments; a missing id key reads as 0.
            val cardId = requireArguments().getLong("com.memberzonesetting.memberid")
            val request = repository.service.bindLocationMember(AppSession.shopId(), repository.token(), cardId, phone.inputView.realText.toString())
            // addDisposable ties the subscription to the fragment; the loading dialog is dismissed
            // on both success and error.
            addDisposable(RxHelper.applySchedulers(request).subscribe({
                loadingDialog.dismiss()
                if (it.ReturnCode == "API0001") {
                    Toast.makeText(view.context, it.Message, Toast.LENGTH_LONG).show()
                    parentFragmentManager.popBackStack()
                } else {
                    phone.setErrorMsg(it.Message)
                    phone.showError()
                }
            }, { loadingDialog.dismiss() }))
        }
    }
}
