/*
 * Shows the member zone as one RecyclerView filled by a single shop request. load() fetches the
 * zone, saves the member code, replaces every row and offers the binding flow once. Tapping a menu
 * row opens a route named after the row's type, with arguments from rowArgs. The card's photo menu
 * deletes the photo, or takes one from the camera or gallery and uploads it as Base64 JPEG. Every
 * request goes through request(), so only successful answers reach a callback, and each photo
 * change calls load() again.
 */
package com.torlanix.brivanor.v3

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.brivanor.BrivaNorItemViewHolder
import app.brivanor.model.MemberCardItem
import app.context.StringRes
import app.dialog.ToastUtils
import app.listdata.BrivaNorItemData.Type
import app.member.MemberHelper
import brivanor.consume.BarcodeDialog
import com.torlanix.base.views.appcompat.RetrofitActionBarFragment
import com.torlanix.data.model.apiresponse.ReturnCode
import com.torlanix.referee.EmployeeReferralCodePopup
import io.reactivex.Flowable
import linebinding.LineBindingFlow
import om.ApiClient
import router.RouteFactory
import rxutil.RxHelper
import zonemodels.SimpleItem
import java.io.ByteArrayOutputStream

/** The member zone: the signed-in member's cards, orders, points, promotions and menu, from the shop. */
class BrivaNorFragmentV3 : RetrofitActionBarFragment() {
    /**
     * Public, and also read by rowArgs, which looks up the member card row and a row's position in
     * its items.
     */
    val adapter = BrivaNorAdapter()
    /**
     * Lazy, so the context is first read in load(), once the fragment is attached.
     */
    private val api by lazy { ApiClient(context) }
    /**
     * A plain field that isn't saved with the instance state, so a recreated fragment offers the
     * binding again.
     */
    private var lineBindingOffered = false
    /**
     * Both launchers are registered as field initializers, because registration has to happen
     * before the fragment is started. A cancelled capture yields a null preview, which uploads
     * nothing.
     */
    private val takePhoto = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { it?.let(::upload) }
    /**
     * Nothing is uploaded if no Uri comes back, the stream can't be opened or the data doesn't
     * decode to a Bitmap.
     */
    private val pickPhoto = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { requireContext().contentResolver.openInputStream(it)?.use(BitmapFactory::decodeStream) }?.let(::upload)
    }

    /**
     * The root view is the RecyclerView itself; rowArgs casts view to RecyclerView to find a row's
     * holder.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).also {
            it.layoutManager = LinearLayoutManager(inflater.context)
            it.adapter = adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setActionBarTitle(StringRes.member_zone_title)
        // each menu row opens its page's route, e.g. ...args.MemberZoneMemberInfo, with the member data (rowArgs)
        adapter.onSimpleItemClick = { RouteFactory.create("com.torlanix.base.router.args.MemberZone${it.type}", rowArgs(it)).navigate(requireContext(), null) }
        // Delete deletes the photo and then reloads. Camera takes a preview picture. Every other
        // choice, Gallery included, opens the picker for any image type.
        adapter.onMemberEvent = {
            when (it) {
                CardPhotoAction.Delete -> request(api.memberZone.deleteMemberPhoto(api.accessToken)) { load() }
                CardPhotoAction.Camera -> takePhoto.launch(null)
                else -> pickPhoto.launch("image/*")
            }
        }
        // Runs on every view creation, so returning to a rebuilt view always fetches fresh data.
        load()
    }

    /**
     * The code comes from the member card, or else from the first row that carries one. If neither
     * has it, saveBarCode isn't called.
     */
    fun load() = request(api.memberZone.getMemberZone(config.AppSession.shopId(), api.accessToken)) {
        // the member's code, kept for the bar code dialog and the offline member card
        (it.Data!!.memberCard?.vipMemberData?.vipMemberCode ?: it.Data!!.items.firstNotNullOfOrNull { row -> row.vipMemberDataRoot?.datum?.vipMemberCode })
            ?.let(MemberHelper(requireContext())::saveBarCode)
        // The rows are rebuilt from the answer on each load, after a photo change too, so the
        // whole list is swapped and redrawn.
        adapter.items = it.Data!!.rows()
        adapter.notifyDataSetChanged()
        // the shop's offer to bind LINE pops up once a visit
        if (!lineBindingOffered) it.Data!!.lineBinding?.let { offer ->
            lineBindingOffered = true
            // The fragment is passed its parent's fragment manager for the flow to use.
            LineBindingFlow(parentFragmentManager, offer).start()
        }
    }

    /** A menu row's page arguments: the member data (BRIVANOR_DATA), the row's title (a web page's); for the level page, the member's
     *  tier and the shop's member cards; the member code's and the employee referral's are their dialogs'. */
    private fun rowArgs(row: SimpleItem): Bundle {
        // Null when the rows hold no MemberCardItem; the referral row then gets an empty Bundle
        // and the level page a null card list.
        val card = adapter.items.filterIsInstance<MemberCardItem>().firstOrNull()
        // The title comes from the holder at the row's index. It is null if that row has no bound
        // holder, for example when it is scrolled off screen, or if the holder isn't a
        // BrivaNorItemViewHolder. indexOf takes the first equal row.
        return when (row.type) {
            Type.VipMemberCode -> BarcodeDialog.args(requireContext())
            Type.EmployeeReferralCodeInfo -> card?.employeeReferral?.run { EmployeeReferralCodePopup.args(referralCode, title, message) } ?: Bundle()
            else -> bundleOf("BRIVANOR_DATA" to row.vipMemberDataRoot, "CrmMemberTier" to row.memberTier, "CrmShopMemberCardData" to card?.crmShopMemberCardData,
                "com.torlanix.extra.title" to ((view as RecyclerView).findViewHolderForAdapterPosition(adapter.items.indexOf(row)) as? BrivaNorItemViewHolder)?.titleView?.text?.toString())
        }
    }

    private fun upload(photo: Bitmap) {
        // The whole photo is compressed in memory at JPEG quality 90.
        val jpeg = ByteArrayOutputStream().also { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        // NO_WRAP keeps the Base64 on one line; 3 bytes become 4 characters. The zone reloads on
        // success so the new photo shows.
        request(api.memberZone.uploadMemberPhoto(api.accessToken, Base64.encodeToString(jpeg, Base64.NO_WRAP))) { load() }
    }

    /** Runs [call]; an answer other than API0001, or no answer, is told in a toast. */
    private fun <T : ReturnCode> request(call: Flowable<T>, done: (T) -> Unit) = addDisposable(
        RxHelper.applySchedulers(call).subscribe({ if (it.ReturnCode == "API0001") done(it) else toast(it.Message) }, { toast(getString(StringRes.offline_network_disable_msg)) })
    )

    /**
     * Uses context?, so an answer that arrives after the fragment is detached shows no toast.
     */
    private fun toast(text: String) = context?.let { ToastUtils.showToast(it, text) }
}
