/*
 * Builds the offline welcome panel with a reconnect button and a member card button, and decides
 * when the member card button is visible. The constructor inflates the layout into itself and
 * moves the member fields from legacy preferences into the current store if that has not happened
 * yet. It then picks a barcode from that store and shows the card button only when both a code and
 * its type are stored. Clicks go to listeners that callers install later through the two setters,
 * and the progress bar is exposed so callers can drive it.
 */
package com.torlanix.main

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import com.torlanix.base.views.foreground.ForegroundRelativeLayout

import session.AppSession

import java.util.ArrayList

import prefsmigration.PreferenceField
import prefsmigration.PreferenceMigrator
import prefsmigration.PreferenceType

import prefs.PreferencesProvider
import prefs.PreferencesZone

import legacyprefs.LegacyPreferences

import app.context.IdRes
import app.context.LayoutRes

class WelcomeOfflineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ForegroundRelativeLayout(context, attrs, 0) {

    /**
     * Assigned in init from the inflated layout; callers control its state from outside.
     */
    val progressBar: ProgressBar

    /**
     * Read at click time, so a listener set after construction still takes effect; while it is
     * null, a click does nothing.
     */
    private var reconnectListener: (() -> Unit)? = null

    private var memberBarCodeListener: (() -> Unit)? = null

    /** The stored code that the member card button shows. */
    var memberBarCode = ""
        private set

    init {
        // attachToRoot is true, so the layout's views become children of this layout and the
        // lookups below run on them.
        val view = LayoutInflater.from(context).inflate(LayoutRes.offline_view_v2, this, true)
        val btnShowMemberCard = view.findViewById<TextView>(IdRes.welcome_show_membercard)
        progressBar = view.findViewById<ProgressBar>(IdRes.welcome_progressbar)

        val ctx = getContext()
        val memberPrefs: SharedPreferences = PreferencesProvider.getPreferences(ctx, PreferencesZone.BrivaNor, false)

        // 抓取所需的會員欄位
        if (!PreferenceMigrator.isMigrated(memberPrefs)) {
            // Only reached while the current store is not marked migrated. The keys listed below,
            // each with its type, are handed together with both stores to PreferenceMigrator; the
            // default card code key is not among them.
            val legacyPrefs = LegacyPreferences.getPreferences(ctx)
            val memberFields = ArrayList<PreferenceField>()
            memberFields.add(PreferenceField("com.login.member.typedef", PreferenceType.String))
            memberFields.add(PreferenceField("com.login.member.fullname", PreferenceType.String))
            memberFields.add(PreferenceField("com.login.member.gender", PreferenceType.Long))
            memberFields.add(PreferenceField("com.login.member.barcode", PreferenceType.String))
            memberFields.add(PreferenceField("com.login.member.barcodetype", PreferenceType.String))
            memberFields.add(PreferenceField("com.login.member.einvoicecarrier", PreferenceType.String))
            memberFields.add(PreferenceField("com.login.member.first.name", PreferenceType.String))
            memberFields.add(PreferenceField("com.login.member.last.name", PreferenceType.String))
            memberFields.add(PreferenceField("com.login.member.email", PreferenceType.String))
            memberFields.add(PreferenceField("com.login.member.birthday", PreferenceType.String))
            memberFields.add(PreferenceField("com.login.member.cellphone", PreferenceType.String))
            memberFields.add(PreferenceField("com.login.member.country.code", PreferenceType.String))
            memberFields.add(PreferenceField("com.login.member.country.profile.id", PreferenceType.String))
            PreferenceMigrator.migrate(memberPrefs, legacyPrefs, memberFields)
        }

        var hasBarCodeInfo = false

        // With the member card feature off, hasBarCodeInfo stays false and memberBarCode stays
        // empty, so the button is hidden.
        if (AppSession.isMemberCardEnabled()) {
            // The default card code wins when that feature is on and the code is non-empty;
            // otherwise the plain barcode is used. orEmpty turns a null stored value into an empty
            // string.
            var barcode = if (AppSession.isDefaultCardCodeEnabled()) {
                var defaultCardCode = memberPrefs.getString("com.login.member.default.card.code", "").orEmpty()
                if (defaultCardCode.isEmpty()) {
                    memberPrefs.getString("com.login.member.barcode", "").orEmpty()
                } else defaultCardCode
            } else {
                memberPrefs.getString("com.login.member.barcode", "").orEmpty()
            }
            // Both the code and its type must be non-empty. For example, code "123" with no stored
            // type hides the button and leaves memberBarCode empty.
            if (barcode.isNotEmpty()) {
                val barCodeType = memberPrefs.getString("com.login.member.barcodetype", "").orEmpty()
                if (barCodeType.isNotEmpty()) {
                    hasBarCodeInfo = true
                    memberBarCode = barcode
                }
            }
        }

        if (hasBarCodeInfo) {
            btnShowMemberCard.visibility = View.VISIBLE
        } else {
            btnShowMemberCard.visibility = View.GONE
        }
        // 設定點按監聽事件
        btnShowMemberCard.setOnClickListener {
            memberBarCodeListener?.invoke()
        }

        val btnReconnect = view.findViewById<TextView>(IdRes.welcome_reconnect)
        btnReconnect.setOnClickListener {
            reconnectListener?.invoke()
        }

        // Both backgrounds share stroke width, stroke color and corner radius. The card button is
        // an outline with a transparent fill, and the reconnect button is filled with its stroke
        // color.
        btnShowMemberCard.background = getMemberCardButtonBackground()

        btnReconnect.background = getReconnectButtonBackground()
    }

    private fun getMemberCardButtonBackground(): GradientDrawable {
        val drawable = GradientDrawable()
        // Stroke width and corner radius are raw pixels, not dp, so the drawn size varies with
        // screen density.
        drawable.setStroke(3, Color.parseColor("#ff5353"))
        drawable.setColor(Color.TRANSPARENT)
        drawable.cornerRadius = 12f
        return drawable
    }

    private fun getReconnectButtonBackground(): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.setStroke(3, Color.parseColor("#ff5353"))
        drawable.setColor(Color.parseColor("#ff5353"))
        drawable.cornerRadius = 12f
        return drawable
    }

    fun setOnClickMemberBarCodeListener(onClick: () -> Unit) {
        memberBarCodeListener = onClick
    }

    fun setOnClickReconnectListener(onClick: () -> Unit) {
        reconnectListener = onClick
    }
}
