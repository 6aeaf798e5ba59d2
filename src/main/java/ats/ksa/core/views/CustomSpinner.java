package ats.ksa.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A Spinner whose listener hears only the user's picks: a pick follows a click on the spinner,
 * while setSelection from code and the first layout do not call it.
 */
public class CustomSpinner extends AppCompatSpinner {

    public interface OnSelectedItemListener {
        void onSelectItemListenerByUser(int selection);
    }

    private boolean pickedByUser;

    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        pickedByUser = true;
        return super.performClick();
    }

    public void setOnItemSelectedListener(OnSelectedItemListener listener) {
        super.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (pickedByUser) {
                    pickedByUser = false;
                    listener.onSelectItemListenerByUser(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
