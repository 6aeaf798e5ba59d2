/*
 * Shows the searchable spinner's items as one text row each and reports a tapped row to the
 * listener given at construction. The owner replaces the list through setItems, which redraws
 * every row. The listener receives the tapped item's id, not its row position, so a tap in a
 * filtered list still names the item by its place in the full list.
 */
package ats.ksa.core.views.spinners;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.core.utils.Utils;
import ats.ksa.core.views.TextViewCustom;
import ats.ksa.staff.R;

import java.util.ArrayList;
import java.util.List;

public class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.ViewHolder> {

    private OnSelectedItemListener onSelectedItemListener;
    private List<SearchableSpinnerItem> items = new ArrayList<>();

    public ItemsAdapter(OnSelectedItemListener onSelectedItemListener) {
        this.onSelectedItemListener = onSelectedItemListener;
    }

    /**
     * Keeps the given list object itself and redraws every row; the search box calls this on each
     * keystroke with a new filtered list.
     */
    public void setItems(List<SearchableSpinnerItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.searchable_spinner_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {return items.size();}

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
        holder.tvItemDescription.setText(items.get(position).title);
            holder.viewRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.animateClickingButton(view);
                    // The list is read at tap time. With a filtered list holding only "B", taken
                    // from ["A","B"], row 0 reports id 1.
                    onSelectedItemListener.onSelectedItem(items.get(position).id);
                }
            });
        }
        catch (Exception ex){}
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextViewCustom tvItemDescription;
        View viewRow;
        public ViewHolder(View view) {
            super(view);
            viewRow = view;
            tvItemDescription = view.findViewById(R.id.tvItemDescription);
        }
    }
}
