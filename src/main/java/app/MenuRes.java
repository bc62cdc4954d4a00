/*
 * Exposes the member level menu's resource id under its R name.
 */
package app;

public final class MenuRes {
    public static final int member_level_menu = R.menu.member_level_menu;
}
