/*
 * Exposes the no-dialing message string's resource id under its R name.
 */
package app.common;

public final class CommonStringIds {
    public static final int no_dialing_function_message = com.torlanix.R.string.no_dialing_function_message;
}
