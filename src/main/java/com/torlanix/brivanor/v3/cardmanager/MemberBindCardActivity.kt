/*
 * Runs the card-binding steps in one content frame, driven by two view models scoped to this
 * activity. MemberBindCardViewModel reports whether loading worked, sends toast messages and
 * starts the forgotten-card path. ForgetCardViewModel's step picks the verify screen or the bind
 * screen. show() adds each screen over the last, and from the second screen on it also uses the
 * back stack, so Back returns one step.
 */
package com.torlanix.brivanor.v3.cardmanager

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.context.IdRes
import app.context.LayoutRes
import app.context.StringRes
import app.dialog.ToastUtils
import com.torlanix.brivanor.v3.cardmanager.forgetcard.ForgetCardViewModel
import com.torlanix.brivanor.v3.cardmanager.forgetcard.ForgetMemberCardFragment
import com.torlanix.brivanor.v3.cardmanager.forgetcard.ForgottenMemberCardBindFragment
import com.torlanix.brivanor.v3.cardmanager.forgetcard.VerifyCodeFragment
import membercard.manager.ActionBarHost
import membercard.manager.MemberBindCardViewModel

/**
 * Binds a member card (route ...args.MemberBindCard): by its code, or for a forgotten code, by a
 * verify code sent to the member's cellphone, then a card the shop lists. Each step goes over the last.
 */
class MemberBindCardActivity : AppCompatActivity(), ActionBarHost {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.content_holder)
        setSupportActionBar(findViewById(IdRes.toolbar))
        val bind = ViewModelProvider(this)[MemberBindCardViewModel::class.java]
        // A failed load warns that the system is busy and closes the activity. A good load shows
        // the first screen only on a fresh start, because after recreation the fragment manager
        // restores its own screens.
        bind.loaded.observe(this) {
            if (!it) {
                busy()
                finish()
            } else if (savedInstanceState == null) show(MemberBindCardFragment())
        }
        // A null message falls back to the busy text.
        bind.message.observe(this) { ToastUtils.showToast(this, it ?: getString(StringRes.alert_system_busy)) }
        bind.forgetCardEvent.observe(this) { show(ForgetMemberCardFragment()) }
        // VERIFY shows the verify-code screen; any other step value shows the forgotten-card bind
        // screen.
        ViewModelProvider(this)[ForgetCardViewModel::class.java].step.observe(this) {
            show(if (it == ForgetCardViewModel.VERIFY) VerifyCodeFragment() else ForgottenMemberCardBindFragment())
        }
        // Loads only on a fresh start; the view model outlives recreation, and so do its results.
        if (savedInstanceState == null) bind.load()
    }

    private fun busy() = ToastUtils.showToast(this, getString(StringRes.alert_system_busy))

    /**
     * The first screen stays off the back stack, so Back on it closes the activity. add(), not
     * replace(), leaves earlier screens beneath.
     */
    private fun show(fragment: Fragment) = supportFragmentManager.beginTransaction().add(IdRes.content_frame, fragment)
        .apply { if (supportFragmentManager.fragments.isNotEmpty()) addToBackStack(null) }.commit()

    override fun refreshActionBar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * The up arrow acts like Back: it pops one step, or closes the activity on the first one.
     */
    override fun onSupportNavigateUp() = true.also { onBackPressedDispatcher.onBackPressed() }
}
