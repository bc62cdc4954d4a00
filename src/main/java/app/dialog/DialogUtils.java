/*
 * Static helpers that build AlertDialogs on the given Context, most of which show the dialog at
 * once and return it. Titles, messages and button labels come either from the caller or from
 * CommonStringIds, and each helper sets its own cancelability.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import commonres.CommonStringIds;

import util.CouponImageUrls;

public class DialogUtils {
    /**
     * Only creates the dialog around the given view; the caller must call show.
     */
    public static AlertDialog AndroidAlertBuilderDialog(Context context, View view) {
        return new AlertDialog.Builder(context)
                .setView(view)
                .create();
    }

    /**
     * Title and message are skipped when CouponImageUrls.isNullOrEmpty holds for them. A positive
     * button appears only with a non-null positiveClick and a negative one only with non-null
     * negativeText, so a negative button may carry a null listener and still close the dialog.
     */
    public static void showAlertDialog(Context context,
                                       String title,
                                       String message,
                                       String positiveText,
                                       DialogInterface.OnClickListener positiveClick,
                                       String negativeText,
                                       DialogInterface.OnClickListener negativeClick,
                                       boolean cancelable,
                                       DialogInterface.OnCancelListener cancelListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (!CouponImageUrls.isNullOrEmpty(title)) {
            builder.setTitle(title);
        }

        if (!CouponImageUrls.isNullOrEmpty(message)) {
            builder.setMessage(message);
        }

        if (positiveClick != null) {
            // When the label fails the check, the OK string from CommonStringIds is used instead.
            if (CouponImageUrls.isNullOrEmpty(positiveText)) {
                positiveText = context.getString(CommonStringIds.ok);
            }

            builder.setPositiveButton(positiveText, positiveClick);
        }

        if (negativeText != null) {
            // negativeText is non-null here, so the check can only swap in the cancel string for a
            // label it rejects.
            if (CouponImageUrls.isNullOrEmpty(negativeText)) {
                negativeText = context.getString(CommonStringIds.cancel);
            }
            builder.setNegativeButton(negativeText, negativeClick);
        }

        builder.setCancelable(cancelable);
        builder.setOnCancelListener(cancelListener);
        // show creates and displays the dialog, but its handle is dropped, so callers cannot
        // dismiss it later.
        builder.show();
    }

    /**
     * Non-cancelable, so the user must press OK to close it.
     */
    public static AlertDialog showMessageDialog(Context context, String message, DialogInterface.OnClickListener onClickListener) {
        return new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(context.getString(CommonStringIds.ok), onClickListener)
                .setCancelable(false)
                .show();
    }

    public static AlertDialog showTitledDialog(Context context, String title, String message, DialogInterface.OnClickListener onClickListener) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(context.getString(CommonStringIds.ok), onClickListener)
                .setCancelable(false)
                .show();
    }


    /**
     * Labels and listeners are passed straight through with no fallback text, unlike
     * showAlertDialog.
     */
    public static AlertDialog showConfirmDialog(Context context, String message, boolean cancelable,
                                                String positiveText, DialogInterface.OnClickListener positiveClick,
                                                String negativeText, DialogInterface.OnClickListener negativeClick) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, positiveClick)
                .setNegativeButton(negativeText, negativeClick).show();
    }

    public static AlertDialog showSingleButtonDialog(Context context, String message, boolean cancelable, String positiveText,
                                                     DialogInterface.OnClickListener positiveClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, positiveClick);
        return builder.show();
    }

    /**
     * Three-button dialog under the move-to-favourites title; cancelListener fires when the user
     * backs out or, after the setting below, taps outside.
     */
    public static AlertDialog showMoveToFavDialog(Context context,
                                                  String message,
                                                  String positiveText, DialogInterface.OnClickListener positiveClick,
                                                  String negativeText, DialogInterface.OnClickListener negativeClick,
                                                  String neutralText, DialogInterface.OnClickListener neutralClick, DialogInterface.OnCancelListener cancelListener) {

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(context.getString(CommonStringIds.move_to_fav_and_delete_item_dialog_title))
                .setMessage(message)
                .setPositiveButton(positiveText, positiveClick)
                .setNegativeButton(negativeText, negativeClick)
                .setNeutralButton(neutralText, neutralClick)
                .setOnCancelListener(cancelListener)
                .show();

        // The builder has no touch-outside setting, so it is applied to the dialog after show.
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    /**
     * OK plus a neutral button labelled from shopping_cart_navi_to_home; with setCancelable(false)
     * the user must pick one of the two.
     */
    public static AlertDialog showNeutralDialog(Context context,
                                                String message,
                                                DialogInterface.OnClickListener positiveClick,
                                                DialogInterface.OnClickListener neutralClick) {

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(context.getString(CommonStringIds.ok), positiveClick)
                .setNeutralButton(context.getString(CommonStringIds.shopping_cart_navi_to_home), neutralClick)
                .setCancelable(false).show();

        return dialog;
    }

    /** Asks a signed-out user to log in first; login runs on the log-in button. */
    public static AlertDialog showLoginDialog(Context context, String message, DialogInterface.OnClickListener login) {
        // Reuses showConfirmDialog as cancelable, with the cancel button given no listener, so
        // that button only closes the dialog.
        return showConfirmDialog(context, message, true, context.getString(CommonStringIds.dialog_login), login,
                context.getString(CommonStringIds.cancel), null);
    }
}
