/*
 * Shows the full text of the bundled licenses.txt asset and sets the action bar title.
 * onCreateView reads the whole asset into memory in chunks, converts it to a string and puts it in
 * the text view. A missing context or a read failure leaves the text empty. The title is applied
 * only while the fragment is attached.
 */
package com.torlanix.settings.licenses;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.context.IdRes;
import app.context.LayoutRes;
import app.StringRes;

import com.torlanix.base.views.appcompat.ActionBarFragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LicensesFragment extends ActionBarFragment  {

    public TextView mContentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(LayoutRes.settings_licenses_fragment, container, false);

        this.mContentView = contentView.findViewById(IdRes.fragment_settings_licenses_textview);

        // Stays empty when there is no context or when opening or reading the asset throws.
        String contentText = "";

        Context context = this.getContext();
        if (context != null) {
            AssetManager assetManager = context.getAssets();
            InputStream inputStream = null;
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            try {
                inputStream = assetManager.open("licenses.txt");
                byte[] buffer = new byte[1024];
                int length;
                // Copies up to 1024 bytes per read until read returns -1 at the end of the stream.
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }

                // Converts the bytes using the platform default charset.
                contentText = outputStream.toString();

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed whether or not the read succeeded; a failure while
                // closing is only printed.
                try {
                    if (inputStream != null)
                        inputStream.close();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        this.mContentView.setText(contentText);

        // The title comes from resources, and actionBarHelper and actionBar are inherited from the
        // base class.
        Resources resources = context.getResources();
        String titleText = resources.getString(StringRes.setting_3rd_party_sorfware_notice);
        if (this.isAdded()) {
            this.actionBarHelper.setTitle(titleText, actionBar);
        }

        return contentView;
    }

}
