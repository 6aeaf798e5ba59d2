/*
 * Label whose typeface follows the language stored in Settings when the view is built, so a view
 * created before a language switch keeps its old font. Each constructor calls languageFont after
 * super. languageFont picks the English or Arabic asset and caches the loaded Typeface in a static
 * map keyed by asset path.
 */
package ats.ksa.core.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ats.ksa.core.utils.Settings;

import java.util.HashMap;
import java.util.Map;

/**
 * A TextView in the font of the selected language (assets/fonts).
 */
public class TextViewCustom extends AppCompatTextView {

    public TextViewCustom(Context context) {
        super(context);
        setTypeface(languageFont(context));
    }

    public TextViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(languageFont(context));
    }

    public TextViewCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(languageFont(context));
    }

    /** Each font file is read once and shared by every view. */
    private static final Map<String, Typeface> FONTS = new HashMap<>();

    static Typeface languageFont(Context context) {
        // Any selection other than English gets the Arabic font.
        String font = Settings.getInstance(context).isEnglishLanguageSelected() ? "fonts/en_head.ttf" : "fonts/ar_head.ttf";
        Typeface typeface = FONTS.get(font);
        if (typeface == null) {
            // createFromAsset throws if the file is missing from assets; the cache is filled only
            // on success.
            typeface = Typeface.createFromAsset(context.getAssets(), font);
            FONTS.put(font, typeface);
        }
        return typeface;
    }
}
