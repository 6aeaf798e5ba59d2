/*
 * Android screen where the logged-in staff member picks one of their leave serials, chooses an
 * actual return date and submits a resumption request. onCreate reads the staff, JWT token and
 * language from Settings and the preselected serial from the intent, wires the views, then fetches
 * the staff's leave serials. The fetched serials fill a spinner whose index 0 is a placeholder.
 * Picking a date stores the late or early day count against the leave end date in fields that Save
 * later sends with the selected serial. The state shared between these steps is
 * selectedResumptionLeaveSerial, returnDate, earlyDays and lateDays.
 */
package ats.ksa.staff.activities.requests;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;

import ats.ksa.core.activities.BaseActivity;
import ats.ksa.core.net.webservice_new.ApiCaller;
import ats.ksa.core.utils.Settings;
import ats.ksa.core.views.CustomSpinner;
import ats.ksa.core.views.EditTextCustom;
import ats.ksa.core.views.TextViewCustom;
import ats.ksa.staff.R;
import ats.ksa.staff.entities.requests.resumption.ResumptionLeaveSerial;
import ats.ksa.staff.entities.requests.resumption.ResumptionLeaveSerialDTO;
import ats.ksa.staff.entities.requests.resumption.SaveResumptionRequest;
import ats.ksa.staff.entities.requests.resumption.SaveResumptionRequestDTO;
import ats.ksa.staff.entities.staff.Staff;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResumptionRequestActivity extends BaseActivity {
    /**
     * Day-month-year string without zero padding: day 5 of month 3 gives "5-3-" followed by the
     * year.
     */
    String returnDate;
    CustomSpinner spSerial;
    TextViewCustom tvStartLeaveDate, tvEndLeaveDate, tvActualReturnDate, tvLateDays, tvEarlyDays, tvSave, tvCancel;
    EditTextCustom tvNote;
    TextViewCustom tvSerial;
    Staff staff;
    String JwtToken;
    /**
     * Stays null until a spinner pick or an intent-serial match sets it; saveRequest dereferences
     * it without a check.
     */
    ResumptionLeaveSerial selectedResumptionLeaveSerial;
    List<ResumptionLeaveSerial> resumptionLeaveSerialList;
    /**
     * Index 0 holds the placeholder text, so entry i corresponds to resumptionLeaveSerialList
     * entry i - 1.
     */
    private List<String> listOfSerials = new ArrayList<>();
    int leaveSerial;
    /**
     * Written only by calculateDiff, which leaves at most one of them non-zero; both are sent as
     * they are in the save request.
     */
    int earlyDays, lateDays;
    int lang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Seeds returnDate from the day, month and year fields before any date is picked; month is
        // treated as 1-based here, since datePicker subtracts 1 when it opens the dialog.
        returnDate = day + "-" + month + "-" + year;
        staff = Settings.getInstance(this).getLoggedStaff();
        JwtToken = Settings.getInstance(this).getJwtToken();
        lang = Settings.getInstance(getContext()).getLanguage();

        // Falls back to 1339 when the extra is absent; if no fetched serial has this ID, nothing
        // is preselected.
        leaveSerial = getIntent().getIntExtra("leave_serial_id", 1339);
        initViews();
        // Must run after initViews, because its callback writes into the views and the spinner
        // found there.
        getStaffLeaveSerial();

    }

    private void initViews() {
        initialViews(R.layout.activity_resumption_request, getString(R.string.resumption_request), getClass().getSimpleName(), -1, true);
        spSerial = findViewById(R.id.spSerial);
        tvStartLeaveDate = findViewById(R.id.tvStartLeaveDate);
        tvEndLeaveDate = findViewById(R.id.tvEndLeaveDate);
        tvActualReturnDate = findViewById(R.id.tvActualReturnDate);
        tvLateDays = findViewById(R.id.tvLateDays);
        tvEarlyDays = findViewById(R.id.tvEarlyDays);
        tvSave = findViewById(R.id.tvSave);
        tvCancel = findViewById(R.id.tvCancel);
        tvNote = findViewById(R.id.tvNote);
        tvSerial = findViewById(R.id.tvSerial);

        // Shows the requested serial at once, before the fetch confirms it exists.
        tvSerial.setText("" + leaveSerial);

        tvCancel.setOnClickListener(v -> {
            finish();
        });


        // Runs before the fetch, so the date field is enabled only if the end-date view already
        // holds text at this point.
        datePicker();

        spSerial.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the placeholder entry
                if (position > 0) {
                    // Subtracts 1 to skip the placeholder, e.g. spinner position 2 maps to list
                    // index 1.
                    tvStartLeaveDate.setText(resumptionLeaveSerialList.get(position - 1).getStartDate());
                    tvEndLeaveDate.setText(resumptionLeaveSerialList.get(position - 1).getEndDate());
                    selectedResumptionLeaveSerial = resumptionLeaveSerialList.get(position - 1);
                } else {
                    tvStartLeaveDate.setText("");
                    tvEndLeaveDate.setText("");
                    selectedResumptionLeaveSerial = null;
                    // Resetting to the placeholder text makes the Save check treat the date as
                    // unpicked again.
                    tvActualReturnDate.setText(R.string.select_date);
                }
                // The return date can be picked only while a real serial is selected.
                tvActualReturnDate.setEnabled(position > 0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                tvStartLeaveDate.setText("");
                tvEndLeaveDate.setText("");
            }
        });


        tvSave.setOnClickListener(v -> {
            // Detects a missing date only by comparing the shown text with the placeholder string,
            // so any other text counts as a chosen date.
            if (tvActualReturnDate.getText().toString().trim().equals(getString(R.string.select_date))) {
                showMessage(getString(R.string.please_select_actual_date));
            } else {
                saveRequest();
            }
        });
    }

    private void saveRequest() {
        showLoadingDialog();
        String actualReturnDate = tvActualReturnDate.getText().toString().trim();
        String comment = tvNote.getText().toString().trim();
        SaveResumptionRequestDTO saveResumptionRequestDTO = new SaveResumptionRequestDTO(staff.getCompanyId(), staff.getSTAFF_ID(),
                                                                                         selectedResumptionLeaveSerial.getSerialID(), selectedResumptionLeaveSerial.getTransType(),
                                                                                         selectedResumptionLeaveSerial.getStartDate(), selectedResumptionLeaveSerial.getEndDate(),
                                                                                         actualReturnDate, earlyDays, lateDays, comment, lang);
        Log.d("QWE", "QWE");
        Gson gson = new Gson();

        gson.toJson(saveResumptionRequestDTO);
        ApiCaller.getRequestApi().createResumptionRequest(JwtToken, saveResumptionRequestDTO).enqueue(new Callback<SaveResumptionRequest>() {
            @Override
            public void onResponse(Call<SaveResumptionRequest> call, Response<SaveResumptionRequest> response) {
                dismissLoadingDialog();
                if (response.isSuccessful()) {
                    // A keyId of 0 is treated as success; any other value shows the server's error
                    // messages. The "FINISH" tag is passed only with the success message.
                    if (response.body().getKeyId() == 0) {

                        showMessage(getString(R.string.done_successfully), "FINISH");
                    } else {
                        showMessage(response.body().getErrorMsgs());
                    }
                } else {
                    showMessage(getString(R.string.service_problem));
                }
            }

            @Override
            public void onFailure(Call<SaveResumptionRequest> call, Throwable t) {
                dismissLoadingDialog();
                showMessage(getString(R.string.service_problem));
            }
        });


    }

    private void getStaffLeaveSerial() {
        showLoadingDialog();
        ResumptionLeaveSerialDTO resumptionLeaveSerialDTO = new ResumptionLeaveSerialDTO(staff.getSTAFF_ID(), staff.getCompanyId(), lang);
        ApiCaller.getRequestApi().getStaffResumptionLeaveSerial(JwtToken, resumptionLeaveSerialDTO).enqueue(new Callback<List<ResumptionLeaveSerial>>() {
            @Override
            public void onResponse(Call<List<ResumptionLeaveSerial>> call, Response<List<ResumptionLeaveSerial>> response) {
                dismissLoadingDialog();
                if (response.isSuccessful()) {
                    // An empty list shows the no-data message with the "FINISH" tag instead of
                    // building the spinner.
                    if (response.body().size() > 0) {
                        // The placeholder is appended without clearing the list first, which
                        // relies on this fetch running once, from onCreate.
                        listOfSerials.add(getString(R.string.select_leave_type));
                        resumptionLeaveSerialList = response.body();
                        for (ResumptionLeaveSerial rls : response.body()) {
                            listOfSerials.add(String.valueOf(rls.getSerialID()));

                            // Preselects the serial passed in the intent by matching its ID while
                            // the spinner entries are built.
                            if (rls.getSerialID() == leaveSerial) {
                                tvStartLeaveDate.setText(rls.getStartDate());
                                tvEndLeaveDate.setText(rls.getEndDate());
                                selectedResumptionLeaveSerial = rls;
                            }
                        }

                        ArrayAdapter adapter = new ArrayAdapter(ResumptionRequestActivity.this, R.layout.simple_spinner_dropdown_item, listOfSerials);
                        spSerial.setAdapter(adapter);
                        // Adds 1 for the placeholder. The selection fires onItemSelected, which
                        // writes the same dates again and enables the date field.
                        if (selectedResumptionLeaveSerial != null) spSerial.setSelection(resumptionLeaveSerialList.indexOf(selectedResumptionLeaveSerial) + 1);
                    } else {
                        showMessage(getString(R.string.can_not_find_data), "FINISH");
                    }
                } else {
                    showMessage(getString(R.string.service_problem));
                }
            }

            @Override
            public void onFailure(Call<List<ResumptionLeaveSerial>> call, Throwable t) {
                dismissLoadingDialog();
                showMessage(getString(R.string.service_problem));
            }
        });

    }

    private DatePickerDialog.OnDateSetListener mDateSetListener;

    private void datePicker() {
        tvActualReturnDate.setEnabled(!tvEndLeaveDate.getText().toString().trim().equals(""));
        tvActualReturnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePickerDialog takes a 0-based month, hence month - 1 on the 1-based stored
                // month.
                DatePickerDialog dialog = new DatePickerDialog(
                        ResumptionRequestActivity.this,
                        mDateSetListener, year, month - 1,
                        day);
                dialog.show();
            }
        });

        // Assigned after the click listener is attached, which works because the dialog reads this
        // field only when clicked.
        mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Converts the picker's 0-based month to 1-based before building the string.
                month = month + 1;
                Log.d("DATE", "onDateSet: mm/dd/yyy: " + month + "/" + day + "/" + year);

                returnDate = day + "-" + month + "-" + year;

                String endDate = tvEndLeaveDate.getText().toString().trim();
                // Counts are computed before the text is shown, using the end date currently
                // displayed for the selected serial.
                calculateDiff(returnDate, endDate);


                tvActualReturnDate.setText(returnDate);

            }
        };

    }

    /**
     * Parses both strings as dd-MM-yyyy, which also accepts unpadded parts, then takes whole days
     * between them minus 1, so returning the day after the leave ends counts as on time. Example:
     * end on day 10. A return on day 12 gives 2 - 1 = 1 late day. A return on day 11 gives 0 and
     * clears both counts. A return on day 10 gives -1, which is one early day.
     */
    private void calculateDiff(String returnDate, String endDate) {


        SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Date date1 = myFormat.parse(returnDate);
            Date date2 = myFormat.parse(endDate);
            long diff = date1.getTime() - date2.getTime();
            // Integer division truncates toward zero before the 1 is subtracted.
            long days = diff / (1000 * 60 * 60 * 24) - 1;
            earlyDays = 0;
            lateDays = 0;
            if (days > 0) {
                tvLateDays.setText("" + days);
                tvEarlyDays.setText("");
                lateDays = (int) days;
                earlyDays = 0;
            } else if (days < 0) {
                tvLateDays.setText("");
                tvEarlyDays.setText("" + Math.abs(days));
                lateDays = 0;
                earlyDays = Math.abs((int) days);
            } else {
                tvLateDays.setText("");
                tvEarlyDays.setText("");
                earlyDays = 0;
                lateDays = 0;
            }
            Log.d("QWE", "QWE");


        } catch (ParseException e) {
            e.printStackTrace();
            tvLateDays.setText("");
            tvEarlyDays.setText("");
            earlyDays = 0;
            lateDays = 0;
        }
    }

    /**
     * Parses and formats with the same pattern, so the only effect is zero padding: day 5 of month
     * 3 written as "5-3-" plus the year comes back as "05-03-" plus the year.
     */
    public String reformatDate(String dateStr) {

        SimpleDateFormat curFormater = new SimpleDateFormat("dd-MM-yyyy");

        Date dateObj = null;
        try {
            dateObj = curFormater.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat postFormater = new SimpleDateFormat("dd-MM-yyyy");


        String newDateStr = postFormater.format(dateObj);
        return newDateStr;
    }


}
