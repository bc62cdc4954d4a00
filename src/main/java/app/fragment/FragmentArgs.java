/*
 * Puts two string pairs into a new Bundle and sets it as the fragment's arguments, replacing any
 * it had before; if both keys are equal, the second value wins.
 */
package app.fragment;

import android.os.Bundle;

import com.torlanix.base.views.dialog.ErrorDialogFragment;

public final class FragmentArgs {

    public static void putStringArgs(String key1, String value1, String key2, String value2, ErrorDialogFragment errorDialogFragment) {
        Bundle args = new Bundle();
        args.putString(key1, value1);
        args.putString(key2, value2);
        errorDialogFragment.setArguments(args);
    }
}
