/*
 * Lists document attachments, each row showing the document name and its issue and expiry dates.
 * FamilyMembersAdapter also uses it as the nested list inside each family member row. Rows are
 * inflated from row_attachment, and binding reads the entry at the given position from the list
 * held by reference.
 */
package ats.ksa.staff.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.core.views.TextViewCustom;
import ats.ksa.staff.R;
import ats.ksa.staff.entities.Attachment;

import java.util.List;

public class AttachmentsAdapter extends RecyclerView.Adapter<AttachmentsAdapter.ViewHolder> {

    private List<Attachment> attachments;
    private Context context;
    private LayoutInflater inflater;

    public AttachmentsAdapter(Context context, List<Attachment> attachments) {
        this.attachments = attachments;
        this.context = context;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_attachment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        try {

            Attachment attachment = this.attachments.get(position);
            holder.tvDocName.setText(attachment.getDocument_name());
            // Both dates share one view on two lines: the issue label, a space and the issue date,
            // then a line break, the expiry label, a space and the expiry date. The labels come
            // from string resources through the stored context, so they follow the device
            // language.
            holder.tvDate.setText(
                    context.getString(R.string.issue_date) + " " + attachment.getIssue_date() + "\n" +
                            context.getString(R.string.expiry_date) + " " + attachment.getExpiry_date());


        } catch (Exception ex) {
            Log.d("", "");
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View rowView;
        TextViewCustom tvDocName, tvDate;

        public ViewHolder(View view) {
            super(view);
            rowView = view;

            tvDocName = rowView.findViewById(R.id.tvDocName);
            tvDate = rowView.findViewById(R.id.tvDate);
        }
    }
}
