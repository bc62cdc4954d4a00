/*
 * Handles the change-password button by checking the two password fields on the fragment. Bad
 * input is reported in a dialog; valid input sends the old password, the new password and the shop
 * id to the login API. The progress mask is shown first and hidden again when validation fails,
 * when the request errors or when a response arrives. The response's return code picks one of four
 * outcomes: a confirmation dialog, an animated old-field or new-field error followed by the server
 * message, or the message alone.
 */
package brivanor.consume;

import android.app.AlertDialog;
import android.view.View;

import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.brivanor.MemberzonChangePasswordFragment;
import com.torlanix.retrofit.TorlaNixApiClient;

import session.AppSession;

import io.reactivex.disposables.Disposable;

import app.context.StringRes;

import util.CouponImageUrls;

import rxutil.RxHelper;

import net.ApiObserver;
import logging.Logger;

public class ChangePasswordClickListener implements View.OnClickListener {
    public final MemberzonChangePasswordFragment fragment;

    public ChangePasswordClickListener(MemberzonChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The mask is shown before validation, so each invalid branch below has to hide it again.
        this.fragment.progressMask.setVisibility(View.VISIBLE);

        MemberzonChangePasswordFragment fragment = this.fragment;
        String oldPassword = fragment.originalPasswordLayout.getText();
        String newPassword = fragment.newPasswordLayout.getText();
        boolean isInputValid = true;
        if (CouponImageUrls.isEmpty(oldPassword)) {
            isInputValid = false;
            fragment.hideProgress();
            fragment.showMessageDialog(fragment.getString(StringRes.brivanor_change_password_old_passwd_error));
        } else if ((newPassword == null) || !com.facebook.appevents.RegexMatcher.matchesWhole("[A-Za-z0-9]{6,20}", "pattern", "[A-Za-z0-9]{6,20}",
                "compile(pattern)", "nativePattern", newPassword, "input", newPassword)) {
            // This branch runs when the new password is null or is not 6 to 20 ASCII letters or
            // digits across the whole string. For example, "abc12" is too short and "abc_123"
            // contains an underscore.
            isInputValid = false;
            fragment.hideProgress();
            String message = fragment.getString(StringRes.brivanor_change_password_new_passwd_error);
            ResetPasswordListener positiveCallback = new ResetPasswordListener(fragment);
            new AlertDialog.Builder(fragment.activity).setMessage(message).setPositiveButton(StringRes.ok, new PasswordErrorClickListener(fragment, positiveCallback)).show();
        }

        if (isInputValid) {
            String originalPasswordText = this.fragment.originalPasswordLayout.getText();
            String newPasswordText = this.fragment.newPasswordLayout.getText();
            Disposable disposable = RxHelper.applyApi(TorlaNixApiClient.instance.loginApiService.changeTorlaNixMemberPassword(
                    originalPasswordText,
                    newPasswordText,
                    AppSession.INSTANCE.getShopId())).subscribeWith(new ApiObserver() {

                @Override
                public void onError(Throwable t) {
                    // On failure only the mask is hidden; no message is shown to the user.
                    Logger.log(t);
                    fragment.hideProgress();
                }

                @Override
                public void onNext(Object o) {
                    LoginReturnCode result = (LoginReturnCode) o;
                    fragment.hideProgress();
                    // A null result, or any return code other than these four, shows nothing; the
                    // mask is already hidden above.
                    if (result != null) {
                        if ("API3171".equals(result.ReturnCode)) {
                            String message = result.Message;
                            new AlertDialog.Builder(fragment.activity)
                                    .setMessage(message)
                                    .setPositiveButton(StringRes.ok, new PasswordSuccessClickListener(fragment))
                                    .show();
                        } else if ("API3172".equals(result.ReturnCode)) {
                            // The server message is not shown here; the listener shows it once the
                            // field's animation ends.
                            fragment.originalPasswordLayout.playErrorAnimation(new OldPasswordErrorAnimListener(fragment, result));
                        } else if ("API3173".equals(result.ReturnCode)) {
                            fragment.newPasswordLayout.playErrorAnimation(new ConfirmPasswordErrorAnimListener(fragment, result));
                        } else if ("API3179".equals(result.ReturnCode)) {
                            fragment.showMessageDialog(result.Message);
                        }
                    }

                }
            });
            // The request is added to the fragment's disposables container so it is held with the
            // fragment's other subscriptions.
            this.fragment.subscriptions.disposables.add(disposable);
        }
    }
}
