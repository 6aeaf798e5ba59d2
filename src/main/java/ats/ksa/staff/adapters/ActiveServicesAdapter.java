/*
 * Turns a list of service entries into tappable rows, each with a label and a Picasso-loaded
 * image. Tapping a row closes the navigation drawer and opens the activity that the entry names.
 * RecyclerView inflates rows in onCreateViewHolder, fills them by position in onBindViewHolder and
 * sizes the list with getItemCount, all from the list reference given to the constructor. The
 * stored context inflates the rows, builds the intents and reaches the drawer, so it has to be a
 * BaseActivity.
 */
package ats.ksa.staff.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.core.activities.BaseActivity;
import ats.ksa.staff.R;
import ats.ksa.staff.entities.ActiveServices;

import com.squareup.picasso.Picasso;

import java.util.List;

public class ActiveServicesAdapter extends RecyclerView.Adapter<ActiveServicesAdapter.ViewHolder> {

    private List<ActiveServices> modelList;
    private Context context;

    public ActiveServicesAdapter(Context context, List<ActiveServices> modelList) {

        this.context = context;
        this.modelList = modelList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.active_services_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // The entry is captured here so the click listener below opens this binding's activity.
        // When the view is recycled, the next bind gives it a new listener for the new entry.
        ActiveServices model = modelList.get(i);
        viewHolder.labelTextView.setText(model.getCATEGORY_DESC());

        Picasso.get().load(model.getImage())
                .into(viewHolder.labelImageView);

        viewHolder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, model.getActivity());
            ((BaseActivity) context).drawer.closeDrawer(GravityCompat.START);
            context.startActivity(intent);
        });

    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView labelTextView;
        ImageView labelImageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            labelTextView = itemView.findViewById(R.id.role_item_text_view);
            labelImageView = itemView.findViewById(R.id.role_item_image_view);
        }
    }
}
