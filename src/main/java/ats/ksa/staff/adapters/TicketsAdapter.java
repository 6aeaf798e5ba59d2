/*
 * Shows a list of tickets in a RecyclerView, one row_ticket row per entry. onCreateViewHolder
 * inflates a row, and its ViewHolder looks up the row's text views once. onBindViewHolder then
 * fills those views from the Ticket at the bound position, putting a localized label from the
 * Context's string resources in front of most values. The adapter stores the caller's list object
 * itself, so the item count follows that list's current size.
 */
package ats.ksa.staff.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.core.views.TextViewCustom;
import ats.ksa.staff.R;
import ats.ksa.staff.entities.Ticket;

import java.util.List;

public class TicketsAdapter extends RecyclerView.Adapter<TicketsAdapter.ViewHolder> {
    private LayoutInflater inflater = null;
    private Context context;
    private List<Ticket> tickets;

    /**
     * The Context is kept so that onBindViewHolder can resolve the label strings for every row.
     */
    public TicketsAdapter(Context context, List<Ticket> tickets) {
        this.tickets = tickets;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        // The count is read from the stored list each time, so a list that is null would throw
        // here.
        return tickets.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the parent's layout params apply, while
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_ticket, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        try {
            // Everything is inside one try. If any step throws, the views after it keep the text
            // from whichever ticket this recycled holder showed before.
            Ticket ticket = tickets.get(position);
            holder.tvMemberName.setText(ticket.getMember_name());
            // Appending "" turns the serial into a string whatever the getter returns. This keeps
            // a number from reaching the setText(int) overload, which would read it as a string
            // resource id.
            holder.tvOrderSerial.setText(ticket.getOrder_serial() + "");
            // Each labelled line reads "label: value". Concatenation prints a null value as the
            // text "null", so a missing airline name shows as the airline label, ": " and then
            // "null".
            holder.tvLineCompanyName.setText(context.getString(R.string.airline) + ": " + ticket.getLine_company_name());
            holder.tvLineName.setText(context.getString(R.string.to) + ": " + ticket.getLine_name());
            holder.tvTravelDate.setText(context.getString(R.string.travel_date) + ": " + ticket.getTravel_date());
            holder.tvReturnedDate.setText(context.getString(R.string.return_date) + ": " + ticket.getReturn_date());
            holder.tvTicketNo.setText(context.getString(R.string.ticket_no) + ": " + ticket.getTicket_no());
            holder.tvTravelTripDesc.setText(context.getString(R.string.trip_type) + ": " + ticket.getTravel_trip_desc());
            holder.tvGrade.setText(context.getString(R.string.class_label) + ": " + ticket.getGrade_name());
            holder.tvAge.setText(context.getString(R.string.age) + ": " + ticket.getMember_age());
            holder.tvBOD.setText(context.getString(R.string.date_of_birth) + ": " + ticket.getMember_birth_date());
            holder.tvRelationshio.setText(context.getString(R.string.relation) + ": " + ticket.getRelationship_name());
            // The employee-type label is filled from the entitlement period description, and the
            // next line fills the eligibility label from the due-days value.
            holder.tvEmploymentType.setText(context.getString(R.string.employee_type) + ": " + ticket.getEntitlement_period_desc());
            holder.tvDateOfEligibility.setText(context.getString(R.string.date_of_eligibility) + ": " + ticket.getDue_days());
        } catch (Exception e) {
            Log.d("", "");
        }

    }

    /**
     * Looks up the fourteen views once per inflated row. Each lookup requires that id in row_ticket
     * to be a TextViewCustom, or creation throws ClassCastException.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Keeps the inflated row, which is the same view the superclass stores as itemView.
         */
        View rowView;
        TextViewCustom tvMemberName, tvOrderSerial, tvLineCompanyName, tvLineName
                , tvTravelDate, tvReturnedDate, tvTicketNo, tvTravelTripDesc
                , tvGrade, tvAge, tvBOD, tvRelationshio
                , tvEmploymentType, tvDateOfEligibility;


        public ViewHolder(@NonNull View rowView) {
            super(rowView);
            this.rowView = rowView;

            tvMemberName = rowView.findViewById(R.id.tvMemberName);
            tvOrderSerial = rowView.findViewById(R.id.tvOrderSerial);
            tvLineCompanyName = rowView.findViewById(R.id.tvLineCompanyName);
            tvLineName = rowView.findViewById(R.id.tvLineName);
            tvTravelDate = rowView.findViewById(R.id.tvTravelDate);
            tvReturnedDate = rowView.findViewById(R.id.tvReturnedDate);
            tvTicketNo = rowView.findViewById(R.id.tvTicketNo);
            tvTravelTripDesc = rowView.findViewById(R.id.tvTravelTripDesc);
            tvGrade = rowView.findViewById(R.id.tvGrade);
            tvAge = rowView.findViewById(R.id.tvAge);
            tvBOD = rowView.findViewById(R.id.tvBOD);
            tvRelationshio = rowView.findViewById(R.id.tvRelationshio);
            tvEmploymentType = rowView.findViewById(R.id.tvEmploymentType);
            tvDateOfEligibility = rowView.findViewById(R.id.tvDateOfEligibility);
        }
    }
}
