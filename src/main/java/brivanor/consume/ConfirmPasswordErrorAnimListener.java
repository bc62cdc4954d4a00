/*
 * Shows the server message from a password-change result after the new-password field's error
 * animation has finished.
 */
package brivanor.consume;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.brivanor.MemberzonChangePasswordFragment;

public class ConfirmPasswordErrorAnimListener extends AnimatorListenerAdapter {
    public final MemberzonChangePasswordFragment fragment;
    public final LoginReturnCode result;

    public ConfirmPasswordErrorAnimListener(MemberzonChangePasswordFragment fragment,
                                     LoginReturnCode result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // This runs only when the animation ends, so the dialog appears after the field stops
        // animating. The result is read here and must not be null.
        this.fragment.showMessageDialog(this.result.Message);
    }
}
