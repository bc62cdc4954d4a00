/*
 * Screen for changing the member's password. It has masked fields for the original and new
 * password, the member's phone number with its country code, and a next button. onAttach stores
 * the activity and asks for the soft keyboard, onCreateView sets the title and inflates the
 * layout, and onActivityCreated wires the views. The next button and the mask view each get a
 * listener built with this fragment. hideProgress and showMessageDialog are public so code outside
 * the class can call them.
 */
package com.torlanix.brivanor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torlanix.base.views.appcompat.RetrofitActionBarFragment;
import com.torlanix.base.views.custom.CustomInputTextLayout;

import brivanor.consume.ChangePasswordClickListener;
import brivanor.ProgressMaskClickListener;

import member.MemberSession;

import app.context.IdRes;
import app.context.LayoutRes;
import app.context.StringRes;

import analytics.Analytics;

/**
 * 變更密碼的fragment
 */
public class MemberzonChangePasswordFragment extends RetrofitActionBarFragment {
    public static final int DEFAULT_VALUE = 0;
    // sub view
    public CustomInputTextLayout originalPasswordLayout;
    public CustomInputTextLayout newPasswordLayout;
    public View progressMask;

    /**
     * Set in onAttach; showMessageDialog builds its dialog on it, so it is null until the fragment
     * is attached.
     */
    public Activity activity;

    public MemberzonChangePasswordFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setActionBarTitle(StringRes.brivanor_change_password_title);
        return inflater.inflate(LayoutRes.brivanor_change_password_layout, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView returns the root inflated by onCreateView, and every lookup below searches under
        // it.
        View inflateRoot = getView();

        TextView tvPhone = (TextView) inflateRoot
                .findViewById(IdRes.id_tv_phone);

        // Set up new password edit text.
        this.newPasswordLayout = (CustomInputTextLayout) inflateRoot
                .findViewById(IdRes.id_et_new_passwd);
        newPasswordLayout.enablePasswordMode();
        newPasswordLayout.enableClearButton();
        newPasswordLayout.enablePasswordToggle();

        // Set up original password edit text.
        this.originalPasswordLayout = (CustomInputTextLayout) inflateRoot
                .findViewById(IdRes.id_et_orig_passwd);
        originalPasswordLayout.enablePasswordMode();
        originalPasswordLayout.enableClearButton();
        originalPasswordLayout.enablePasswordToggle();

        Button btnNext = inflateRoot.findViewById(IdRes.id_btn_next);
        Analytics.getInstance().bindButton(btnNext);
        // The listener is given this fragment, whose input layouts and progress mask are public
        // fields.
        btnNext.setOnClickListener(new ChangePasswordClickListener(this));

        // The phone is read from the session each time the view is built; getPhone must not return
        // null because both calls chain on it.
        String phonePrefix = MemberSession.getInstance().getPhone().getCountryCode();
        String phoneNumber = MemberSession.getInstance().getPhone().getNumber();
        // The format string resource receives the country code as its first argument and the
        // number as its second.
        String formattedPhone = this.getString(StringRes.phone_number_with_country_code_format, phonePrefix, phoneNumber);
        tvPhone.setText(formattedPhone);

        // Kept in a field so hideProgress can hide it later.
        progressMask = inflateRoot.findViewById(IdRes.id_inc_progress_mask);
        View maskView = progressMask.findViewById(IdRes.id_mask_view);
        maskView.setOnClickListener(new ProgressMaskClickListener(this));

        // Clearing focus on the new field and then requesting it on the original field leaves the
        // cursor in the original-password field when the screen opens.
        this.newPasswordLayout.editText.clearFocus();
        this.originalPasswordLayout.editText.requestFocus();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        Window window = this.activity.getWindow();
        // STATE_VISIBLE shows the keyboard when the window gets focus, and ADJUST_PAN pans the
        // window instead of resizing it, so the focused field stays on screen. The mode applies to
        // the whole activity window and is not reset here.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public void hideProgress() {
        // GONE also removes the mask from layout; nothing in this class makes it visible again.
        this.progressMask.setVisibility(View.GONE);
    }

    public final void showMessageDialog(String message) {
        // Builds on the stored activity, so calling this before onAttach would pass a null
        // context. The single OK button only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message).setPositiveButton(StringRes.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }
}
