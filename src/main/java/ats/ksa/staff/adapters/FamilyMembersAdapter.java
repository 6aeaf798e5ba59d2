/*
 * Shows family members as rows with name, gender icon, identity number, relation, gender, birth
 * date and marital status, and nests a list of each member's documents inside the row.
 * onBindViewHolder fills the text views and then sets a fresh AttachmentsAdapter on the row's
 * inner RecyclerView. The ViewHolder gives that inner list its LinearLayoutManager once, when the
 * row is created.
 */
package ats.ksa.staff.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.core.views.TextViewCustom;
import ats.ksa.staff.R;
import ats.ksa.staff.entities.FamilyMember;

import java.util.List;

public class FamilyMembersAdapter extends RecyclerView.Adapter<FamilyMembersAdapter.ViewHolder> {

    private List<FamilyMember> familyMembers;
    private Context context;
    private LayoutInflater inflater;

    public FamilyMembersAdapter(Context context, List<FamilyMember> familyMembers) {
        this.familyMembers = familyMembers;
        this.context = context;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return familyMembers.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_family_member, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        try {

            FamilyMember member = this.familyMembers.get(position);

            holder.tvMemberName.setText(member.getMEMBER_NAME());

            // A gender value of 1 puts the man icon at the start of the name; every other value,
            // including 0 or any unknown code, gets the woman icon. Both branches set the
            // drawable, so a recycled row always replaces the previous member's icon.
            if (member.getMEMBER_GENDER() == 1) {
                holder.tvMemberName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_family_man, 0, 0, 0);

            } else {
                holder.tvMemberName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_family_woman, 0, 0, 0);
            }

            holder.tvIdentityNumber.setText(member.getNational_no());
            holder.tvRelation.setText(member.getRELATIONSHIP_NAME());
            holder.tvGender.setText(member.getMember_gender_desc());
            holder.tvBirthday.setText(member.getMEMBER_BIRTH_DATE());
            holder.tvStatus.setText(member.getMember_marital_status_desc());

            // A new AttachmentsAdapter is built on every bind, so a reused row shows only the
            // documents of the member now bound to it.
            holder.rvAttachments.setAdapter(new AttachmentsAdapter(context, member.getDocuments()));

        } catch (Exception ex) {
            Log.d("", "");
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View rowView;
        RecyclerView rvAttachments;

        TextViewCustom tvMemberName, tvIdentityNumber, tvRelation, tvGender, tvBirthday, tvStatus;

        public ViewHolder(View view) {
            super(view);
            rowView = view;

            tvMemberName = rowView.findViewById(R.id.tvMemberName);
            tvIdentityNumber = rowView.findViewById(R.id.tvIdentityNumber);
            tvRelation = rowView.findViewById(R.id.tvRelation);
            tvGender = rowView.findViewById(R.id.tvGender);
            tvBirthday = rowView.findViewById(R.id.tvBirthday);
            tvStatus = rowView.findViewById(R.id.tvStatus);

            rvAttachments = rowView.findViewById(R.id.rvAttachments);
            // The layout manager is set once per inner list rather than on each bind. The
            // non-static ViewHolder uses the adapter's stored context for it.
            rvAttachments.setLayoutManager(new LinearLayoutManager(context));

        }
    }
}
