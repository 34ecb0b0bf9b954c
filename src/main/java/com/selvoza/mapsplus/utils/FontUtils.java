/*
 * Loads typefaces from the app's assets and applies them to text views. Each loaded typeface is
 * kept in a static cache keyed by file name, so repeated requests reuse one object until release
 * empties the cache.
 */
package com.selvoza.mapsplus.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.Hashtable;

public class FontUtils {

    private static final Hashtable<String, Typeface> fonts = new Hashtable<String, Typeface>();

    private static final String FONTS_PATH = "fonts/";

    public static enum Font {
        HELVETICA_NEUE_LTSTD_ULTLTCN("helvetica_neue ltstd_ultltcn.ttf")
        ;

        private String fontName = "";

        private Font(String fontName) {
            this.fontName = fontName;
        }

        public String getFontName() {
            return fontName;
        }

    }

    /**
     * A null views array is skipped, and each view does its own cache lookup.
     */
    public static void setFontToViews(Context ctx, Font fuente, TextView... views) {

        if (views != null) {
            for (TextView textView : views) {
                textView.setTypeface(getTypeface(ctx, fuente));
            }
        }

    }

    /**
     * If loading throws, the stack trace is printed and null is returned without being cached, so
     * a later call tries the asset again.
     */
    public static Typeface getTypeface(Context ctx, Font fuente) {

        Typeface typeface = null;

        try {

            final String fontName = fuente.getFontName();

            if (fonts.containsKey(fontName)) {
                typeface = fonts.get(fontName);
            } else {
                typeface = Typeface.createFromAsset(ctx.getAssets(), FONTS_PATH + fontName);
                fonts.put(fontName, typeface);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return typeface;
    }


    public static void release() {
        fonts.clear();
    }
}
