/*
 * Shows up to three floating buttons (pin, chat, box) and a bottom dialog of up to six toolbox
 * entries, acting as the view side of an MVP pair. On attach it builds a
 * FloatingToolboxPresenterImpl and starts it. The presenter then calls back through the
 * FloatingToolboxView methods to reveal buttons, fill the dialog or open a URL, and pin, box and
 * dialog-icon taps go back to it. All three buttons start GONE, so nothing shows until the
 * presenter asks. The pin can run a repeating scale pulse whose animators are tracked in
 * pinAnimators; stopPinPulse ends it, and it also runs on detach, when the presenter is cleared.
 */
package com.torlanix.floatingtoolbox.view

import `in`.TintUtils
import a3.ServiceRegistry
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.content.Context
import android.graphics.Typeface
import android.transition.AutoTransition
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.animation.doOnStart
import androidx.core.view.isVisible
import bc.ViewRegistry
import bl.RouterUtils
import h2.AppSession
import h2.AppSessionSingleton
import ho.UrlOpener
import ho.UrlUtil
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import kotlin.math.pow
import l7.FloatingToolboxPresenter
import l7.FloatingToolboxPresenterImpl
import l7.FloatingToolboxUseCase
import l7.FloatingToolboxView
import m7.BffSource
import m7.FloatingToolboxRepository
import n7.ToolboxItem
import n7.ToolboxItemType
import o4.Analytics
import o4.DensityUtils
import unnamed.NavigationClickListener
import tracking.AnalyticsTracker
import core.ImageLoader
import x3.ViewUtils
import x3.inflater

class FloatingToolbox @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0), FloatingToolboxView {

  /* Animator members */
  private val startDelay = 400L
  /**
   * Length in ms of the scale-up half of the pulse; startDelay above is the pause before that rise
   * begins.
   */
  private val duration = 200L
  /**
   * Scale the pin drops to before growing back to originalVal, so each cycle goes 1.0 → 0.77 → 1.0
   * on both axes.
   */
  private val scaleDownVal: Float = 0.77f
  private val originalVal: Float = 1.0f

  /** The pin's pulse animators; they start each other only while they are listed here. */
  private val pinAnimators = mutableListOf<Animator>()

  private val maxItems = 3
  /**
   * One (group, icon, name) id triple per dialog slot. List order gives the slot index that
   * showItems pairs with items[index] and reports to the presenter as index + 1.
   */
  private val dialogItemResIds = listOf(
    Triple(
      R.id.floating_toolbox_dialog_group_1,
      R.id.floating_toolbox_dialog_icon_1,
      R.id.floating_toolbox_dialog_name_1
    ),
    Triple(
      R.id.floating_toolbox_dialog_group_2,
      R.id.floating_toolbox_dialog_icon_2,
      R.id.floating_toolbox_dialog_name_2
    ),
    Triple(
      R.id.floating_toolbox_dialog_group_3,
      R.id.floating_toolbox_dialog_icon_3,
      R.id.floating_toolbox_dialog_name_3
    ),
    Triple(
      R.id.floating_toolbox_dialog_group_4,
      R.id.floating_toolbox_dialog_icon_4,
      R.id.floating_toolbox_dialog_name_4
    ),
    Triple(
      R.id.floating_toolbox_dialog_group_5,
      R.id.floating_toolbox_dialog_icon_5,
      R.id.floating_toolbox_dialog_name_5
    ),
    Triple(
      R.id.floating_toolbox_dialog_group_6,
      R.id.floating_toolbox_dialog_icon_6,
      R.id.floating_toolbox_dialog_name_6
    )
  )

  private val pinButton: ImageView

  private val chatButton: ImageView

  private val boxButton: ImageView

  private lateinit var toolboxDialog: AlertDialog

  /**
   * Resolved once in init from dialogItemResIds, in the same order, against a single dialog layout
   * that every showItems call refills.
   */
  private lateinit var dialogItems: List<Triple<Group, ImageView, TextView>>

  /**
   * MVP presenter
   */
  lateinit var presenter: FloatingToolboxPresenter

  init {
    val root = context.inflater.inflate(R.layout.layout_floating_toolbox, this, true)

    val floatingToolboxConstraintSet = ConstraintSet()
    floatingToolboxConstraintSet.clone(this)

    AutoTransition().setDuration(100)

    pinButton = root.findViewById<ImageView>(R.id.floating_toolbox_pin).also {
      // The listener reads presenter only when tapped, so it can be set here before
      // onAttachedToWindow assigns it. A tap before attach would hit the uninitialized lateinit.
      it.setOnClickListener {
        presenter.onPinClick()
      }
      it.visibility = View.GONE
    }
    chatButton = root.findViewById<ImageView>(R.id.floating_toolbox_chat).also {
      it.setOnClickListener(NavigationClickListener(context))
      it.visibility = View.GONE
      TintUtils.setTint(
        it,
        Analytics.getInstance().color,
        Analytics.getInstance().color
      )
    }
    boxButton = root.findViewById<ImageView>(R.id.floating_toolbox_box).also {
      it.setOnClickListener {
        presenter.onBoxClick()
      }
      it.visibility = View.GONE
    }

    /**
     *  Initial Dialog
     */
    val dialogLayout = this.context.inflater.inflate(R.layout.layout_floating_toolbox_dialog, null)

    // Each slot keeps its group, used to show or hide the whole entry, together with the icon and
    // label it fills.
    dialogItems = dialogItemResIds.map { ids ->
      Triple(
        dialogLayout.findViewById<Group>(ids.first),
        dialogLayout.findViewById<ImageView>(ids.second),
        dialogLayout.findViewById<TextView>(ids.third)
      )
    }

    // Built once; showItems only refills the slots and calls show, so the same dialog instance is
    // reused for every opening.
    toolboxDialog = AlertDialog.Builder(this.context)
      .setView(dialogLayout).create()

    val dialogCloseText = dialogLayout.findViewById<TextView>(R.id.floating_toolbox_dialog_close).apply {
      text = this.context.getText(R.string.icon_common_close)
      typeface = Typeface.createFromAsset(this.context.assets, "fonts/iconEditor.ttf")
    }
    dialogCloseText.setOnClickListener { toolboxDialog.dismiss() }

    // The window may be null, so this step is skipped then. Gravity BOTTOM anchors the dialog to
    // the bottom edge, and the transparent background leaves only the inflated layout visible.
    toolboxDialog.window?.apply {
      val windowLayoutParams = attributes?.apply {
        gravity = Gravity.BOTTOM
        flags = flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND
      }
      attributes = windowLayoutParams
      setBackgroundDrawableResource(android.R.color.transparent)
    }
  }

  /**
   * The six known types always use their fixed localized names and ignore customName. Other types
   * show customName, or the empty-name string when it is null.
   */
  private fun getItemName(type: ToolboxItemType, customName: String? = null): String {
    return when (type) {
      ToolboxItemType.INSTAGRAM -> context.getString(R.string.floating_toolbox_name_instagram)
      ToolboxItemType.LINE -> context.getString(R.string.floating_toolbox_name_line)
      ToolboxItemType.FACEBOOK -> context.getString(R.string.floating_toolbox_name_facebook)
      ToolboxItemType.FB_MESSENGER -> context.getString(R.string.floating_toolbox_name_messeger)
      ToolboxItemType.COUPON -> context.getString(R.string.floating_toolbox_name_coupon)
      ToolboxItemType.STORE_INFO -> context.getString(R.string.floating_toolbox_name_store_info)
      else -> if (customName != null) {
        customName
      } else {
        context.getString(R.string.floating_toolbox_name_empty)
      }
    }
  }

  /**
   * Known types get bundled drawables. Any other type loads imageUrl through ImageLoader with a
   * loading placeholder, or shows the empty icon when there is no URL.
   */
  private fun setItemIcon(item: ImageView, type: ToolboxItemType, imageUrl: String?) {
    when (type) {
      ToolboxItemType.INSTAGRAM -> item.setImageResource(R.drawable.icon_floatingtoolbox_instagram)
      ToolboxItemType.LINE -> item.setImageResource(R.drawable.icon_floatingtoolbox_line)
      ToolboxItemType.FACEBOOK -> item.setImageResource(R.drawable.icon_floatingtoolbox_fb)
      ToolboxItemType.FB_MESSENGER -> item.setImageResource(R.drawable.icon_floatingtoolbox_messenger)
      ToolboxItemType.COUPON -> item.setImageResource(R.drawable.icon_floatingtoolbox_coupon)
      ToolboxItemType.STORE_INFO -> item.setImageResource(R.drawable.icon_floatingtoolbox_storeinfo)
      else -> if (imageUrl != null) {
        ImageLoader.getInstance(item.context)
          .loadImage(imageUrl, item, R.drawable.icon_floatingtoolbox_loading)
      } else {
        item.setImageResource(R.drawable.icon_floatingtoolbox_empty)
      }
    }
  }

  /**
   * The event name is always the fa_floating_tool string. The two nulls fill the tracker's fourth
   * and fifth arguments.
   */
  private fun sendFloatingToolAnalytics(
    category: String,
    label: String = "",
    value: String
  ) {
    val tracker = AnalyticsTracker.getInstance()
    tracker.sendEvent(context.getString(R.string.fa_floating_tool), category, label, null, null, value)
  }

  /**
   * Without animation the pin simply becomes visible at its current size. In both branches the
   * icon is set after any animation has started.
   */
  override fun showPinWithItem(type: ToolboxItemType, imageUrl: String?) {
    pinButton.visibility = View.VISIBLE
    if (presenter.shouldAnimatePin()) {
      // INVISIBLE rather than GONE keeps the enlarged 90 dp slot in the layout until the scale
      // animation starts.
      pinButton.visibility = View.INVISIBLE
      // The 90 dp size is never reset, so later non-animated calls keep the enlarged pin.
      val layoutParam = pinButton.layoutParams as ConstraintLayout.LayoutParams
      layoutParam.width = DensityUtils.dpToPx(90f, pinButton.resources.displayMetrics)
      layoutParam.height = DensityUtils.dpToPx(90f, pinButton.resources.displayMetrics)
      pinButton.layoutParams = layoutParam
      // A pulse from an earlier call stops, so only one runs.
      stopPinPulse()
      // Only the two scale-down animators join the set. Each one's own listener chains to its
      // scale-up, so the loop continues outside the set.
      AnimatorSet()
        .apply {
          playTogether(
            pinButton.createScaleAnimator(View.SCALE_X.name),
            pinButton.createScaleAnimator(View.SCALE_Y.name)
          )
          doOnStart { pinButton.visibility = View.VISIBLE }
        }.start()
    }
    setItemIcon(pinButton, type, imageUrl)
  }

  override fun showBoxButton() {
    boxButton.visibility = View.VISIBLE
  }

  override fun hideBoxButton() {
    boxButton.visibility = View.GONE
  }

  override fun showChatButton() {
    chatButton.visibility = View.VISIBLE
  }

  override fun hideChatButton() {
    chatButton.visibility = View.GONE
  }

  override fun showItems(items: List<ToolboxItem>) {

    // With two items, slots 0 and 1 are filled and slots 2–5 hidden. Items past the sixth are
    // never shown.
    dialogItems.forEachIndexed { index, item ->
      val toolboxItem = items.getOrNull(index)
      if (toolboxItem != null) {
        val type = toolboxItem.type
        val iconUrl = toolboxItem.iconUrl
        setItemIcon(item.second, type, iconUrl)
        item.third.text = getItemName(type, toolboxItem.name)
        item.first.visibility = View.VISIBLE
        // The click reports the label as displayed. For a known type that is its localized name
        // rather than toolboxItem.name.
        item.second.setOnClickListener {
          presenter.onDialogClick(
            toolboxItem,
            item.third.text.toString(),
            index + 1
          )
        }
      } else item.first.visibility = View.GONE
    }

    // Visibility is read here, before the buttons are hidden below. The dismiss listener restores
    // exactly these and replaces any listener from an earlier call.
    val isPinShow = pinButton.isVisible
    val isBoxShow = boxButton.isVisible
    val isChatShow = chatButton.isVisible

    toolboxDialog.setOnDismissListener {
      if (isPinShow) {
        pinButton.visibility = View.VISIBLE
      }
      if (isBoxShow) {
        boxButton.visibility = View.VISIBLE
      }
      if (isChatShow) {
        chatButton.visibility = View.VISIBLE
      }
    }

    pinButton.visibility = View.GONE
    boxButton.visibility = View.GONE
    chatButton.visibility = View.GONE

    toolboxDialog.show()
  }

  /**
   * Builds the down/up pair for one axis and returns the down animator for the caller to start. It
   * also sets the bottom margin to -16 dp, and every finished drop moves it to -24 dp.
   */
  private fun ImageView.createScaleAnimator(propertyName: String): ObjectAnimator {
    val layoutParam = this.layoutParams as ConstraintLayout.LayoutParams
    layoutParam.setMargins(0, 0, 0, DensityUtils.dpToPx(-16f, resources.displayMetrics))

    val scaleDownAnimator = ObjectAnimator.ofFloat(this, propertyName, originalVal, scaleDownVal)
    val scaleUpAnimator = ObjectAnimator.ofFloat(this, propertyName, scaleDownVal, originalVal)
    var animateCount = 0
    // Registered before either animator starts, so both membership checks pass until stopPinPulse
    // clears the list.
    pinAnimators += listOf(scaleDownAnimator, scaleUpAnimator)

    scaleDownAnimator.apply {
      duration = if (animateCount == 0) 0 else this@FloatingToolbox.duration
      interpolator = BackOutInterpolator()

      // The two animators start each other when they end, so the pulse repeats until
      // stopPinPulse. One cycle is an instant drop, a 400 ms delay, then a 200 ms rise. This
      // display event is sent on every cycle, once per axis.
      this.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
          // A cancelled animator also reaches onAnimationEnd. Once stopPinPulse has cleared the
          // list, this return keeps the rise from being started again.
          if (animation !in pinAnimators) return
          ++animateCount

          val layoutParams = this@createScaleAnimator.layoutParams as ConstraintLayout.LayoutParams
          layoutParams.setMargins(
            0,
            0,
            0,
            DensityUtils.dpToPx(-24f, this@createScaleAnimator.resources.displayMetrics)
          )
          scaleUpAnimator.start()

          sendFloatingToolAnalytics(context.getString(R.string.fa_display), value = "")
        }
      })
    }
    scaleUpAnimator.apply {
      duration = this@FloatingToolbox.duration
      startDelay = this@FloatingToolbox.startDelay
      interpolator = BackOutInterpolator()
      addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
          // Same guard as the drop's listener: a rise ended by cancel does not restart the drop.
          if (animation in pinAnimators) scaleDownAnimator.start()
        }
      })
    }
    return scaleDownAnimator
  }

  /** Ends the pin's pulse: its animators are cancelled and no longer start each other. */
  private fun stopPinPulse() {
    // The list is copied and cleared before cancelling, because cancel() runs each listener's
    // onAnimationEnd. Cancelling first would let a still-listed animator restart its partner.
    val running = pinAnimators.toList()
    pinAnimators.clear()
    running.forEach { it.cancel() }
  }

  override fun openUrl(url: String) {
    // If the charset or an escape is rejected, the raw URL is used instead of dropping the
    // request. An empty result opens nothing.
    val decodedUrl = try {
      // For example, %2Fshop%3Fid%3D1 decodes to /shop?id=1, and a literal + becomes a space.
      URLDecoder.decode(url, "UTF-8")
    } catch (e: UnsupportedEncodingException) {
      Log.e("FloatingToolbox", "Url decode error: $e", e)
      url
    } catch (e: IllegalArgumentException) {
      Log.e("FloatingToolbox", "Url decode error: $e", e)
      url
    }
    // Routing is tried in this order: a route from ServiceRegistry.resolver (skipped when the
    // resolver is null), then the in-app router for internal URLs, otherwise the external opener.
    // The last two use the activity context found from this view.
    if (!decodedUrl.isNullOrEmpty()) {
      val route = ServiceRegistry.resolver?.findRoute(decodedUrl)
      if (route != null) {
        route.navigate(context)
      } else if (UrlUtil.isInternalUrl(decodedUrl, false)) {
        RouterUtils.navigateTo(ViewUtils.getActivityContext(this), decodedUrl)
      } else {
        UrlOpener.open(ViewUtils.getActivityContext(this), decodedUrl, false)
      }
    }
  }

  override fun hidePinButton() {
    pinButton.visibility = View.GONE
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    ViewRegistry.register(this, FloatingToolboxView::class.java)

    // presenter is assigned only here, so a fresh presenter is built and started on every attach.
    presenter = FloatingToolboxPresenterImpl(
      FloatingToolboxUseCase(
        BffSource(AppSession.getShopId()),
        FloatingToolboxRepository(),
        AppSessionSingleton.getInstance()
      ),
      this
    )
    presenter.start()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    presenter.clear()
    // Ends the looping pin animators, which would otherwise keep starting each other after the
    // view is detached.
    stopPinPulse()
  }

  /**
   * A long press on the box, the pin or any of the six dialog icons runs listener. Returning true
   * consumes the long press, so no click follows it. The chat button is left out.
   */
  fun setHiddenLongClickListener(listener: () -> Unit) {
    val clickAction = { _: View ->
      listener()
      true
    }
    boxButton.setOnLongClickListener(clickAction)
    pinButton.setOnLongClickListener(clickAction)
    dialogItems.map {
      it.second
    }.forEach {
      it.setOnLongClickListener(clickAction)
    }
  }

  /**
   * Easing that overshoots before settling: f(t) = 2.70158·(t−1)³ + 1 + 1.70158·(t−1)². For
   * example, f(0) = −2.70158 + 1 + 1.70158 = 0, f(0.5) ≈ −0.338 + 1 + 0.425 ≈ 1.088, and f(1) = 1,
   * so the pin briefly scales past its target.
   */
  class BackOutInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float {
      return (
        (
          1.0 +
            1.70158
          ) *
          (
            input -
              1.0
            ).toDouble()
              .pow(
                3.0
              ) +
          1.0 +
          (
            1.70158 *
              (
                input -
                  1.0
                ).toDouble()
                .pow(
                  2.0
                )
            )
        ).toFloat()
    }
  }
}
