/*
 * Lists a staff member's vacations in a RecyclerView and lets each row resume, cancel or extend a
 * leave, depending on its status. Each row shows serial, status and actual return date above a
 * nested list of its detail lines. Cancel and extend make Retrofit calls built from the logged-in
 * staff's company id, staff id, language and JWT token read from Settings. Extending has two
 * steps: fetch the extend info into the shared leaveExtendInfo field, then open a dialog to pick a
 * leave type and an end date or period, and submit a leave master/detail request. The context must
 * be a BaseActivity, since every callback casts it to show loading dialogs and messages.
 */
package ats.ksa.staff.adapters.vacations;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.core.activities.BaseActivity;
import ats.ksa.core.net.webservice_new.ApiCaller;
import ats.ksa.core.utils.Settings;
import ats.ksa.core.views.CustomSpinner;
import ats.ksa.core.views.TextViewCustom;
import ats.ksa.staff.R;
import ats.ksa.staff.activities.requests.ResumptionRequestActivity;
import ats.ksa.staff.entities.LeaveType;
import ats.ksa.staff.entities.staff.Staff;
import ats.ksa.staff.entities.vacations.CancelLeaveRequest;
import ats.ksa.staff.entities.vacations.CancelLeaveRequestDTO;
import ats.ksa.staff.entities.vacations.LeaveExtendInfo;
import ats.ksa.staff.entities.vacations.LeaveExtendInfoDTO;
import ats.ksa.staff.entities.vacations.LeaveMasterDetail;
import ats.ksa.staff.entities.vacations.LeaveMasterDetailDTO;
import ats.ksa.staff.entities.vacations.LeaveRequestDetailBean;
import ats.ksa.staff.entities.vacations.Vacation;


import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VacationsAdapter extends RecyclerView.Adapter<VacationsAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 until addVacations runs. After that the adapter holds the
     * caller's own list, so rows removed on cancel are removed from that list too.
     */
    private List<Vacation> vacations = new ArrayList<>();
    /**
     * Last extend info fetched for any row. onClickAdd reads it when the dialog opens, and
     * createLeaveMasterDetail reads it when the request is sent.
     */
    LeaveExtendInfo leaveExtendInfo;
    /**
     * Used to inflate strings and start activities, and cast to BaseActivity in every network
     * callback.
     */
    private Context context;

    public VacationsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list and redraws every row, with no item-level diffing.
     */
    public void addVacations(List<Vacation> vacations) {
        this.vacations = vacations;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return vacations.size();
    }

    @Override
    public VacationsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_vacation_parent, parent, false);
        VacationsAdapter.ViewHolder vh = new VacationsAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(VacationsAdapter.ViewHolder holder, int position) {
        // Final so that each click listener below keeps this row's Vacation, not the adapter
        // position, which can shift after a cancelled row is removed.
        final Vacation vacation = vacations.get(position);

        holder.tvSerial.setText(context.getString(R.string.vacation_no) + ": " + vacation.getLeave_serial_id());
        holder.tvStatus.setText(context.getString(R.string.vacation_status) + ": " + vacation.getStatus_desc());

        // Trimmed so that a whitespace-only return date counts as empty in the status check below.
        // trim() is called directly, so the value must be non-null.
        String actualReturnDate = vacation.getActual_return_date().trim();
        holder.tvReturnActualDate.setText(context.getString(R.string.actual_return_date) + ": " + actualReturnDate);
        holder.tvEnterResumption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ResumptionRequestActivity.class);
                // The row's serial id travels to the resumption screen as the extra
                // "leave_serial_id".
                intent.putExtra("leave_serial_id", vacation.getLeave_serial_id());
                context.startActivity(intent);
            }
        });

        holder.tvExtend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog does not open directly: extend info is fetched first, and the dialog
                // appears only if that call succeeds.
                getStaffLeaveExtendInfo(vacation);
            }
        });

        // Statuses 1, 3, 4 and 5 never offer resumption or extension. Status 2 offers them only while
        // no actual return date is recorded, and trans_type 3 never gets resumption.
        if (vacation.getStatus() == 1 || vacation.getStatus() == 3 || vacation.getStatus() == 4 || vacation.getStatus() == 5) {
            holder.tvEnterResumption.setVisibility(View.GONE);
            holder.tvExtend.setVisibility(View.GONE);
        } else if (vacation.getStatus() == 2) {
            if (actualReturnDate.length() == 0) {
                holder.tvExtend.setVisibility(View.VISIBLE);
                holder.tvEnterResumption.setVisibility(vacation.getTrans_type() != 3 ? View.VISIBLE : View.GONE);
            } else {
                holder.tvEnterResumption.setVisibility(View.GONE);
                holder.tvExtend.setVisibility(View.GONE);
            }
        }

        holder.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelLeaveRequest(vacation);
            }
        });

        // Only status 1 rows get the cancel action.
        if (vacation.getStatus() == 1) {
            holder.tvCancel.setVisibility(View.VISIBLE);
        } else {
            holder.tvCancel.setVisibility(View.GONE);
        }

        // A fresh child adapter is made on every bind. The nested list's layout manager was
        // already set once in the ViewHolder.
        VacationDetailsAdapter adapter = new VacationDetailsAdapter(context, vacation.getChildes());
        holder.rvDetails.setAdapter(adapter);
    }

    /**
     * Inner, not static, so it can use the adapter's context for the nested list's layout manager.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextViewCustom tvStatus, tvSerial, tvReturnActualDate;
        View rowView;
        RecyclerView rvDetails;
        TextViewCustom tvEnterResumption, tvExtend, tvCancel;

        public ViewHolder(View v) {

            super(v);
            this.rowView = v;

            tvStatus = v.findViewById(R.id.tvStatus);
            tvSerial = v.findViewById(R.id.tvSerial);
            tvReturnActualDate = v.findViewById(R.id.tvReturnActualDate);

            rvDetails = v.findViewById(R.id.rvDetails);
            // The layout manager is set once per holder, so binds only swap the adapter.
            rvDetails.setLayoutManager(new LinearLayoutManager(context));

            tvEnterResumption = v.findViewById(R.id.tvEnterResumption);
            tvExtend = v.findViewById(R.id.tvExtend);
            tvCancel = v.findViewById(R.id.tvCancel);

        }
    }

    /**
     * Must be set through setLeaveTypes before an extend dialog opens, since the spinner loop
     * reads its size. Item i appears at spinner position i + 1, because position 0 is a prompt.
     */
    List<LeaveType> leaveTypes;
    /**
     * Period in days for the open dialog. It is reset to 1 on each open, overwritten by picking an
     * end date or typing a period, and sent on submit.
     */
    int period;

    public void setLeaveTypes(List<LeaveType> leaveTypes) {
        this.leaveTypes = leaveTypes;
    }


    /**
     * Shows the loading dialog, then posts a cancellation for the row's serial id and trans_type.
     * A body keyId of 0 removes the matching row and shows success; any other keyId shows the
     * server's error text. Both a non-2xx response and a transport failure show the generic
     * service message. The loading dialog is dismissed in both callbacks.
     */
    private void cancelLeaveRequest(final Vacation vacationModel) {
        ((BaseActivity) context).showLoadingDialog();
        Staff s = Settings.getInstance(context).getLoggedStaff();
        CancelLeaveRequestDTO dto = new CancelLeaveRequestDTO(s.getCompanyId(),
                s.getSTAFF_ID(),
                vacationModel.getLeave_serial_id(),
                vacationModel.getTrans_type(),
                "",
                Settings.getInstance(context).getLanguage());
        ApiCaller.getRequestApi().cancelLeaveRequest(Settings.getInstance(context).getJwtToken(), dto).enqueue(new Callback<CancelLeaveRequest>() {
            @Override
            public void onResponse(Call<CancelLeaveRequest> call, Response<CancelLeaveRequest> response) {
                ((BaseActivity) context).dismissLoadingDialog();
                if (response.isSuccessful()) {
                    if (response.body().getKeyId() == 0) {
                        // Scans the whole list for the serial id just cancelled and refreshes the
                        // list after each removal.
                        for (int i = 0; i < vacations.size(); i++) {
                            if (vacations.get(i).getLeave_serial_id() == vacationModel.getLeave_serial_id()) {
                                vacations.remove(i);
                                notifyDataSetChanged();
                            }
                        }
                        ((BaseActivity) context).showMessage(context.getString(R.string.done_successfully));
                    } else {
                        ((BaseActivity) context).showMessage(response.body().getErrorMsgs());
                    }
                } else {
                    ((BaseActivity) context).showMessage(context.getString(R.string.service_problem));
                }
            }

            @Override
            public void onFailure(Call<CancelLeaveRequest> call, Throwable t) {
                ((BaseActivity) context).dismissLoadingDialog();
                ((BaseActivity) context).showMessage(context.getString(R.string.service_problem));
            }
        });
    }


    /**
     * Unlike cancel, this shows no loading dialog. It asks the server for the extension data of
     * the row's serial id and trans_type. It opens the dialog only on a 2xx response whose key is
     * 0 and whose start date is present; other outcomes show either the server's error message or
     * the generic one.
     */
    private void getStaffLeaveExtendInfo(final Vacation vacationModel) {
        Staff s = Settings.getInstance(context).getLoggedStaff();
        LeaveExtendInfoDTO dto = new LeaveExtendInfoDTO(s.getCompanyId(),
                s.getSTAFF_ID(),
                vacationModel.getLeave_serial_id(),
                vacationModel.getTrans_type());

        ApiCaller.getRequestApi().getStaffLeaveExtendInfo(Settings.getInstance(context).getJwtToken(), dto).enqueue(new Callback<LeaveExtendInfo>() {
            @Override
            public void onResponse(Call<LeaveExtendInfo> call, Response<LeaveExtendInfo> response) {
                Log.d("ASD", "QWE");
                if (response.isSuccessful()) {
                    // Kept in a field shared by all rows. Each dialog puts back the info it was
                    // opened with before it submits.
                    leaveExtendInfo = response.body();
                    if (leaveExtendInfo.getKey() == 0) {

                        // The start date is checked against the literal text "null" as well as a
                        // real null, and either one blocks the dialog.
                        if (leaveExtendInfo.getStartLeaveDate() != null && !leaveExtendInfo.getStartLeaveDate().equals("null")) {
                            onClickAdd(vacationModel);
                        } else {
                            ((BaseActivity) context).showMessage(context.getString(R.string.service_problem));

                        }
                    } else {
                        ((BaseActivity) context).showMessage(leaveExtendInfo.getErrorMessage());
                    }
                } else {
                    ((BaseActivity) context).showMessage(context.getString(R.string.service_problem));
                }

            }

            @Override
            public void onFailure(Call<LeaveExtendInfo> call, Throwable t) {
                Log.d("ASD", "QWE");
                ((BaseActivity) context).showMessage(context.getString(R.string.service_problem));
            }
        });
    }


    /**
     * Builds the extension dialog for one row. The extend info current at opening is captured in
     * info, so the start date, serial and type sent on submit belong to this row even if another
     * row's fetch has replaced the field meanwhile.
     */
    public void onClickAdd(final Vacation vacationModel) {

        period = 1;
        final LeaveExtendInfo info = leaveExtendInfo;
        final Dialog mDialog = new Dialog(context, R.style.show_message_dialog_theme);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(R.layout.dialog_vacation_request);
        // endDate starts at today and seeds the end picker's first shown date. Later it holds the
        // last accepted end date.
        final Calendar startDate = Calendar.getInstance();
        final Calendar endDate = Calendar.getInstance();
        startDate.set(Calendar.HOUR, 0);
        startDate.set(Calendar.MINUTE, 0);
        startDate.set(Calendar.SECOND, 0);
        endDate.set(Calendar.HOUR, 0);
        endDate.set(Calendar.MINUTE, 1);
        endDate.set(Calendar.SECOND, 0);

        final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        try {
            // If the server's start text does not parse as dd-MM-yyyy, startDate stays at the
            // current date and the dialog still opens.
            startDate.setTime(dateFormatter.parse(leaveExtendInfo.getStartLeaveDate()));
            Log.d("QWE", "QWE");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final TextViewCustom tvStartDate = mDialog.findViewById(R.id.tvStartDate);
        final TextViewCustom tvEndDate = mDialog.findViewById(R.id.tvEndDate);
        final EditText tvPeriod = mDialog.findViewById(R.id.tvPeriod);
        // Left editable so that typing a period derives the end date through the watcher below.
        tvPeriod.setEnabled(true);

        final CustomSpinner spinnerLeaveTypes = mDialog.findViewById(R.id.spinnerLeaveTypes);
        List<String> leaveTypeTitles = new ArrayList<>();
        // Prompt entry at position 0. The submit check treats this position as "no type chosen".
        leaveTypeTitles.add(context.getString(R.string.select_leave_type));
        for (int i = 0; i < leaveTypes.size(); i++) {
            leaveTypeTitles.add(leaveTypes.get(i).getLeave_desc());
        }
        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(context, R.layout.appointment_spinner_item, leaveTypeTitles);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spinnerLeaveTypes.setAdapter(adapter);


        // Start date is shown exactly as the server sent it. The period watcher parses this text
        // back.
        tvStartDate.setText(leaveExtendInfo.getStartLeaveDate());
        tvEndDate.setText("");
        tvPeriod.setText("");
        mDialog.show();

        // The picker opens on endDate's date: today at first, then the last accepted end date.
        final DatePickerDialog endDatePicker = new DatePickerDialog(mDialog.getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar selectedDate = Calendar.getInstance();
                selectedDate.set(Calendar.HOUR, 0);
                selectedDate.set(Calendar.MINUTE, 1);
                selectedDate.set(Calendar.SECOND, 0);
                selectedDate.set(year, monthOfYear, dayOfMonth);

                // Whole days from the start date to the picked date, plus one so both ends count.
                // Start on day 10 and end on day 12 of the same month gives 2 whole days, so days =
                // 3. The picked date carries minute 1 while the parsed start sits at midnight, so
                // the difference is at or just past a whole number of days, and integer division
                // does not fall a day short.
                int days = (int) Math.floor((selectedDate.getTimeInMillis() - startDate.getTimeInMillis()) / (1000 * 60 * 60 * 24)) + 1;

                int startDay = startDate.get(Calendar.DAY_OF_MONTH);
                int startMonth = startDate.get(Calendar.MONTH);
                int startYear = startDate.get(Calendar.YEAR);

                int endDay = selectedDate.get(Calendar.DAY_OF_MONTH);
                int endMont = selectedDate.get(Calendar.MONTH);
                int endYear = selectedDate.get(Calendar.YEAR);

                // Rejects an earlier day of month when the month and year are not later than the
                // start. Any other end before the start gives days <= 0 and is rejected in the last
                // branch.
                if (endDay < startDay && endMont <= startMonth && endYear <= startYear)
                    Toast.makeText(context, R.string.end_date_shold_be_greater_start_date, Toast.LENGTH_LONG).show();
                else if (days > 0) {
                    // Only an accepted date is stored in endDate, which the rejection branch below
                    // uses to reset the picker.
                    endDate.set(Calendar.YEAR, year);
                    endDate.set(Calendar.MONTH, monthOfYear);
                    endDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    tvEndDate.setText(dateFormatter.format(endDate.getTime()));

                    // A picked end date overrides any typed period; for example, start on day 10
                    // and end on day 12 sets the period to 3.
                    period = days;
                    tvPeriod.setText(period + "");
                } else {
                    Toast.makeText(context, R.string.end_date_shold_be_greater_start_date, Toast.LENGTH_LONG).show();
                    // Moves the picker view back to the last accepted end date after a rejected
                    // pick.
                    view.updateDate(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
                }
            }
        }, endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));

        tvEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endDatePicker.show();
            }
        });
        // Typing a period sets the end date to start plus period minus one days. For example, a
        // start on day 10 with period 3 gives day 12. Empty text or 0 clears the end date, which
        // blocks submit until a date is set again.
        tvPeriod.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    tvEndDate.setText("");
                } else {
                    int p = Integer.parseInt(s.toString());
                    if (p == 0) {
                        tvEndDate.setText("");
                    } else {
                        period = p;
                        String startDateStr = tvStartDate.getText().toString();
                        // Reads the start date back from the shown text, which is in the same
                        // dd-MM-yyyy form as the formatter used for parsing, and writes the end
                        // with English digits whatever the UI language, as the server reads it.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

                        Calendar c = Calendar.getInstance();
                        try {
                            c.setTime(sdf.parse(startDateStr));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Adds p - 1 days because the start day counts as the first day of the
                        // period.
                        c.add(Calendar.DATE, p - 1);  // number of days to add
                        String sDate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date(c.getTimeInMillis()));

                        tvEndDate.setText(sDate);
                    }
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Submit requires a leave type other than the prompt and a non-empty end date. It then
        // sends the request and closes the dialog at once, without waiting for the server's reply.
        mDialog.findViewById(R.id.tvAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (spinnerLeaveTypes.getSelectedItemPosition() == 0) {
                    Toast.makeText(context, context.getString(R.string.select_leave_type), Toast.LENGTH_SHORT).show();
                } else if (tvEndDate.getText().toString().equals("")) {
                    Toast.makeText(context, context.getString(R.string.select_date), Toast.LENGTH_SHORT).show();

                } else {
                    // Subtracts 1 because spinner position 0 is the prompt, so position 1 maps to
                    // leaveTypes index 0.
                    int leaveCode = leaveTypes.get(spinnerLeaveTypes.getSelectedItemPosition() - 1).getLeave_code();
                    String endDate = tvEndDate.getText().toString();
                    // Puts back this dialog's captured info, because createLeaveMasterDetail reads
                    // the shared field rather than taking the info as a parameter.
                    leaveExtendInfo = info;
                    // period here is whichever value was set last, by the picker or by typing. A
                    // non-empty end date means one of them has run.
                    createLeaveMasterDetail(vacationModel, leaveCode, endDate, period);

                    mDialog.dismiss();
                }

            }
        });
        mDialog.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mDialog.dismiss();
            }
        });

        mDialog.show();

    }

    /**
     * Sends one extension request. It holds a single detail line (leave code, start and end dates,
     * period, contract number) and a master record with the same dates and period, plus the extend
     * serial and type from leaveExtendInfo. Every other argument is a fixed value passed as it
     * stands. The start date is read from the field, so the field must hold this dialog's info at
     * call time.
     */
    private void createLeaveMasterDetail(final Vacation vacation,int leaveCode,String endDate,int period) {
        Staff s = Settings.getInstance(context).getLoggedStaff();
        List<LeaveRequestDetailBean> leaveRequestDetails = new ArrayList<>();
        leaveRequestDetails.add(new LeaveRequestDetailBean(leaveCode,
                leaveExtendInfo.getStartLeaveDate(),
                endDate,
                period,
                s.getContract_no(),
                ""));

        LeaveMasterDetailDTO dto = new LeaveMasterDetailDTO(s.getCompanyId(),
                s.getSTAFF_ID(),
                3,
                leaveExtendInfo.getStartLeaveDate(),
                endDate,
                period,//length
                -1,
                0,
                "",
                "",
                leaveExtendInfo.getLeaveExtendSerial(),
                leaveExtendInfo.getLeaveExtendType(),
                "",
                0,
                0,
                0,
                "",
                "null",
                Settings.getInstance(context).getLanguage(),
                leaveRequestDetails);

        // Captured once so each callback uses the same activity for dismissing the loading dialog
        // and showing messages.
        final BaseActivity parent = (BaseActivity) context;
        ApiCaller.getRequestApi().createLeaveMasterDetail(Settings.getInstance(context).getJwtToken(), dto).enqueue(new Callback<LeaveMasterDetail>() {
            @Override
            public void onResponse(Call<LeaveMasterDetail> call, Response<LeaveMasterDetail> response) {
                parent.dismissLoadingDialog();
                try {
                    int responseCode = response.code();
                    // Only an exact 200 counts as success here, so other 2xx codes show the
                    // generic service message, unlike the isSuccessful checks in the other calls.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        // pKeyId 0 shows the success text with the extra "FINISH" argument to
                        // showMessage; any other value shows the server's error messages.
                        if (response.body().getpKeyId() == 0) {
                            parent.showMessage(context.getString(R.string.vacation_successfully), "FINISH");
                        } else {
                            parent.showMessage(response.body().getpErrorMsgs());
                        }
                    } else {
                        parent.showMessage(context.getString(R.string.service_problem));
                    }
                } catch (Exception e1) {
                    // Any exception while reading the response, such as a null body, ends here
                    // with the generic message instead of escaping the callback.
                    parent.showMessage(context.getString(R.string.service_problem));
                }
            }

            @Override
            public void onFailure(Call<LeaveMasterDetail> call, Throwable t) {
                parent.dismissLoadingDialog();
                // A transport failure also dismisses the loading dialog before showing the generic
                // message.
                parent.showMessage(context.getString(R.string.service_problem));
            }
        });
    }

}
