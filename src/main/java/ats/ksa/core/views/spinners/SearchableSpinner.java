/*
 * Shows the current choice as a text view; tapping it opens a dialog with a search box over the
 * item list. init builds the dialog, adapter and search watcher once. setsItems wraps plain
 * strings as items whose id is their index. Each keystroke narrows the adapter to titles
 * containing the typed text. Picking a row stores that id as selectedIndex, shows its title,
 * closes the dialog and passes the id to any listener set through setSelectItemListener.
 */
package ats.ksa.core.views.spinners;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.core.activities.BaseActivity;
import ats.ksa.core.utils.Settings;
import ats.ksa.core.utils.Utils;
import ats.ksa.core.views.TextViewCustom;
import ats.ksa.staff.R;

import java.util.ArrayList;
import java.util.List;

public class SearchableSpinner extends FrameLayout {

    private TextViewCustom title;
    private OnSelectedItemListener onSelectedItemListener;
    /**
     * Full, unfiltered list; each id equals its index here, which lets an id serve as an index
     * into this list. Null until setsItems gets a non-empty list.
     */
    private List<SearchableSpinnerItem> sItems;
    private ItemsAdapter itemsAdapter;
    private Dialog dialog;
    private EditText etSearch;
    private int selectedIndex = -1;
    /**
     * Stays false unless layout attributes set it on API 17 or higher, so a spinner built in code
     * never opens its dialog.
     */
    private boolean clickable;
    private RecyclerView recyclerView;
    private TextViewCustom titleTextView;

    public SearchableSpinner(Context context) {
        super(context);
        init(null);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SearchableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
    /**
     * Needs setsItems to have run first; at index -1 the list lookup throws.
     */
    public String getSelectedItemAsString() {
        return sItems.get(selectedIndex).title;
    }
    /**
     * The host context must be a BaseActivity, whose window manager gives the screen height. The
     * height uses the adapter's current, possibly filtered, count. Above 6 rows the dialog takes
     * half the screen, so 1920 px gives 960 px. With 6 or fewer rows it wraps its content.
     */
    private void showDialog() {
        if (clickable && dialog != null) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            ((BaseActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenHeight = displaymetrics.heightPixels;

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            if (itemsAdapter.getItemCount() > 6) lp.height = (int) ((screenHeight * 50.0) / 100);
            else lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
        dialog.show();
        }
    }
    private void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.searchable_spinner_layout, this);
        title = findViewById(R.id.title);
        title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) { showDialog();}
        });

        // Attributes are read by index in the SearchableSpinner styleable: 0 is alignment, 1 is
        // vertical padding, 2 is clickable and 3 is font size.
        if (attrs != null) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SearchableSpinner, 0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            clickable = a.getBoolean(2, true);

            // Zero or less keeps the layout's text size; a positive value is applied in dp.
            int fontSize = a.getInt(3, 0);
            if (fontSize > 0) title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);

            // Defaults to 1, centre; values outside 0 to 2 leave the alignment unchanged.
            int textAlignment = a.getInt(0, 1);
            switch (textAlignment) {
                case 0: if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    title.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
                    break;
                case 1: if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    title.setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                case 2: if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    title.setTextAlignment(TEXT_ALIGNMENT_VIEW_END);
                    break;
            }
        }

        // Read on every API level; the same value pads the root's top and bottom, and is 0 when
        // unset.
        int paddingV = a.getDimensionPixelSize(1, 0);
        View root = findViewById(R.id.root);
        root.setPadding(0, paddingV, 0, paddingV);
        a.recycle();
    }

        //if this spinner is not clickable
        if (!clickable) {
            findViewById(R.id.root).setBackgroundResource(0);
            findViewById(R.id.divider).setVisibility(View.VISIBLE);
        }

        // Built once and reused, so the search text and filtered list stay as they were when the
        // dialog last closed.
        dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.searchable_spinner_dialog_layout);
        dialog.findViewById(R.id.tvCancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            Utils.animateClickingButton(view);
            dialog.dismiss();
            }
        });
        titleTextView = dialog.findViewById(R.id.titleLabel);

        etSearch= dialog.findViewById(R.id.etSearch);
        recyclerView = dialog.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        itemsAdapter=new ItemsAdapter(new OnSelectedItemListener() {
            @Override
            public void onSelectedItem(int position) {
                // The value here is the item id, which equals its index in sItems, so the lookup
                // uses the full list even while a filtered one is shown.
                selectedIndex = position;
                title.setText(sItems.get(position).title);
                dialog.dismiss();
                if (onSelectedItemListener != null) onSelectedItemListener.onSelectedItem(position);
            }
        });

        recyclerView.setAdapter(itemsAdapter);

        etSearch.addTextChangedListener(new OnChangeTextListener());

        // حل مشكلة Cross-lang
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && Settings.getInstance(getContext()).getLanguage() == Settings.LANG_ARABIC)
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }

    /**
     * Truncates the result, so 10 dp at density 1.5 gives 15 px.
     */
    private int pixFromDp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Ignored while no list is set; the index is not range-checked and must lie within the list.
     */
    public void setSelectedIndex(int position) {
        if (sItems==null||sItems.size()==0) return;
        selectedIndex= position;
        title.setText(sItems.get(position).title);
    }
    /**
     * A null or empty list is ignored and the old items stay. Ids run from 0 to n-1. The adapter
     * then shows the whole list even if search text remains, and the first item becomes selected.
     */
    public void setsItems(List<String> items) {
        if (items==null||items.size()==0) return;
        sItems=new ArrayList<>();
        for (int i=0 ; i<items.size() ; i++){
            sItems.add(new SearchableSpinnerItem(i,items.get(i)));
        }

        itemsAdapter.setItems(sItems);
        selectedIndex = 0;
        title.setText(items.get(0));
    }
    public void setSelectItemListener(OnSelectedItemListener listener) {
        this.onSelectedItemListener = listener;
    }

    //كلاس ل عمل Search
    private class OnChangeTextListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (sItems==null) return;
            List<SearchableSpinnerItem> filteredList=new ArrayList<>();
            for (SearchableSpinnerItem item:sItems){
                // Case-insensitive substring match. An empty query keeps every item, and "ri"
                // keeps "Riyadh". Kept items retain their original ids.
                if (item.title.toLowerCase().contains(s.toString().toLowerCase())) filteredList.add(item);
            }
            itemsAdapter.setItems(filteredList);
        }

        @Override
        public void afterTextChanged(Editable s) {}
    }

    /**
     * Sets both the visible text and the dialog heading, so it replaces the shown selection until
     * another pick.
     */
    public void setTitle(String title) {
        this.title.setText(title);
        titleTextView.setText(title);
    }
}
