/*
 * Clickable span that opens the phone dialer for the number shown in the clicked TextView, or
 * shows a toast when no app can handle dialing.
 */
package app.store;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.common.CommonStringIds;

public class PhoneLinkSpan extends ClickableSpan {

    @Override
    public void onClick(View widget) {
        // Clicks from views that are not TextViews do nothing.
        if (widget instanceof TextView) {
            CharSequence telText = ((TextView) widget).getText();
            Context context = widget.getContext();

            Intent intent = new Intent(Intent.ACTION_DIAL);
            // Text that already contains tel: is parsed as is; otherwise the prefix is added, so
            // 12345 becomes tel:12345.
            if (telText.toString().contains("tel:")) {
                intent.setData(Uri.parse(telText.toString()));
            } else {
                intent.setData(Uri.parse("tel:" + telText));
            }
            // Checking for a matching activity first avoids ActivityNotFoundException from
            // startActivity.
            ResolveInfo callInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (callInfo != null) {
                context.startActivity(intent);
            } else {
                String errorMessage = context.getString(CommonStringIds.no_dialing_function_message);
                Toast.makeText(context.getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
            }
        }
    }
}
