package com.torlanix.views

import android.content.Context
import android.util.AttributeSet
import app.context.WalletPageClickListener
import com.google.android.material.bottomnavigation.BottomNavigationView

class NyBottomNavigationView(context: Context, attrs: AttributeSet?) : BottomNavigationView(context, attrs) {
    var walletPageClickListener: WalletPageClickListener? = null
        private set

    fun setOnWalletPageClickListener(listener: WalletPageClickListener) {
        walletPageClickListener = listener
    }
}
