/*
 * Shows a single-choice dialog that lists an event's drop-down options as radio buttons with
 * divider lines between them. Tapping an option writes its label into the event's info value and
 * into the event's view, closes the dialog, then hands the updated info to
 * OnDropDownSelectedListener. The Cancel button only runs the caller's listener.
 */
package brivanor.consume;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torlanix.data.model.brivanor.VipKeyInDropDownEntity;
import com.torlanix.data.model.brivanor.VipMemberItemCommon;
import com.torlanix.event.BrivanorSettingShowDialogEvent;

import app.context.DrawableRes;
import app.context.IdRes;
import app.context.LayoutRes;
import app.context.StringRes;

public class BrivanorDropDownDialog {

    /**
     * This is a field because each option's click handler reads it to dismiss the dialog. It is
     * assigned by create() before show(), so no click can run while it is still unset.
     */
    public AlertDialog dialog;

    public void showDropDownDialog(Context context, final BrivanorSettingShowDialogEvent event,
                                   final OnDropDownSelectedListener dropDownListener,
                                   DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(String.format(context.getString(StringRes.membercard_opencard_please_select), event.getInfo().getCustomName()));
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(LayoutRes.dialog_linearlayout, null);
        RadioGroup rg = v.findViewById(IdRes.dialoglinear_root);
        for (final VipKeyInDropDownEntity entity : event.getInfo().getDisplay().getDropDownEntities()) {
            RadioButton rb = new RadioButton(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            rb.setText(entity.getDesc());
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RadioButton rb = (RadioButton) v;
                    // The label comes from the tapped button, not the entity, so the value and the
                    // field both get the shown desc. A null text is passed on as null.
                    String rbText = rb.getText() == null ? null : rb.getText().toString();
                    event.getInfo().setValue(rbText);
                    ((EditText) event.getView()).setText(rbText);
                    // The dialog closes before the listener runs, so the listener sees the value
                    // already stored in the info and in the field.
                    dialog.dismiss();
                    dropDownListener.onSelected(event.getInfo());
                }
            });
            // LayoutParams margins are raw pixels, not dp, so this spacing looks smaller on denser
            // screens.
            params.topMargin = 80;
            params.bottomMargin = 40;
            rg.addView(rb, params);
            // A 40-pixel divider follows every option except the last, so three options get two
            // dividers.
            if (event.getInfo().getDisplay().getDropDownEntities().indexOf(entity)
                    != event.getInfo().getDisplay().getDropDownEntities().size() - 1) {
                ImageView view = new ImageView(context);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
                view.setBackgroundResource(DrawableRes.line_common);
                rg.addView(view);
            }
        }
        builder.setView(v);
        builder.setNegativeButton(StringRes.cancel, cancelListener);
        dialog = builder.create();
        dialog.show();
    }

    public interface OnDropDownSelectedListener {
        void onSelected(VipMemberItemCommon item);
    }
}
