/*
 * Text input whose typeface follows the selected language. Each constructor sets the typeface
 * after super runs, using TextViewCustom's static font cache, so both view types share one loaded
 * Typeface per font file.
 */
package ats.ksa.core.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText in the font of the selected language (assets/fonts).
 */
public class EditTextCustom extends AppCompatEditText {

    public EditTextCustom(Context context) {
        super(context);
        setTypeface(TextViewCustom.languageFont(context));
    }

    public EditTextCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TextViewCustom.languageFont(context));
    }

    public EditTextCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(TextViewCustom.languageFont(context));
    }
}
