/*
 * Collects one or more leave periods from the user and submits them as a single leave request to a
 * web service. onCreate reads the logged-in staff and JWT token from Settings, then chains two
 * lookups: the alternative-employee response fills its spinner and, once parsed, starts the
 * leave-type request, whose callbacks close the loading dialog. Each tap on Add opens a dialog
 * that builds one VacationRequest from a leave type and either picked dates or a typed day count,
 * adds it to VacationRequestsAdapter, and refreshes the summary views on the screen. Saving posts
 * the adapter's overall dates and total days with the chosen substitute, mobile number and
 * destination type. The period field and the keyboard listener field are shared state that each
 * dialog's callbacks read and overwrite.
 */
package ats.ksa.staff.activities.requests;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ats.ksa.core.activities.BaseActivity;
import ats.ksa.core.net.webservice_new.ApiCaller;
import ats.ksa.core.utils.JsonToObject;
import ats.ksa.core.utils.Settings;
import ats.ksa.core.utils.Utils;
import ats.ksa.core.views.CustomSpinner;
import ats.ksa.core.views.EditTextCustom;
import ats.ksa.core.views.TextViewCustom;
import ats.ksa.core.views.spinners.SearchableSpinner;
import ats.ksa.staff.R;
import ats.ksa.staff.adapters.vacations.VacationRequestsAdapter;
import ats.ksa.staff.entities.AltrenativeEmployee;
import ats.ksa.staff.entities.LeaveType;
import ats.ksa.staff.entities.staff.Staff;
import ats.ksa.staff.entities.vacations.VacationRequest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeaveRequestActivity extends BaseActivity {
    private SearchableSpinner spinnerAlternativeEmployee;
    /**
     * Filled by the employee callback in the same order as the spinner, but without its prompt
     * entry. It stays null until that response parses, and onSaveButtonClicked indexes it with the
     * spinner selection minus one.
     */
    List<AltrenativeEmployee> altrenativeEmployees;
    /**
     * Starts empty so the add dialog can still build its spinner if the leave-type response has
     * not arrived yet. The dialog maps spinner position p to entry p-1.
     */
    List<LeaveType> leaveTypes = new ArrayList<>();
    /**
     * Summary views on the activity layout that updateMasterDate writes. onClickAdd declares local
     * views with the same names inside the dialog, and those locals hide these fields there.
     */
    private TextViewCustom tvStartDate,tvEndDate,tvPeriod;
    private RecyclerView rvDetails;
    private VacationRequestsAdapter vacationRequestsAdapter;
    private CustomSpinner spinnerTransTypes;
    private CustomSpinner spinnerDestinationType;
    private CustomSpinner spinnerExtendsTransNo;
    private EditTextCustom etMobileNo;
    /**
     * Day count for the dialog that is open now. onClickAdd resets it, the two date pickers and
     * the keyboard listener rewrite it, and the Add button reads it into the new VacationRequest.
     */
    int period=1;
    /**
     * Read once here and passed to the leave-type, transaction-type and save calls.
     * getAlternativeEmployee reads the token from Settings again instead.
     */
    String JwtToken;
    Staff staff;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // staff must be set before init and getAlternativeEmployee, because every request body
        // reads its company and staff ids.
        staff= Settings.getInstance(this).getLoggedStaff();
        JwtToken=Settings.getInstance(this).getJwtToken();
        init();
        getAlternativeEmployee();
    }
    private void init(){
        initialViews(R.layout.activity_leave_request,getString(R.string.leave_request),getClass().getSimpleName(),-1,true);
        // Must run before the setEnabled call on spinnerTransTypes, since this method is what
        // assigns that field.
        fillSpinnerTransTypes();
        spinnerExtendsTransNo = findViewById(R.id.spinnerExtendsTransNo);
        etMobileNo=findViewById(R.id.etMobileNo);
        // Both spinners are locked. The save body sends a fixed transType of 1 and -1 for the
        // extended fields whatever they show.
        spinnerTransTypes.setEnabled(false);
        spinnerExtendsTransNo.setEnabled(false);
        spinnerAlternativeEmployee=findViewById(R.id.spinnerAlternativeEmployee);
        fillSpinnerDestinationType();
        tvStartDate=findViewById(R.id.tvStartDate);
        tvEndDate=findViewById(R.id.tvEndDate);
        tvPeriod=findViewById(R.id.tvPeriod);
        rvDetails=findViewById(R.id.rvDetails);
        rvDetails.setLayoutManager(new LinearLayoutManager(this));
        vacationRequestsAdapter=new VacationRequestsAdapter(this);
        rvDetails.setAdapter(vacationRequestsAdapter);
        /*The code below takes care of the keyboard showing listener */
        KeyboardVisibilityEvent.setEventListener(this, new net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if(onKeyboardShowingListener!=null){
                    onKeyboardShowingListener.onVisibilityChanged(isOpen);
                }
            }
        });
    }
    private void fillSpinnerTransTypes(){
        spinnerTransTypes = findViewById(R.id.spinnerTransTypes);
        // Items come from a string array resource. For the destination spinner, the position is
        // later sent as tripType position+1.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.trans_types,
                R.layout.appointment_spinner_item);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spinnerTransTypes.setAdapter(adapter);
    }
    private void fillSpinnerDestinationType(){
        spinnerDestinationType = findViewById(R.id.spinnerDestinationType);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.destination_type,
                R.layout.appointment_spinner_item);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spinnerDestinationType.setAdapter(adapter);
    }

    /**
     * Sends the same companyNo, staffId and langId body as the other lookups. A transport failure
     * shows the service problem message.
     */
    private void getTransactionTypes(){
        int language = Settings.getInstance(getContext()).getLanguage();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("companyNo", staff.getCompanyId());
        jsonObject.addProperty("staffId", staff.getSTAFF_ID());
        jsonObject.addProperty("langId", language);

        Call<JsonArray> getStaffLeaveSerial = ApiCaller.getRequestApi().getStaffLeaveSerial(JwtToken, jsonObject);
        getStaffLeaveSerial.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                int reqLength=0;
                try{
                    JSONArray jsonArray = new JSONArray(response.body().toString());
                    reqLength = jsonArray.length();
                }catch (Exception ex){

                }
            }
            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                showMessage(getString(R.string.service_problem));
            }
        });
    }
    private void getAlternativeEmployee(){
        // This loading dialog is dismissed in the getLeaveTypes callbacks, or when the employee
        // call fails or its response cannot be parsed.
        showLoadingDialog();
        int language = Settings.getInstance(getContext()).getLanguage();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("companyNo", staff.getCompanyId());
        jsonObject.addProperty("staffId", staff.getSTAFF_ID());
        jsonObject.addProperty("langId", language);

        Call<JsonArray> getAlternativeEmployees = ApiCaller.getRequestApi().getAlternativeEmployees(
                Settings.getInstance(this).getJwtToken(), jsonObject);
        getAlternativeEmployees.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try{
                    // Retrofit gives a null body for a non-2xx response. The resulting exception
                    // lands in the catch block, which dismisses the dialog and shows the service
                    // problem message.
                    JSONArray jsonArray = new JSONArray(response.body().toString());
                    List<String> employeeNames=new ArrayList<>();
                    // The prompt sits at index 0, so employee i appears at spinner index i+1.
                    // onSaveButtonClicked relies on that shift.
                    employeeNames.add(getString(R.string.select_employee));
                    altrenativeEmployees=new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        AltrenativeEmployee alternativeEmployee = new AltrenativeEmployee();
                        JsonToObject.setValues(jsonArray.getJSONObject(i), alternativeEmployee);
                        altrenativeEmployees.add(alternativeEmployee);
                        employeeNames.add(alternativeEmployee.getStaff_name());

                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                            R.layout.appointment_spinner_item,employeeNames);
                    adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                    spinnerAlternativeEmployee.setsItems(employeeNames);
                    // The leave-type request starts only after the employee list parsed. The two
                    // calls therefore run one after the other under one loading dialog.
                    getLeaveTypes();
                }catch (Exception ex){
                    dismissLoadingDialog();
                    showMessage(getString(R.string.service_problem));
                }

            }
            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                dismissLoadingDialog();
                showMessage(getString(R.string.service_problem));
            }
        });

    }
    private void getLeaveTypes(){
        int language = Settings.getInstance(getContext()).getLanguage();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("companyNo", staff.getCompanyId());
        jsonObject.addProperty("staffId", staff.getSTAFF_ID());
        jsonObject.addProperty("langId", language);

        Call<JsonArray> getLeaveTypes = ApiCaller.getRequestApi().getLeaveTypes(JwtToken, jsonObject);
        getLeaveTypes.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try{
                    // If this parse fails, leaveTypes keeps its previous list. If an entry fails
                    // after the list is replaced, leaveTypes keeps only the entries parsed before
                    // it.
                    JSONArray jsonArray = new JSONArray(response.body().toString());
                    leaveTypes=new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        LeaveType leaveType = new LeaveType();
                        JsonToObject.setValues(jsonArray.getJSONObject(i), leaveType);
                        leaveTypes.add(leaveType);
                    }
                    // The dialog is dismissed only after every entry is parsed. A bad entry lands
                    // in the catch block, which also dismisses it and reports the problem.
                    dismissLoadingDialog();
                }catch (Exception ex){
                    dismissLoadingDialog();
                    showMessage(getString(R.string.service_problem));
                }
            }
            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                dismissLoadingDialog();
                showMessage(getString(R.string.service_problem));
            }
        });
    }
    public void onClickAdd(View view){
        Utils.animateClickingButton(view);
        // A new dialog starts with a one-day period, which matches its start and end falling on
        // the same day.
        period=1;
        final Dialog dialog = new Dialog(LeaveRequestActivity.this, R.style.show_message_dialog_theme);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_vacation_request);
        // Start is set to 00:00:00 and end to 00:01:00 of the same day, so end stays after start.
        // Worked through the day formula, that one minute is 60000 ms; 60000 / 86400000 floors to
        // 0, and adding 1 gives a one-day period.
        Calendar startDate= Calendar.getInstance();
        Calendar endDate=Calendar.getInstance();
        startDate.set(Calendar.HOUR_OF_DAY,0);
        startDate.set(Calendar.MINUTE,0);
        startDate.set(Calendar.SECOND,0);
        endDate.set(Calendar.HOUR_OF_DAY,0);
        endDate.set(Calendar.MINUTE,1);
        endDate.set(Calendar.SECOND,0);
        Locale locale= Locale.ENGLISH;
        if(Settings.getInstance(this).getLanguage()==Settings.LANG_ARABIC){
            locale=new Locale("ar");
        }
        // The same formatter writes the dialog's date texts and parses the adapter's end date.
        // Those texts reach the adapter through the Add button, so each string is parsed with the
        // pattern it was written in.
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy", locale);
        boolean edit=false;
        // When periods already exist, the new one starts the day after the last end date. The
        // start view is then locked through edit, so each new period follows the previous one.
        if(vacationRequestsAdapter.getItemCount()>0){
            try{
                Date lastDate=dateFormatter.parse( vacationRequestsAdapter.getEndDate());
                startDate.setTime(lastDate);
                startDate.add(Calendar.DATE,1);
                startDate.set(Calendar.HOUR_OF_DAY,0);
                startDate.set(Calendar.MINUTE,0);
                startDate.set(Calendar.SECOND,0);

                endDate.setTime(lastDate);
                endDate.add(Calendar.DATE,1);
                endDate.set(Calendar.HOUR_OF_DAY,0);
                endDate.set(Calendar.MINUTE,1);
                endDate.set(Calendar.SECOND,0);
            }catch (Exception ex){}
            edit=true;
        }
        TextViewCustom tvStartDate=dialog.findViewById(R.id.tvStartDate);
        TextViewCustom tvEndDate=dialog.findViewById(R.id.tvEndDate);
        EditText tvPeriod=dialog.findViewById(R.id.tvPeriod);
        CustomSpinner spinnerLeaveTypes= dialog.findViewById(R.id.spinnerLeaveTypes);

        // The prompt is at position 0. The Add button rejects that position and maps position p to
        // leaveTypes entry p-1.
        List<String> leaveTypeNames=new ArrayList<>();
        leaveTypeNames.add(getString(R.string.select_leave_type));
        for( int i=0;i<leaveTypes.size();i++){
            leaveTypeNames.add(leaveTypes.get(i).getLeave_desc());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                R.layout.appointment_spinner_item, leaveTypeNames);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spinnerLeaveTypes.setAdapter(adapter);

        tvStartDate.setText(dateFormatter.format(startDate.getTime()));
        tvEndDate.setText(dateFormatter.format(endDate.getTime()));

        tvPeriod.setText(period+"");


        final DatePickerDialog startDatePicker;
        // Counts the days from the picked start to the current endDate, inclusive. Example: start
        // on the 1st and endDate on the 5th at 00:01 is 4 days plus 1 minute, which floors to 4,
        // plus 1 gives 5. A start after the end gives 0 or less: a toast is shown, the picker
        // resets, and startDate stays unchanged.
        startDatePicker= new DatePickerDialog(dialog.getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {

                //calculate the period days :
                Calendar currentStartTime=Calendar.getInstance();
                currentStartTime.set(Calendar.HOUR_OF_DAY,0);
                currentStartTime.set(Calendar.MINUTE,0);
                currentStartTime.set(Calendar.SECOND,0);
                // This set call changes only the date fields, so the zeroed hour, minute and
                // second above are kept.
                currentStartTime.set(year,month,day);
                //calculate the period
                int days = (int) Math.floor((endDate.getTimeInMillis()- currentStartTime.getTimeInMillis() ) / 86400000.0)+1;
                if(days>0){
                    startDate.set(Calendar.YEAR,year);
                    startDate.set(Calendar.MONTH,month);
                    startDate.set(Calendar.DAY_OF_MONTH,day);
                    tvStartDate.setText(dateFormatter.format(startDate.getTime()));
                    LeaveRequestActivity.this.period=days;
                    tvPeriod.setText(LeaveRequestActivity.this.period+"");
                }else{
                    Toast.makeText(getContext(),R.string.end_date_shold_be_greater_start_date,Toast.LENGTH_LONG).show();
                    // The picker is moved to the end date, the latest start that still gives one
                    // day.
                    view.updateDate(endDate.get(Calendar.YEAR),endDate.get(Calendar.MONTH),endDate.get(Calendar.DAY_OF_MONTH));
                }
            }
        }, startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
        // In edit mode the start view is dimmed and gets no click listener, so the start cannot
        // move away from the day after the previous period.
        if(edit){
            tvStartDate.setAlpha(0.5f);
        }else{
            tvStartDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startDatePicker.show();
                }
            });
        }

        dialog.show();

        final DatePickerDialog endDatePicker;
        // Same formula measured from startDate. Example: start on the 10th at 00:00 and a picked
        // end on the 12th at 00:01 gives 2 days plus 1 minute, which floors to 2, plus 1 gives 3.
        // An end before the start yields 0 or less and leaves endDate as it was.
        endDatePicker= new DatePickerDialog(dialog.getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                //calculate the period days :
                Calendar currentEndTime=Calendar.getInstance();
                currentEndTime.set(Calendar.HOUR_OF_DAY,0);
                currentEndTime.set(Calendar.MINUTE,1);
                currentEndTime.set(Calendar.SECOND,0);
                // The end keeps its 00:01 time, so a same-day pick measures 1 minute and counts as
                // one day.
                currentEndTime.set(year,month,day);
                //calculate the period
                int days = (int) Math.floor((currentEndTime.getTimeInMillis()-startDate.getTimeInMillis()  ) / 86400000.0)+1;
                if(days>0){
                    endDate.set(Calendar.YEAR,year);
                    endDate.set(Calendar.MONTH,month);
                    endDate.set(Calendar.DAY_OF_MONTH,day);
                    tvEndDate.setText(dateFormatter.format(endDate.getTime()));
                    LeaveRequestActivity.this.period=days;
                    tvPeriod.setText(LeaveRequestActivity.this.period+"");
                }else{
                    Toast.makeText(getContext(),R.string.end_date_shold_be_greater_start_date,Toast.LENGTH_LONG).show();
                    view.updateDate(endDate.get(Calendar.YEAR),endDate.get(Calendar.MONTH),endDate.get(Calendar.DAY_OF_MONTH));
                }


            }
        }, endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
        View.OnClickListener endDateClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endDatePicker.show();
            }
        };
        // An alias for the dialog's end view, used by both the keyboard listener and the Add
        // button.
        TextViewCustom endDateView=tvEndDate;
        endDateView.setOnClickListener(endDateClickListener);

        //keyboard showing listener:
        onKeyboardShowingListener=new OnKeyboardShowingListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if(!isOpen){
                    try{
                        int days=Integer.parseInt(tvPeriod.getText().toString());
                        if(days<=0){
                            tvPeriod.setText(LeaveRequestActivity.this.period+"");
                        }else{
                            LeaveRequestActivity.this.period=days;
                            tvPeriod.setText(LeaveRequestActivity.this.period+"");
                            //change the end date (the start day counts as the first day):
                            endDate.set(Calendar.YEAR,startDate.get(Calendar.YEAR));
                            endDate.set(Calendar.MONTH,startDate.get(Calendar.MONTH));
                            endDate.set(Calendar.DAY_OF_MONTH,startDate.get(Calendar.DAY_OF_MONTH));
                            endDate.add(Calendar.DATE,days-1);
                            endDateView.setText(dateFormatter.format(endDate.getTime()));
                        }




                    }catch (Exception ex){
                        tvPeriod.setText(LeaveRequestActivity.this.period+"");
                    }
                }
            }
        };

        dialog.findViewById(R.id.tvAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 is the prompt, not a leave type.
                if(spinnerLeaveTypes.getSelectedItemPosition()==0){
                    Toast.makeText(getContext(),getString(R.string.select_leave_type),Toast.LENGTH_SHORT).show();
                    return;
                }
                VacationRequest vacationRequest=new VacationRequest();
                // The request stores the displayed date strings in the dialog's format, not the
                // Calendar values.
                vacationRequest.setStartDate(tvStartDate.getText().toString());
                vacationRequest.setEndDate(endDateView.getText().toString());
                vacationRequest.setPeriod(period);
                vacationRequest.setLeaveType(leaveTypes.get(spinnerLeaveTypes.getSelectedItemPosition()-1));
                vacationRequestsAdapter.addItem(vacationRequest);
                // Refreshes the summary views from the adapter, which now includes the new period.
                updateMasterDate();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Copies the adapter's overall start date, end date and total days into the summary views. A
     * total of 0 shows an empty period field. The null guard covers a call made before init
     * creates the adapter.
     */
    public void updateMasterDate(){
        if(vacationRequestsAdapter==null){
            return;
        }
        tvStartDate.setText(vacationRequestsAdapter.getStartDate());
        tvEndDate.setText(vacationRequestsAdapter.getEndDate());
        if(vacationRequestsAdapter.getTotalPeriods()==0){
            tvPeriod.setText("");
        }else{
            tvPeriod.setText(""+vacationRequestsAdapter.getTotalPeriods());
        }

    }
    public void onCancelButtonClicked(View view){
        Utils.animateClickingButton(view);
        // Closes the screen without sending anything.
        finish();
    }
    public void onSaveButtonClicked(View view){
        Utils.animateClickingButton(view);

        int language = Settings.getInstance(getContext()).getLanguage();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("companyNo", staff.getCompanyId());
        jsonObject.addProperty("staffId", staff.getSTAFF_ID());
        // The value 1 is fixed; the transaction-type spinner is disabled in init.
        jsonObject.addProperty("transType", 1);
        // The dates and the total days come from the adapter across all added periods, not from
        // any single dialog.
        jsonObject.addProperty("startLeaveDate", vacationRequestsAdapter.getStartDateForWS());
        jsonObject.addProperty("endLeaveDate",  vacationRequestsAdapter.getEndDateForWS());
        jsonObject.addProperty("periodDays",  vacationRequestsAdapter.getTotalPeriods());
        // The employee list shown in the spinner has a prompt at index 0, so the selected index is
        // shifted by one to reach altrenativeEmployees. With the prompt (or no list), -1 is sent.
        jsonObject.addProperty("substituteStaffId",  spinnerAlternativeEmployee.getSelectedIndex()<=0 ? -1 : altrenativeEmployees.get(spinnerAlternativeEmployee.getSelectedIndex()-1).getStaff_id());
        jsonObject.addProperty("mobileNo", etMobileNo.getText().toString());
        // Fields this screen does not collect are sent as fixed values: the text "null" for the
        // string fields and -1 or 0 for the numeric ones.
        jsonObject.addProperty("leaveAddress", "null");

        jsonObject.addProperty("extendedTransactionNo", -1);
        jsonObject.addProperty("extendedTransType", -1);

        jsonObject.addProperty("extendedReason", "null");

        // Spinner position 0 is sent as tripType 1, position 1 as 2, and so on.
        jsonObject.addProperty("tripType", spinnerDestinationType.getSelectedItemPosition()+1);
        jsonObject.addProperty("visaNeeded", 0);
        jsonObject.addProperty("ticketNeeded", 0);
        jsonObject.addProperty("letterNo", -1);
        jsonObject.addProperty("notes", "null");
        jsonObject.addProperty("langId", language);
        Call<JsonObject> getCreateLeaveRequest = ApiCaller.getRequestApi().getCreateLeaveRequest(JwtToken, jsonObject);
        getCreateLeaveRequest.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try{
                    // A null body from a non-2xx response throws here. That exception, like a
                    // missing pKeyId or pErrorMsgs field, ends in the service problem message.
                    JSONObject jsonResponse = new JSONObject(response.body().toString());
                    dismissLoadingDialog();
                    // A pKeyId of 0 means the request was stored; any other value comes with the
                    // server's error messages.
                    if(jsonResponse.getInt("pKeyId")==0){
                        showMessage(getString(R.string.vacation_successfully), "FINISH");
                    }else{
                        showMessage(jsonResponse.getString("pErrorMsgs"));
                    }
                }catch (Exception ex){
                    dismissLoadingDialog();
                    showMessage(getString(R.string.service_problem));
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                showMessage(getString(R.string.service_problem));

            }
        });
    }
    /**
     * Null until the first onClickAdd. After that it holds the listener of the most recently
     * opened dialog, and the activity-level keyboard watcher calls it.
     */
    private OnKeyboardShowingListener onKeyboardShowingListener;
    public interface OnKeyboardShowingListener{
        void onVisibilityChanged(boolean isOpen);
    }
}
