/*
 * Shows a list of Resumption records as read-only rows built from row_resumption, filling ten text
 * fields per row with no click handling. Every row shows the same staffId, given once to the
 * constructor, beside fields taken from its own record.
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
import ats.ksa.staff.entities.Resumption;

import java.util.List;

public class ResumptionsAdapter extends RecyclerView.Adapter<ResumptionsAdapter.ViewHolder> {

    List<Resumption> resumptions;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Shown unchanged in the staff field of every row, whatever the record.
     */
    private String staffId;

    public ResumptionsAdapter(Context context, List<Resumption> resumptions, String staffId) {
        this.resumptions = resumptions;
        this.context = context;
        this.staffId = staffId;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return resumptions.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so that RecyclerView adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_resumption, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // An exception anywhere below is caught at the end, so a failing getter leaves the
            // later fields of this row with the text of the record it showed before.
            Resumption entity = resumptions.get(position);
            // Numeric fields are appended to an empty string to pass their text form, so a serial
            // id of 12 is shown as 12 and zero late days as 0.
            holder.tvSerial.setText(entity.getSerial_id() + "");
            holder.tvStaff.setText(staffId);
            holder.tvLeaveSerial.setText(entity.getLeave_serial_id() + "");
            holder.tvActualReturnDate.setText(entity.getActual_return_date());
            holder.tvLateDays.setText(entity.getLate_days() + "");
            holder.tvEarlyDays.setText(entity.getEarly_days() + "");
            holder.tvStartLeaveDate.setText(entity.getStart_date());
            holder.tvEndLeaveDate.setText(entity.getEnd_date());
            holder.tvTransType.setText(entity.getTrans_type_desc());
            holder.tvStatus.setText(entity.getStatus_desc());

        } catch (Exception ignored) {
            Log.d("","");
        }
    }

    /**
     * Holds the ten text fields, found once per inflated row and reused on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextViewCustom tvSerial;
        TextViewCustom tvStaff;
        TextViewCustom tvLeaveSerial;
        TextViewCustom tvActualReturnDate;
        TextViewCustom tvLateDays;
        TextViewCustom tvEarlyDays;
        TextViewCustom tvStartLeaveDate;
        TextViewCustom tvEndLeaveDate;
        TextViewCustom tvTransType;
        TextViewCustom tvStatus;
        View rowView;

        public ViewHolder(View itemView) {
            super(itemView);
            rowView = itemView;
            tvSerial = itemView.findViewById(R.id.tvSerial);
            tvStaff = itemView.findViewById(R.id.tvStaff);
            tvLeaveSerial = itemView.findViewById(R.id.tvLeaveSerial);
            tvActualReturnDate  = itemView.findViewById(R.id.tvActualReturnDate);
            tvLateDays = itemView.findViewById(R.id.tvLateDays);
            tvEarlyDays = itemView.findViewById(R.id.tvEarlyDays);
            tvStartLeaveDate  = itemView.findViewById(R.id.tvStartLeaveDate);
            tvEndLeaveDate = itemView.findViewById(R.id.tvEndLeaveDate);
            tvTransType  = itemView.findViewById(R.id.tvTransType);
            tvStatus = itemView.findViewById(R.id.tvStatus);
        }
    }

}
