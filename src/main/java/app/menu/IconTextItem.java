package app.menu;

import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;

/**
 * Menu entry with an icon resource, text, sort position and background.
 */
public interface IconTextItem {
	@DrawableRes
	int getIcon();
	String getText();
	int getSortOrder();
	Drawable getBackground();
}
