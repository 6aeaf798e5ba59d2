/*
 * Lets a logged-in staff member build a leave request from one or more dated entries and submit
 * them together as one master record with detail lines. On creation it reads the staff and token
 * from Settings, then chains two service calls: alternative employees first, and only on success
 * the leave types, with one loading dialog covering both. The add dialog collects a leave type, a
 * start date and either an end date or a day count, keeping the two in step, and appends a
 * VacationRequest to the adapter. The adapter's overall dates and total period then drive the
 * summary fields and the empty-state views. Saving reformats each entry's dates, adds the chosen
 * substitute, destination and visa/ticket flags, and posts everything in a single call.
 */
package ats.ksa.staff.activities.requests;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import ats.ksa.staff.entities.LeaveTransTypes;
import ats.ksa.staff.entities.LeaveType;
import ats.ksa.staff.entities.staff.Staff;
import ats.ksa.staff.entities.vacations.LeaveMasterDetail;
import ats.ksa.staff.entities.vacations.LeaveMasterDetailDTO;
import ats.ksa.staff.entities.vacations.LeaveRequestDetailBean;
import ats.ksa.staff.entities.vacations.VacationRequest;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VacationRequestActivity extends BaseActivity {

    private RecyclerView rvDetails;
    private TextViewCustom tvNoDataFound, tvPeriod, tvStartDate, tvEndDate;
    LinearLayout llLabels, llDates;
    private EditTextCustom etMobileNo;
    /**
     * Filled by getAlternativeEmployee in the order the server returns. Spinner index i maps to
     * element i - 1, because index 0 is the "select employee" prompt.
     */
    List<AltrenativeEmployee> altrenativeEmployees;
    /**
     * Starts empty so the add dialog can build its spinner even before the leave types arrive.
     * getLeaveTypes replaces the whole list when it parses a response.
     */
    List<LeaveType> leaveTypes = new ArrayList<>();

    /**
     * Read once in onCreate and passed to the leave-type and create-request calls.
     */
    String JwtToken;
    Staff staff;
    private CustomSpinner spinnerExtendsTransNo;
    private SearchableSpinner spinnerAlternativeEmployee;
    CheckBox cbVisa, cbTicket;
    private RadioGroup rbDestination;
    private RadioButton rbInternal, rbExternal;

    private VacationRequestsAdapter vacationRequestsAdapter;

    /**
     * Each onClickAdd replaces this with the newest dialog's handler. The keyboard listener
     * registered in initViews forwards to whichever handler is current and does nothing before the
     * first dialog opens.
     */
    private OnKeyboardShowingListener onKeyboardShowingListener;

    boolean isExtend = false;
    /**
     * destinationType is 1 for internal and 2 for external, set by the radio group and sent on
     * save. period is the day count of the entry being edited in the add dialog, and is reset to 1
     * each time the dialog opens.
     */
    int destinationType = 1, period = 1;

    List<LeaveTransTypes> leaveTransTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The staff must be loaded before getAlternativeEmployee runs, because its request body
        // reads the company and staff ids.
        staff = Settings.getInstance(this).getLoggedStaff();
        JwtToken = Settings.getInstance(this).getJwtToken();
        // Views must exist before the first response arrives, since that response fills
        // spinnerAlternativeEmployee.
        initViews();
        getAlternativeEmployee();
    }


    private void initViews() {
        // Inflates the layout and title through BaseActivity's helper; the findViewById calls
        // below depend on this running first.
        initialViews(R.layout.activity_vacation_request, getString(R.string.leave_request), getClass().getSimpleName(), -1, true);
        spinnerExtendsTransNo = findViewById(R.id.spinnerExtendsTransNo);
        etMobileNo = findViewById(R.id.etMobileNo);
        // The extension transaction spinner is shown but never enabled here.
        spinnerExtendsTransNo.setEnabled(false);
        spinnerAlternativeEmployee = findViewById(R.id.spinnerAlternativeEmployee);
        tvStartDate = findViewById(R.id.tvStartDate);
        tvEndDate = findViewById(R.id.tvEndDate);
        tvPeriod = findViewById(R.id.tvPeriod);
        rvDetails = findViewById(R.id.rvDetails);
        cbVisa = findViewById(R.id.cbVisa);
        cbTicket = findViewById(R.id.cbTicket);
        llLabels = findViewById(R.id.llLabels);
        llDates = findViewById(R.id.llDates);
        tvNoDataFound = findViewById(R.id.tvNoDataFound);

        rvDetails.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before checkData, which reads its item count. With no items, only
        // the no-data label is visible.
        vacationRequestsAdapter = new VacationRequestsAdapter(this);
        rvDetails.setAdapter(vacationRequestsAdapter);
        checkData();
        initialDestinationType();

        // Registered once for the activity. Each add dialog installs its own handler in
        // onKeyboardShowingListener instead of registering again.
        KeyboardVisibilityEvent.setEventListener(VacationRequestActivity.this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (onKeyboardShowingListener != null) {
                    onKeyboardShowingListener.onVisibilityChanged(isOpen);
                }
            }
        });
    }

    private void initialDestinationType() {
        // Both checkboxes start disabled to match the internal default, destinationType 1.
        cbTicket.setEnabled(false);
        cbVisa.setEnabled(false);
        rbInternal = findViewById(R.id.rbInternal);
        rbExternal = findViewById(R.id.rbExternal);
        rbDestination = findViewById(R.id.rbDestination);
        rbDestination.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // Choosing internal also unchecks both boxes, so after switching back from
                    // external a save sends 0 for visa and ticket.
                    case R.id.rbInternal:
                        destinationType = 1;
                        cbTicket.setEnabled(false);
                        cbTicket.setChecked(false);
                        cbVisa.setEnabled(false);
                        cbVisa.setChecked(false);
                        break;
                    // External only enables the boxes and leaves their checked state to the user.
                    case R.id.rbExternal:
                        destinationType = 2;
                        cbTicket.setEnabled(true);
                        cbVisa.setEnabled(true);
                        break;
                }
            }
        });
    }


    private void getAlternativeEmployee() {
        // The loading dialog stays open across this call and the chained getLeaveTypes call. It is
        // closed either by getLeaveTypes or by an error path here.
        showLoadingDialog();
        int language = Settings.getInstance(getContext()).getLanguage();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("companyNo", staff.getCompanyId());
        jsonObject.addProperty("staffId", staff.getSTAFF_ID());
        jsonObject.addProperty("langId", language);
        ApiCaller.getRequestApi().getAlternativeEmployees(Settings.getInstance(this).getJwtToken(), jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    // A missing body makes toString throw. The catch below then reports a service
                    // problem, and leave types are not requested.
                    JSONArray jsonArray = new JSONArray(response.body().toString());
                    List<String> alternativeNames = new ArrayList<>();
                    // The prompt at position 0 shifts every employee by one place;
                    // createLeaveMasterDetail undoes that shift.
                    alternativeNames.add(getString(R.string.select_employee));
                    altrenativeEmployees = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        AltrenativeEmployee altrenativeEmployee = new AltrenativeEmployee();
                        JsonToObject.setValues(jsonArray.getJSONObject(i), altrenativeEmployee);
                        altrenativeEmployees.add(altrenativeEmployee);
                        alternativeNames.add(altrenativeEmployee.getStaff_name());
                    }
                    ArrayAdapter<String> alternativeNamesAdapter = new ArrayAdapter<>(getContext(), R.layout.appointment_spinner_item, alternativeNames);
                    alternativeNamesAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

                    // The spinner receives names only. The staff ids stay in altrenativeEmployees
                    // at the matching offset.
                    spinnerAlternativeEmployee.setsItems(alternativeNames);
                    // Leave types are fetched only after the employees load successfully, so the
                    // loading dialog is dismissed inside getLeaveTypes.
                    getLeaveTypes();
                } catch (Exception e) {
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

    /**
     * Loads the leave types offered by the add dialog's spinner. A parse error closes the loading
     * dialog and reports a service problem.
     */
    private void getLeaveTypes() {
        int language = Settings.getInstance(getContext()).getLanguage();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("companyNo", staff.getCompanyId());
        jsonObject.addProperty("staffId", staff.getSTAFF_ID());
        jsonObject.addProperty("langId", language);
        ApiCaller.getRequestApi().getLeaveTypes(JwtToken, jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    JSONArray jsonArray = new JSONArray(response.body().toString());
                    leaveTypes = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        LeaveType type = new LeaveType();
                        JsonToObject.setValues(jsonArray.getJSONObject(i), type);
                        leaveTypes.add(type);
                    }
                    // Closes the loading dialog opened by getAlternativeEmployee.
                    dismissLoadingDialog();
                } catch (Exception e) {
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

    /**
     * Builds and shows the add-entry dialog. min and max are the start and end calendars shared by
     * every listener inside it. min starts at 00:00 and max at 00:01 of the same day, so a one-day
     * entry has a gap of one minute: floor(0.0007) + 1 = 1 day.
     */
    public void onClickAdd(View view) {
        Utils.animateClickingButton(view);
        // Each new dialog starts from a one-day period, whatever the previous dialog left behind.
        period = 1;
        Dialog dialog = new Dialog(this, R.style.show_message_dialog_theme);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_vacation_request);
        Calendar min = Calendar.getInstance();
        Calendar max = Calendar.getInstance();
        min.set(Calendar.HOUR_OF_DAY, 0);
        min.set(Calendar.MINUTE, 0);
        min.set(Calendar.SECOND, 0);
        max.set(Calendar.HOUR_OF_DAY, 0);
        max.set(Calendar.MINUTE, 1);
        max.set(Calendar.SECOND, 0);
        // One formatter both writes the dialog's dates and parses the adapter's last end date,
        // both as dd-MM-yyyy in the app-language locale.
        Locale locale = Locale.ENGLISH;
        if (Settings.getInstance(this).getLanguage() == Settings.LANG_ARABIC) {
            locale = new Locale("ar");
        }
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy",
                locale);
        // When requests already exist, the new one starts the day after the last end date
        boolean minDatIncreased = false;
        if (vacationRequestsAdapter.getItemCount() > 0) {
            try {
                // If parsing fails, min and max stay at today, but minDatIncreased is still set
                // below, so the start date is fixed either way.
                Date date = formatter.parse(vacationRequestsAdapter.getEndDate());
                min.setTime(date);
                min.add(Calendar.DAY_OF_MONTH, 1);
                min.set(Calendar.HOUR_OF_DAY, 0);
                min.set(Calendar.MINUTE, 0);
                min.set(Calendar.SECOND, 0);
                max.setTime(date);
                max.add(Calendar.DAY_OF_MONTH, 1);
                max.set(Calendar.HOUR_OF_DAY, 0);
                max.set(Calendar.MINUTE, 1);
                max.set(Calendar.SECOND, 0);
            } catch (Exception ex) {

            }
            // Once this is set, the start date is dimmed and gets no click listener. Every entry
            // after the first must begin the day after the previous one ends.
            minDatIncreased = true;
        }
        // These locals shadow the activity's summary fields of the same names. Every listener in
        // this method acts on the dialog's views only.
        TextViewCustom tvStartDate = dialog.findViewById(R.id.tvStartDate);
        TextViewCustom tvEndDate = dialog.findViewById(R.id.tvEndDate);
        EditText tvPeriod = dialog.findViewById(R.id.tvPeriod);
        tvPeriod.setEnabled(true);
        CustomSpinner spinnerLeaveTypes = dialog.findViewById(R.id.spinnerLeaveTypes);

        // The prompt at position 0 means spinner position p maps to leaveTypes index p - 1, which
        // the Add button relies on.
        List<String> leaveTypesStrings = new ArrayList<>();
        leaveTypesStrings.add(getString(R.string.select_leave_type));
        for (int i = 0; i < leaveTypes.size(); i++) {
            leaveTypesStrings.add(leaveTypes.get(i).getLeave_desc());
        }


        ArrayAdapter<String> leaveTypesAdapter = new ArrayAdapter<>(getContext(), R.layout.appointment_spinner_item, leaveTypesStrings);
        leaveTypesAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spinnerLeaveTypes.setAdapter(leaveTypesAdapter);

        // The start date shows at once. End date and period start empty, so Add refuses the entry
        // until one of them is given.
        tvStartDate.setText(formatter.format(min.getTime()));
        tvEndDate.setText("");
        tvPeriod.setText("");
        DatePickerDialog startDatePickerDialog;
        DatePickerDialog endDatePickerDialog;
        startDatePickerDialog = new DatePickerDialog(dialog.getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Rebuilds the picked day at 00:00. It is compared against max only when an end
                // date is already shown.
                Calendar start = Calendar.getInstance();
                start.set(Calendar.HOUR_OF_DAY, 0);
                start.set(Calendar.MINUTE, 0);
                start.set(Calendar.SECOND, 0);
                start.set(year, monthOfYear, dayOfMonth);
                int endDay = max.get(Calendar.DAY_OF_MONTH);
                int endMonth = max.get(Calendar.MONTH);
                int startDay = start.get(Calendar.DAY_OF_MONTH);
                int startMonth = start.get(Calendar.MONTH);
                int endYear = max.get(Calendar.YEAR);
                int startYear = start.get(Calendar.YEAR);
                // With no end date yet, the picked start is accepted as is.
                if (tvEndDate.length() != 0) {
                    if (startDay > endDay && startMonth >= endMonth && startYear >= endYear) {
                        Toast.makeText(getContext(), R.string.end_date_shold_be_greater_start_date, Toast.LENGTH_LONG).show();
                        return;
                    }
                    long p = (max.getTimeInMillis() - start.getTimeInMillis());
                    // The day count is inclusive: the millisecond gap is divided by one day,
                    // rounded down, and then one is added. With both dates picked in the same hour,
                    // start at minute 0 and end at minute 1 two days later, the gap is two days
                    // and one minute, so the period is 2 + 1 = 3.
                    int totalPeriods = (int) Math.floor(p / (24 * 60 * 60 * 1000.0)) + 1;
                    // A start after the end fails here. A start one day after the end gives -1 day
                    // + 1 minute, so floor(-0.999) + 1 = 0. Two days after gives floor(-1.999) + 1
                    // = -1.
                    if (totalPeriods > 0) {
                        min.set(Calendar.YEAR, year);
                        min.set(Calendar.MONTH, monthOfYear);
                        min.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        tvStartDate.setText(formatter.format(min.getTime()));
                        period = totalPeriods;
                        tvPeriod.setText("" + period);
                    } else {
                        Toast.makeText(getContext(), R.string.end_date_shold_be_greater_start_date, Toast.LENGTH_LONG).show();
                        // On rejection, the start picker jumps to the current end date, while min
                        // and the start text keep their earlier values.
                        view.updateDate(max.get(Calendar.YEAR),
                                max.get(Calendar.MONTH),
                                max.get(Calendar.DAY_OF_MONTH));
                    }
                } else {
                    min.set(Calendar.YEAR, year);
                    min.set(Calendar.MONTH, monthOfYear);
                    min.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    tvStartDate.setText(formatter.format(min.getTime()));
                }
            }
        }, min.get(Calendar.YEAR), min.get(Calendar.MONTH), min.get(Calendar.DAY_OF_MONTH));
        if (minDatIncreased) {
            tvStartDate.setAlpha(0.5f);
        } else {
            tvStartDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startDatePickerDialog.show();
                }
            });
        }
        dialog.show();


        endDatePickerDialog = new DatePickerDialog(dialog.getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The end is set to 00:01 of the picked day, matching max, so the count is
                // inclusive. A start on the 10th and an end on the 12th give two days and about a
                // minute, so the period is 3.
                Calendar end = Calendar.getInstance();
                end.set(Calendar.HOUR_OF_DAY, 0);
                end.set(Calendar.MINUTE, 1);
                end.set(Calendar.SECOND, 0);
                end.set(year, monthOfYear, dayOfMonth);
                long p = (end.getTimeInMillis() - min.getTimeInMillis());
                int totalPeriods = (int) Math.floor(p / (24 * 60 * 60 * 1000.0)) + 1;

                int startDay = min.get(Calendar.DAY_OF_MONTH);
                int startMonth = min.get(Calendar.MONTH);
                int startYear = min.get(Calendar.YEAR);

                int endDay = end.get(Calendar.DAY_OF_MONTH);
                int endMonth = end.get(Calendar.MONTH);
                int endYear = end.get(Calendar.YEAR);
                // This field-by-field comparison only shows a toast. It does not move the picker
                // back.
                if (endDay < startDay && endMonth <= startMonth && endYear <= startYear) {
                    Toast.makeText(getContext(), R.string.end_date_shold_be_greater_start_date, Toast.LENGTH_LONG).show();
                } else {
                    // An end before the start makes the gap negative and the period zero or less.
                    // The picker is then reset to the last accepted end, max.
                    if (totalPeriods > 0) {
                        max.set(Calendar.YEAR, year);
                        max.set(Calendar.MONTH, monthOfYear);
                        max.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        tvEndDate.setText(formatter.format(max.getTime()));
                        period = totalPeriods;
                        // Writing the period text fires the watcher below, which recomputes the
                        // end label from the start text and the same count.
                        tvPeriod.setText("" + period);
                    } else {
                        Toast.makeText(getContext(), R.string.end_date_shold_be_greater_start_date, Toast.LENGTH_LONG).show();
                        view.updateDate(max.get(Calendar.YEAR),
                                max.get(Calendar.MONTH),
                                max.get(Calendar.DAY_OF_MONTH));
                    }
                }
            }
        }, max.get(Calendar.YEAR), max.get(Calendar.MONTH), max.get(Calendar.DAY_OF_MONTH));
        tvEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endDatePickerDialog.show();
            }
        });

        // When the keyboard closes, commits the typed period. A non-positive or unreadable value
        // restores the last accepted period. Otherwise max moves to start + value - 1 days, for
        // example the 10th with 3 gives the 12th. This keeps the start picker's later checks
        // measured against the right end.
        onKeyboardShowingListener = new OnKeyboardShowingListener() {
            @Override
            public void onVisibilityChanged(boolean isShowing) {
                if (!isShowing) {
                    try {
                        int value = Integer.parseInt(tvPeriod.getText().toString());
                        if (value <= 0) {
                            tvPeriod.setText("" + period);
                            return;
                        }
                        period = value;
                        tvPeriod.setText("" + period);
                        max.set(Calendar.YEAR, min.get(Calendar.YEAR));
                        max.set(Calendar.MONTH, min.get(Calendar.MONTH));
                        max.set(Calendar.DAY_OF_MONTH, min.get(Calendar.DAY_OF_MONTH));
                        // Adding value - 1 days keeps the count inclusive: a value of 1 leaves the
                        // end on the start day.
                        max.add(Calendar.DAY_OF_MONTH, value - 1);
                        tvEndDate.setText(formatter.format(max.getTime()));
                    } catch (Exception ex) {
                        tvPeriod.setText("" + period);

                    }
                }
            }
        };
        // Updates the end label on every edit of the period. It does not move max; max follows
        // only when the keyboard closes, through the handler above.
        tvPeriod.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // An empty, zero or unreadable period clears the end date, which makes the Add
                // button refuse the entry.
                if (s.toString().equals("")) {
                    tvEndDate.setText("");
                    return;
                }
                int value;
                try {
                    value = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    value = 0;
                }
                if (value == 0) {
                    tvEndDate.setText("");
                    return;
                }
                period = value;
                // The start label is parsed as dd-MM-yyyy. If parsing fails, the calendar keeps
                // today as its base.
                String enteredStartDate = tvStartDate.getText().toString();
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                Calendar endDateCalendar = Calendar.getInstance();
                try {
                    endDateCalendar.setTime(dateFormat.parse(enteredStartDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // For example, a start on the 28th and a value of 5 gives the 2nd of the next
                // month, because Calendar rolls the month over.
                endDateCalendar.add(Calendar.DAY_OF_MONTH, value - 1);
                String endDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date(endDateCalendar.getTimeInMillis()));
                tvEndDate.setText(endDate);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        dialog.findViewById(R.id.tvAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position 0 is the prompt, so no real leave type has been chosen.
                if (spinnerLeaveTypes.getSelectedItemPosition() == 0) {
                    Toast.makeText(getContext(), getString(R.string.select_leave_type), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The end label is empty whenever the period is empty, zero or unreadable, so this
                // check also covers the typed count.
                if (tvEndDate.length() == 0) {
                    Toast.makeText(getContext(), getString(R.string.select_end_date), Toast.LENGTH_SHORT).show();
                    return;
                }
                VacationRequest vacationRequest = new VacationRequest();
                vacationRequest.setStartDate(tvStartDate.getText().toString());
                vacationRequest.setEndDate(tvEndDate.getText().toString());
                // Uses the period field rather than the text. It holds the last value set by a
                // picker, the watcher or the keyboard handler.
                vacationRequest.setPeriod(period);
                // Undoes the one-place shift caused by the prompt at spinner position 0.
                vacationRequest.setLeaveType(leaveTypes.get(spinnerLeaveTypes.getSelectedItemPosition() - 1));
                vacationRequestsAdapter.addItem(vacationRequest);
                // Refreshes the summary and the empty-state views from the adapter before the
                // dialog closes.
                updateMasterDate();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Copies the adapter's overall start, end and total period into the activity's summary fields;
     * a total of 0 shows an empty period. It returns early while the adapter is not yet created.
     */
    public void updateMasterDate() {
        if(vacationRequestsAdapter == null ){
            return;
        }
        tvStartDate.setText(vacationRequestsAdapter.getStartDate());
        tvEndDate.setText(vacationRequestsAdapter.getEndDate());
        if (vacationRequestsAdapter.getTotalPeriods() == 0) {
            tvPeriod.setText("");
        } else {
            tvPeriod.setText("" + vacationRequestsAdapter.getTotalPeriods());
        }
        checkData();
    }

    /**
     * Shows only the no-data label when the adapter is empty; otherwise shows the labels, dates
     * and list and hides the label.
     */
    private void checkData() {
        if (vacationRequestsAdapter.getItemCount() == 0) {
            tvNoDataFound.setVisibility(View.VISIBLE);
            llLabels.setVisibility(View.GONE);
            llDates.setVisibility(View.GONE);
            rvDetails.setVisibility(View.GONE);
        } else {
            tvNoDataFound.setVisibility(View.GONE);
            llLabels.setVisibility(View.VISIBLE);
            llDates.setVisibility(View.VISIBLE);
            rvDetails.setVisibility(View.VISIBLE);
        }
    }

    public void onCancelButtonClicked(View view) {
        Utils.animateClickingButton(view);
        finish();
    }

    /**
     * Parses a dd-MM-yyyy date in the app-language locale and rebuilds it as day-month-year
     * without zero padding, so "05-03-yyyy" becomes "5-3-yyyy". The month gets 1 added because
     * Calendar.MONTH counts from 0. Returns null when the input cannot be parsed.
     */
    public String changeDateFormat(String currentDate) {
        try {
            Locale locale = Locale.ENGLISH;
            if (Settings.getInstance(this).getLanguage() == Settings.LANG_ARABIC) {
                locale = new Locale("ar");
            }
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy",
                    locale);
            Calendar c = Calendar.getInstance();
            c.setTime(sdf1.parse(currentDate));
            int currentMonth = c.get(Calendar.MONTH) + 1;
            String newDate = c.get(Calendar.DAY_OF_MONTH) + "-" + currentMonth + "-" + c.get(Calendar.YEAR);
            return newDate;
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Builds the request from the adapter's entries and the form, and posts it. Nothing is sent
     * while the list is empty.
     */
    private void createLeaveMasterDetail() {
        List<LeaveRequestDetailBean> leaveRequestDetailBeans = new ArrayList<>();
        List<VacationRequest> vacationRequestList = vacationRequestsAdapter.getVacationRequests();
        if (vacationRequestList.size() == 0) {
            showMessage(getString(R.string.add_vacation));
            return;
        }

        // Each entry becomes one detail line holding its leave code, both dates in
        // changeDateFormat's form, its period and the staff contract number.
        for (int i = 0; i < vacationRequestList.size(); i++) {
            leaveRequestDetailBeans.add(
                    new LeaveRequestDetailBean(vacationRequestList.get(i).getLeaveType().getLeave_code(),
                            changeDateFormat(vacationRequestList.get(i).getStartDate()), changeDateFormat(vacationRequestList.get(i).getEndDate()),
                            vacationRequestList.get(i).getPeriod(),
                            staff.getContract_no(),
                            ""));
        }
        // Sends -1 when the prompt is selected; otherwise undoes the one-place shift to find the
        // employee's staff id.
        int substituteStaffId = spinnerAlternativeEmployee.getSelectedIndex() == 0 ? -1 : altrenativeEmployees.get(spinnerAlternativeEmployee.getSelectedIndex() - 1).getStaff_id();
        // The master start, end and total come from the adapter's web-service date getters, not
        // from changeDateFormat.
        LeaveMasterDetailDTO leaveMasterDetail = new LeaveMasterDetailDTO(
                staff.getCompanyId(),
                staff.getSTAFF_ID(),
                1,
                vacationRequestsAdapter.getStartDateForWS(),
                vacationRequestsAdapter.getEndDateForWS(),
                vacationRequestsAdapter.getTotalPeriods(),
                substituteStaffId,
                0,
                etMobileNo.getText().toString(),
                "",
                -1,
                -1,
                "",
                destinationType,
                cbVisa.isChecked() ? 1 : 0,
                cbTicket.isChecked() ? 1 : 0,
                "",
                "null",
                Settings.getInstance(getContext()).getLanguage(),
                leaveRequestDetailBeans
        );
        new Gson().toJson(leaveMasterDetail);
        // The loading dialog is dismissed first in both callbacks below.
        showLoadingDialog();
        ApiCaller.getRequestApi().createLeaveMasterDetail(JwtToken, leaveMasterDetail).enqueue(new Callback<LeaveMasterDetail>() {
            @Override
            public void onResponse(Call<LeaveMasterDetail> call, Response<LeaveMasterDetail> response) {
                dismissLoadingDialog();
                try {
                    // Success requires HTTP 200 and a pKeyId of 0; the "FINISH" argument is passed
                    // to BaseActivity's showMessage. Any other pKeyId shows the server's own error
                    // messages.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        if (response.body().getpKeyId() == 0) {
                            showMessage(getString(R.string.vacation_successfully), "FINISH");
                        } else {
                            showMessage(response.body().getpErrorMsgs());
                        }
                    } else {
                        showMessage(getString(R.string.service_problem));
                    }
                } catch (Exception e) {
                    showMessage(getString(R.string.service_problem));
                }
            }

            @Override
            public void onFailure(Call<LeaveMasterDetail> call, Throwable t) {
                dismissLoadingDialog();
                showMessage(getString(R.string.service_problem));
            }
        });
        Log.d("QWE", "QWE");
    }

    /**
     * Animates the pressed button, then hands off to createLeaveMasterDetail, which checks for
     * entries and posts the request.
     */
    public void onSaveButtonClicked(View view) {
        Utils.animateClickingButton(view);
        Settings.getInstance(getContext()).getLanguage();
        createLeaveMasterDetail();

    }

    /**
     * Receives keyboard visibility changes forwarded from the activity-wide listener set up in
     * initViews to the add dialog that is currently open.
     */
    public interface OnKeyboardShowingListener {
        void onVisibilityChanged(boolean isShowing);
    }
}
