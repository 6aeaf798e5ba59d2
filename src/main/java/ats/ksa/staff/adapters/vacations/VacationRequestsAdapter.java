/*
 * Holds the vacation periods a user builds up on VacationRequestActivity and shows each one as a
 * row with its leave type, start date, end date and period. Periods are appended through addItem.
 * The adapter derives overall values from them: the first row's start date, the last row's end
 * date, web-service forms of both, and the sum of the periods. A row's close icon removes that row
 * and every row after it, then calls back into the activity, so the context must be a
 * VacationRequestActivity.
 */
package ats.ksa.staff.adapters.vacations;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.core.utils.Settings;
import ats.ksa.core.utils.Utils;
import ats.ksa.core.views.TextViewCustom;
import ats.ksa.staff.R;
import ats.ksa.staff.activities.requests.VacationRequestActivity;
import ats.ksa.staff.entities.vacations.VacationRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class VacationRequestsAdapter extends RecyclerView.Adapter<VacationRequestsAdapter.ViewHolder> {

    private Context context;
    private List<VacationRequest> vacationRequests = new ArrayList<>();

    public VacationRequestsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the field itself, not a copy, so changes made through it bypass
     * notifyDataSetChanged.
     */
    public List<VacationRequest> getVacationRequests() {
        return this.vacationRequests;
    }

    public void addItem(VacationRequest vacationRequest) {
        this.vacationRequests.add(vacationRequest);
        notifyDataSetChanged();
    }

    /**
     * Returns the empty string when no period has been added; getStartDateForWS then fails to
     * parse it and returns null.
     */
    public String getStartDate() {
        if (vacationRequests.size() == 0)
            return "";
        else
            return vacationRequests.get(0).getStartDate();
    }

    /**
     * Uses the end of the last row, so the overall range runs from the first start to the last end
     * only if rows are added in date order.
     */
    public String getEndDate() {
        if (vacationRequests.size() == 0)
            return "";
        else
            return vacationRequests.get(vacationRequests.size() - 1).getEndDate();
    }

    /**
     * Parses getStartDate as dd-MM-yyyy, using an Arabic locale when the settings report
     * Settings.LANG_ARABIC and English otherwise, and rebuilds it as day-month-year without zero
     * padding, so day 07 and month 09 become 7 and 9. Calendar months count from 0, hence the +1.
     * Any parse failure, including the one caused by an empty list, returns null.
     */
    public String getStartDateForWS() {
        String startDate;

        try {
            Locale locale = Locale.ENGLISH;
            if (Settings.getInstance(context).getLanguage() == Settings.LANG_ARABIC) {
                locale = new Locale("ar");
            }
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", locale);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sdf.parse(getStartDate()));
            int month = (calendar.get(Calendar.MONTH) + 1);
            startDate = calendar.get(Calendar.DAY_OF_MONTH)
                    + "-" + month + "-" + calendar.get(Calendar.YEAR);
        } catch (Exception e) {
            return null;
        }
        return startDate;
    }

    /**
     * Same conversion as getStartDateForWS, applied to getEndDate; returns null on an empty list
     * or a date that cannot be parsed.
     */
    public String getEndDateForWS() {
        String endDate;

        try {
            Locale locale = Locale.ENGLISH;
            if (Settings.getInstance(context).getLanguage() == Settings.LANG_ARABIC) {
                locale = new Locale("ar");
            }
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", locale);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sdf.parse(getEndDate()));
            int month = (calendar.get(Calendar.MONTH) + 1);
            endDate = calendar.get(Calendar.DAY_OF_MONTH)
                    + "-" + month + "-" + calendar.get(Calendar.YEAR);
        } catch (Exception e) {
            return null;
        }
        return endDate;
    }

    /**
     * Sums getPeriod over all rows; an empty list gives 0.
     */
    public int getTotalPeriods() {
        int totalPeriods = 0;
        for (final VacationRequest vacationRequest : vacationRequests) {
            totalPeriods += vacationRequest.getPeriod();
        }

        return totalPeriods;
    }

    @Override
    public int getItemCount() {
        return vacationRequests.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_vacation_request, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            final VacationRequest vacationRequest = vacationRequests.get(position);
            holder.tvLeaveType.setText(vacationRequest.getLeaveType().getLeave_desc());
            holder.tvStartDate.setText(vacationRequest.getStartDate());
            holder.tvEndDate.setText(vacationRequest.getEndDate());
            holder.tvPeriod.setText("" + vacationRequest.getPeriod());

            holder.ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.animateClickingButton(view);

                    // Deletes from the last index down to this row's position, so the indices
                    // still to be removed do not shift; with 4 rows, closing row 1 removes rows 3,
                    // 2 and 1 and keeps row 0.
                    for (int i = vacationRequests.size() - 1; i >= position; i--) {
                        vacationRequests.remove(i);
                    }

                    // The full refresh rebinds every close handler with its new position, and it
                    // runs before the activity recomputes its dates from the shortened list.
                    notifyDataSetChanged();
                    ((VacationRequestActivity) context).updateMasterDate();
                }
            });
        } catch (Exception e) {
            Log.d("", "");
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View rowView;
        TextViewCustom tvLeaveType, tvStartDate, tvEndDate, tvPeriod;
        ImageView ivClose;

        public ViewHolder(View itemView) {
            super(itemView);
            rowView = itemView;

            tvLeaveType = itemView.findViewById(R.id.tvLeaveType);
            tvStartDate = itemView.findViewById(R.id.tvStartDate);
            tvEndDate = itemView.findViewById(R.id.tvEndDate);
            tvPeriod = itemView.findViewById(R.id.tvPeriod);
            ivClose = itemView.findViewById(R.id.ivClose);
        }
    }
}
