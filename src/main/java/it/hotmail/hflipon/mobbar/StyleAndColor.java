/*
 * Immutable bar style and color pair that C stores per entity type.
 */
package it.hotmail.hflipon.mobbar;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;

class StyleAndColor {

	final BarStyle style;
	final BarColor color;

	StyleAndColor(BarStyle style, BarColor color) {
		this.style = style;
		this.color = color;
	}

}
