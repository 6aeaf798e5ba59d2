/*
 * Lists NotificationMessage items, giving unread ones a tint and a bold title and picking a
 * category icon from the message type. Tapping a row calls setMessageAsRead, which needs the
 * adapter's context to be a NotificationsActivity. That method shows the activity's loading
 * dialog, posts the company number, staff id and message id with the stored JWT token through
 * ApiCaller, and dismisses the dialog when the call returns. Only a successful reply for a message
 * that was unread at bind time lowers the unread count kept in Settings, and a failed call shows
 * the service problem message.
 */
package ats.ksa.staff.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.core.net.webservice_new.ApiCaller;
import ats.ksa.core.utils.Constants;
import ats.ksa.core.utils.Settings;
import ats.ksa.core.utils.Utils;
import ats.ksa.core.views.TextViewCustom;
import ats.ksa.staff.R;
import ats.ksa.staff.activities.NotificationsActivity;
import ats.ksa.staff.entities.NotificationMessage;
import ats.ksa.staff.entities.staff.Staff;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.ViewHolder> {

    private ArrayList<NotificationMessage> notificationMessages;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Supplies the company number and staff id sent with every mark-as-read request.
     */
    private Staff staff;

    public NotificationsAdapter(Context context, ArrayList<NotificationMessage> notificationMessages, Staff staff) {
        this.notificationMessages = notificationMessages;
        this.context = context;
        this.staff = staff;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return notificationMessages.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notification_message, parent, false);
        // The ViewHolder constructor keeps only the row view, so the four child views are looked
        // up here, once per inflated row, before the holder is returned.
        ViewHolder viewHolder = new ViewHolder(v);
        viewHolder.tvTitle = v.findViewById(R.id.tvTitle);
        viewHolder.tvMessage  = v.findViewById(R.id.tvMessage);
        viewHolder.tvDateTime  = v.findViewById(R.id.tvDateTime);
        viewHolder.ivCategory  = v.findViewById(R.id.ivCategory);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // An exception from here on is caught below, so later steps such as setting the icon
            // are skipped for that row.
            NotificationMessage entity = notificationMessages.get(position);
            holder.tvTitle.setText(entity.getTitle());
            holder.tvMessage.setText(entity.getMSG_BODY());
            holder.tvDateTime.setText(entity.getEntry_date());

            // An is_read value of 0 gives the unread tint and a bold title, and any other value
            // gives the neutral background and a normal title. Both branches set both, so a
            // recycled row does not keep the previous message's look.
            if (entity.getIs_read() == 0) {
                holder.tvTitle.setTypeface(holder.tvTitle.getTypeface(), Typeface.BOLD);
                holder.rowView.setBackgroundColor(Color.parseColor("#d3d8fd"));
            } else {
                holder.tvTitle.setTypeface(Typeface.create(holder.tvTitle.getTypeface(), Typeface.NORMAL));
                holder.rowView.setBackgroundColor(Color.parseColor("#f6f5f4"));
            }

            // The listener captures the id, read flag and type of the message bound now. A new
            // listener replaces it on every bind, so a recycled row reports the message it
            // currently shows.
            holder.rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setMessageAsRead(entity.getId(), entity.getIs_read(), entity.getMSG_TYPE());
                }
            });

            // MSG_TYPE must not be null here because equals is called on it, and a null ends the
            // bind in the catch block with the icon left unchanged. Each of the five known
            // categories maps to its icon through Utils.getIconResourceId.
            if (entity.getMSG_TYPE().equals(Constants.CAT_VACATIONS)) {
                holder.ivCategory.setImageResource(Utils.getIconResourceId(Constants.CAT_VACATIONS));
            } else if (entity.getMSG_TYPE().equals(Constants.CAT_LOANS)) {
                holder.ivCategory.setImageResource(Utils.getIconResourceId(Constants.CAT_LOANS));
            } else if (entity.getMSG_TYPE().equals(Constants.CAT_TICKETS)) {
                holder.ivCategory.setImageResource(Utils.getIconResourceId(Constants.CAT_TICKETS));
            } else if (entity.getMSG_TYPE().equals(Constants.CAT_RESUMPTIONS)) {
                holder.ivCategory.setImageResource(Utils.getIconResourceId(Constants.CAT_RESUMPTIONS));
            } else if (entity.getMSG_TYPE().equals(Constants.CAT_OVERTIME)) {
                holder.ivCategory.setImageResource(Utils.getIconResourceId(Constants.CAT_OVERTIME));
            } else {
                // An unknown type clears the icon, so a recycled row does not keep the previous
                // message's category.
                holder.ivCategory.setImageDrawable(null);
            }
        } catch (Exception ignored) {
            Log.d("","");
        }
    }

    /**
     * Only the row view is set in this constructor; onCreateViewHolder fills the other fields.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextViewCustom tvTitle;
        TextViewCustom tvMessage;
        TextViewCustom tvDateTime;
        ImageView ivCategory;
        View rowView;

        public ViewHolder(View itemView) {
            super(itemView);
            rowView = itemView;
        }
    }

    private void setMessageAsRead(int sequenceNo, int isRead, String messageType) {
        // The cast throws ClassCastException for any other kind of context, so the adapter must be
        // created with a NotificationsActivity.
        final NotificationsActivity notificationsActivity = (NotificationsActivity) context;
        notificationsActivity.showLoadingDialog();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("companyNo", staff.getCompanyId());
        jsonObject.addProperty("staffId", staff.getSTAFF_ID());
        // The message's id is sent as sequenceNo, together with the company and staff of the Staff
        // passed to the constructor.
        jsonObject.addProperty("sequenceNo", sequenceNo);
        // Retrofit's enqueue runs the request in the background and delivers both callbacks on the
        // Android main thread, which lets them work with the activity's dialog directly.
        ApiCaller.getRequestApi().setNotificationAsRead(Settings.getInstance(context).getJwtToken(), jsonObject).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // The dialog is closed for any HTTP reply, including error codes; only the
                    // count update below depends on success.
                    notificationsActivity.dismissLoadingDialog();

                    // The stored unread count drops only when the server marked the tapped
                    // unread message read, and it never goes below zero. For example, 3 becomes
                    // 2, while 0 stays 0.
                    if (isRead == 0 && response.isSuccessful()) {
                        int count = Settings.getInstance(context).getUnreadNotificationsCount();
                        if (count > 0)
                        { Settings.getInstance(context).setUnreadNotificationsCount(count - 1); }
                    }
                } catch (Exception ignored) {}
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // onFailure covers calls that got no HTTP reply at all, such as a network error,
                // so the user sees the service problem message.
                notificationsActivity.dismissLoadingDialog();
                notificationsActivity.showMessage(notificationsActivity.getString(R.string.service_problem));
            }
        });
    }

}
