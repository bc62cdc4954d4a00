/*
 * Exposes the layout ids of the settings rows under their R names. A layout id becomes a view only
 * when it is inflated, for example with LayoutInflater.
 */
package app.context;

public final class AppLayouts {
    public static final int setting_item_checkbox_preference = R.layout.setting_item_checkbox_preference;
    public static final int setting_item_divider = R.layout.setting_item_divider;
    public static final int setting_item_email_lang = R.layout.setting_item_email_lang;
    public static final int setting_item_function_single_line = R.layout.setting_item_function_single_line;
    public static final int setting_item_function_two_line = R.layout.setting_item_function_two_line;
    public static final int setting_item_section = R.layout.setting_item_section;
}
