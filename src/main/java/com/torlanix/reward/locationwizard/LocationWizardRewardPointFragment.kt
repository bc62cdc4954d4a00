/*
 * Shows the barcode and member details a member presents to redeem a location activity gift.
 * onActivityCreated reads the gift and activity ids, name, image URL and barcode text and type
 * from the arguments and starts a BarcodeTask. onEventMainThread displays any GenBarCodeEvent that
 * carries a bitmap, and it only receives events while registered on EventBus between onStart and
 * onStop. Member code and phone are fetched by callGetMemberInfo when the view is created and
 * again after any activity result. All view access goes through binding, which is set only from
 * onCreateView to onDestroyView.
 */
package com.torlanix.reward.locationwizard

import tracking.AnalyticsTracker
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.lifecycleScope
import api.SessionToken
import api.ReturnCode
import barcode.BarcodeTask
import com.google.zxing.BarcodeFormat
import com.torlanix.base.views.appcompat.ActionBarFragment
import com.torlanix.event.GenBarCodeEvent
import databinding.RewardpointLocationWizardPairBinding
import de.greenrobot.event.EventBus
import app.util.DisplayUtils
import drawable.RoundedBackground
import core.ImageLoader
import listener.CloseClickListener
import logging.Logger
import res.R
import styling.TextStyler
import theme.ThemeSelector
import util.DateUtils
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@StabilityInferred(parameters = 0)
class LocationWizardRewardPointFragment : ActionBarFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! below assumes the view
     * is alive.
     */
    private var binding: RewardpointLocationWizardPairBinding? = null
    private var activityName: String? = null
    private var activityImageUrl: String? = null
    private var barcode: String? = null
    private var barcodeType: String? = null
    /**
     * giftId and activityId stay 0 without arguments, and Bundle.getInt also yields 0 for an
     * absent key.
     */
    private var giftId = 0
    private var activityId = 0

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setActionBarTitle(R.string.reward_exchange_title_text)

        val bundle = arguments
        if (bundle != null) {
            giftId = bundle.getInt("reward.location.activity.gift.id")
            activityName = bundle.getString("reward.location.activity.name")
            activityImageUrl =
                bundle.getString("reward.location.activity.imgurl")
            barcode = bundle.getString("reward.location.barcode")
            barcodeType = bundle.getString("reward.location.barcode.type")
            activityId = bundle.getInt("reward.location.activity.id")
        }

        binding!!.rewardLocationNotice.text = getString(R.string.reward_bluetooth_notice_text)

        val currentBarcode = barcode
        val currentBarcodeType = barcodeType
        // No barcode is generated unless both the text and the type were passed.
        if (currentBarcode != null && currentBarcodeType != null) {
            // Locale.ROOT keeps the uppercasing independent of the device locale, so a type such
            // as code_128 becomes CODE_128; valueOf throws IllegalArgumentException for a name
            // BarcodeFormat does not define.
            val format = BarcodeFormat.valueOf(currentBarcodeType.uppercase(Locale.ROOT))
            // Requests a bitmap as wide as the screen and 200 dp high, converted to pixels.
            BarcodeTask(
                DateUtils.getScreenWidth(requireContext()),
                DisplayUtils.dpToPx(200f),
                format
            ).execute(currentBarcode)
        }
        binding!!.rewardLocationGiftName.text = activityName
        ImageLoader.with(activity)
            .load("https:$activityImageUrl", binding!!.rewardLocationWizardImg)
        binding!!.rewardExchangeForCheck.setOnClickListener(CloseClickListener(this))
    }

    /**
     * Reloads member info after any returned activity result, whatever the request or result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callGetMemberInfo()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = RewardpointLocationWizardPairBinding.inflate(inflater, container, false)
        this.binding = binding
        TextStyler.style(binding.rewardExchangeForCheck, ThemeSelector.getThemeColor(), ThemeSelector.getThemeColor())
        // One drawable instance becomes the background of both member fields.
        val rectangleShape = RoundedBackground(grayColor, 15f, 10f, 5f)
        binding.rewardMemberCode.background = rectangleShape
        binding.rewardMemberCellPhone.background = rectangleShape
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * greenrobot EventBus calls this on the main thread because of its onEventMainThread name;
     * events without a bitmap are ignored.
     */
    fun onEventMainThread(event: GenBarCodeEvent) {
        if (event.bitmap != null) {
            binding!!.rewardeBarcodetxt.text = event.input
            binding!!.rewardBarcodeLayout.visibility = View.VISIBLE
            binding!!.rewardBarcodeimg.background = null
            binding!!.rewardBarcodeimg.background =
                BitmapDrawable(event.bitmap)
        }
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume with the activity name and the gift id as text.
        AnalyticsTracker.getInstance().oneTimeEvent(
            getString(R.string.fa_location_point_gift_barcode),
            activityName,
            giftId.toString(),
            false
        )
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so events posted while the fragment is stopped are not
        // delivered to it.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // First member info load, made after binding has been set.
        callGetMemberInfo()
    }

    fun callGetMemberInfo() {
        lifecycleScope.launch {
            // Any failure, including while updating the views, is only logged
            kotlin.runCatching {
                val result = withContext(Dispatchers.IO) {
                    SessionToken.getKeyLocationWizardMemberInfoService().fetchLocationWizardMemberInfo()
                }

                // Only the API0001 code makes the fields visible and fills them; any other code
                // leaves them untouched. A null phone falls back to the no_member_cellphone
                // string.
                if (ReturnCode.from(result.returnCode) == ReturnCode.API0001) {
                    val memberCellphone = result.crmMemberInfo.memberCellPhone
                    binding!!.rewardMemberCode.visibility = View.VISIBLE
                    binding!!.rewardMemberCellPhone.visibility = View.VISIBLE
                    binding!!.rewardMemberCode.text = result.crmMemberInfo.memberCode
                    binding!!.rewardMemberCellPhone.text = memberCellphone
                        ?: getString(R.string.no_member_cellphone)
                }
            }.onFailure {
                Logger.log(it)
            }
        }
    }

    companion object {
        /**
         * Parsed once for the class and passed to RoundedBackground for the member code and phone
         * fields.
         */
        private val grayColor = Color.parseColor("#D8D8D8")
    }
}
