package hrstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * The HR server stand-in's paths for vacation screens: leave types, the annual balance, the staff's
 * vacations (each with its detail rows under staff_vacation_infos), new requests, extensions and
 * cancels, leave serials open for resumption, resumption requests and the resumptions list.
 * Vacation statuses: 1 pending, 2 approved, 3 rejected, 4 returned, 5 cancelled; transaction types:
 * 1 new leave, 2 leave cut, 3 leave extension. Dates are dd-MM-yyyy; the app may send d-M-yyyy.
 */
class VacationRoutes {

    /** The annual leave's code: its days count against the balance. */
    static final int ANNUAL = 1;
    static final DateTimeFormatter IN = DateTimeFormatter.ofPattern("d-M-uuuu");
    static final DateTimeFormatter OUT = DateTimeFormatter.ofPattern("dd-MM-uuuu");

    static void register(HrServer s) {
        s.post("HrStaff/get_leave_types", r -> types(s, r, false));
        s.post("HrStaff/get_staff_leave_types", r -> types(s, r, true));
        s.post("HrStaff/get_staff_leave_balance", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("leaveBalances")) {
                if (e.getAsJsonObject().get("_staff").getAsInt() != r.staffId) continue;
                JsonObject row = new JsonObject();
                row.addProperty("leave_balance", balance(s, r.staffId));
                out.add(row);
            }
            return out;
        });
        s.post("HrStaff/get_substitute_staff_id", r -> s.rows("substitutes", r));
        s.post("HrStaff/get_staff_vacations", r -> {
            int status = HrServer.intOf(r.body, "status", -1);
            int leaveCode = HrServer.intOf(r.body, "leaveCode", -1);
            int returned = HrServer.intOf(r.body, "isActualReturnDate", -1);
            JsonArray out = new JsonArray();
            for (JsonObject v : vacations(s, r.staffId)) {
                boolean hasReturn = !v.get("actual_return_date").getAsString().isEmpty();
                if ((status == -1 || v.get("status").getAsInt() == status)
                        && (leaveCode == -1 || hasCode(v, leaveCode))
                        && (returned == -1 || (returned == 1) == hasReturn)) {
                    out.add(vacationView(s, v, r.lang()));
                }
            }
            return out;
        });
        s.post("HrStaffRequsted/createLeaveMasterDetail", r -> create(s, r, r.body.getAsJsonArray("leaveRequestDetailBean")));
        s.post("HrStaff/create_leave_requsted", r -> {
            // The older form sends the master fields only: one annual row over its dates.
            JsonArray rows = new JsonArray();
            JsonObject row = new JsonObject();
            row.addProperty("leaveCode", ANNUAL);
            row.add("startLeaveDate", r.body.get("startLeaveDate"));
            row.add("endLeaveDate", r.body.get("endLeaveDate"));
            row.add("periodDays", r.body.get("periodDays"));
            rows.add(row);
            return create(s, r, rows);
        });
        s.post("HrStaffRequsted/CancelLeaveRequest", r -> {
            JsonObject answer = new JsonObject();
            JsonObject v = vacation(s, r.staffId, HrServer.intOf(r.body, "leaveSerialId", -1));
            if (v == null || v.get("status").getAsInt() != 1) {
                answer.addProperty("errorMsgs", text(r, "Only a pending request can be cancelled.", "لا يمكن إلغاء إلا الطلبات قيد الانتظار."));
                answer.addProperty("keyId", 1);
                return answer;
            }
            s.table("vacations").remove(v);
            answer.addProperty("keyId", 0);
            return answer;
        });
        s.post("HrStaffRequsted/getStaffLeaveExtendInfo", r -> {
            JsonObject answer = new JsonObject();
            JsonObject v = vacation(s, r.staffId, HrServer.intOf(r.body, "leaveSerialId", -1));
            if (v == null || v.get("status").getAsInt() != 2 || !v.get("actual_return_date").getAsString().isEmpty()) {
                answer.addProperty("key", 1);
                answer.addProperty("errorMessage", text(r, "Only an approved leave not yet resumed can be extended.", "لا يمكن تمديد إلا إجازة معتمدة لم تتم مباشرتها."));
                return answer;
            }
            int serial = v.get("leave_serial_id").getAsInt();
            int extensions = 0;
            for (JsonObject x : vacations(s, r.staffId)) if (extendsLeave(x, serial)) extensions++;
            answer.addProperty("key", 0);
            answer.addProperty("leaveExtendSerial", serial);
            answer.addProperty("leaveExtendTransSerial", extensions + 1);
            answer.addProperty("leaveExtendType", v.get("trans_type").getAsInt());
            answer.addProperty("startLeaveDate", chainEnd(s, r.staffId, v, true).plusDays(1).format(OUT));
            return answer;
        });
        s.post("HrStaff/get_staff_leave_serial", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject v : vacations(s, r.staffId)) {
                if (v.get("status").getAsInt() != 2 || v.get("trans_type").getAsInt() == 3
                        || !v.get("actual_return_date").getAsString().isEmpty()) continue;
                JsonObject row = new JsonObject();
                row.add("leave_serial_id", v.get("leave_serial_id"));
                row.add("trans_type", v.get("trans_type"));
                row.add("start_leave_date", v.get("start_date"));
                row.addProperty("end_leave_date", chainEnd(s, r.staffId, v, false).format(OUT));
                out.add(row);
            }
            return out;
        });
        s.post("HrStaffRequsted/CreateResumptionRequsted", r -> {
            JsonObject answer = new JsonObject();
            JsonObject v = vacation(s, r.staffId, HrServer.intOf(r.body, "leaveSerialId", -1));
            if (v == null || v.get("status").getAsInt() != 2 || !v.get("actual_return_date").getAsString().isEmpty()) {
                answer.addProperty("errorMsgs", text(r, "This leave has no open resumption.", "لا توجد مباشرة مفتوحة لهذه الإجازة."));
                answer.addProperty("keyId", 1);
                return answer;
            }
            String returnDate = LocalDate.parse(r.body.get("actualReturnDate").getAsString(), IN).format(OUT);
            JsonObject row = new JsonObject();
            row.addProperty("_staff", r.staffId);
            row.addProperty("_status", 1);
            row.add("_trans_type", v.get("trans_type"));
            row.add("_notes", r.body.get("notes"));
            row.addProperty("serial_id", nextId(s.table("resumptions"), "serial_id"));
            row.add("leave_serial_id", v.get("leave_serial_id"));
            row.add("start_date", v.get("start_date"));
            row.addProperty("end_date", chainEnd(s, r.staffId, v, false).format(OUT));
            row.addProperty("actual_return_date", returnDate);
            row.addProperty("late_days", HrServer.intOf(r.body, "lateDay", 0));
            row.addProperty("early_days", HrServer.intOf(r.body, "earlyDay", 0));
            s.table("resumptions").add(row);
            v.addProperty("actual_return_date", returnDate);
            answer.addProperty("keyId", 0);
            return answer;
        });
        s.post("HrStaff/get_staff_RESUMPTION_info", r -> {
            int status = HrServer.intOf(r.body, "status", -1);
            int serial = HrServer.intOf(r.body, "leaveSerialId", -1);
            int transType = HrServer.intOf(r.body, "transType", -1);
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("resumptions")) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("_staff").getAsInt() != r.staffId
                        || status != -1 && row.get("_status").getAsInt() != status
                        || serial != -1 && row.get("leave_serial_id").getAsInt() != serial
                        || transType != -1 && row.get("_trans_type").getAsInt() != transType) continue;
                JsonObject shown = HrServer.view(row, r.lang());
                shown.addProperty("status_desc", desc(s, "leaveStatuses", "status", row.get("_status").getAsInt(), "status_desc", r.lang()));
                shown.addProperty("trans_type_desc", desc(s, "leaveTransTypes", "trans_type", row.get("_trans_type").getAsInt(), "trans_desc", r.lang()));
                out.add(shown);
            }
            return out;
        });
    }

    /** All leave types (codes 1..n in order), or those the staff's gender may take. */
    private static JsonArray types(HrServer s, HrServer.Request r, boolean staffs) {
        int gender = 0;
        for (JsonElement e : s.table("profiles")) {
            if (e.getAsJsonObject().get("STAFF_ID").getAsInt() == r.staffId) gender = e.getAsJsonObject().get("staff_gender").getAsInt();
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table("leaveTypes")) {
            JsonObject type = e.getAsJsonObject();
            if (!staffs || !type.has("_gender") || type.get("_gender").getAsInt() == gender) out.add(HrServer.view(type, r.lang()));
        }
        return out;
    }

    /**
     * Stores a leave request (new, or an extension when transType is 3) from its detail rows, or
     * answers an error when a row overlaps a live leave or the annual days exceed the balance.
     */
    private static JsonObject create(HrServer s, HrServer.Request r, JsonArray rows) {
        JsonObject answer = new JsonObject();
        answer.addProperty("pKeyId", 1);
        if (rows == null || rows.size() == 0) {
            answer.addProperty("pErrorMsgs", text(r, "Add at least one leave row.", "أضف سطر إجازة واحدًا على الأقل."));
            return answer;
        }
        JsonArray details = new JsonArray();
        int annual = 0;
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            LocalDate start = LocalDate.parse(row.get("startLeaveDate").getAsString(), IN);
            LocalDate end = LocalDate.parse(row.get("endLeaveDate").getAsString(), IN);
            for (JsonObject v : vacations(s, r.staffId)) {
                if (!live(v)) continue;
                for (JsonElement d : v.getAsJsonArray("staff_vacation_infos")) {
                    if (!start.isAfter(end(d)) && !start(d).isAfter(end)) {
                        answer.addProperty("pErrorMsgs", text(r, "The dates overlap leave no. ", "التواريخ تتداخل مع الإجازة رقم ") + v.get("leave_serial_id").getAsInt());
                        return answer;
                    }
                }
            }
            if (row.get("leaveCode").getAsInt() == ANNUAL) annual += row.get("periodDays").getAsInt();
            JsonObject detail = new JsonObject();
            detail.add("leave_code", row.get("leaveCode"));
            detail.addProperty("start_date", start.format(OUT));
            detail.addProperty("end_date", end.format(OUT));
            detail.add("period_days", row.get("periodDays"));
            details.add(detail);
        }
        int balance = balance(s, r.staffId);
        if (annual > balance) {
            answer.addProperty("pErrorMsgs", text(r, "The annual days (" + annual + ") exceed the balance (" + balance + ").",
                    "أيام الإجازة السنوية (" + annual + ") تتجاوز الرصيد (" + balance + ")."));
            return answer;
        }
        JsonObject v = new JsonObject();
        v.addProperty("_staff", r.staffId);
        v.add("_substitute", r.body.get("substituteStaffId"));
        v.add("_tel", r.body.has("telNo") ? r.body.get("telNo") : r.body.get("mobileNo"));
        v.add("_trip_type", r.body.get("tripType"));
        v.add("_visa", r.body.get("visaNeeded"));
        v.add("_ticket", r.body.get("ticketNeeded"));
        v.add("_extends", r.body.get("extendedTransactionNo"));
        v.add("_extends_type", r.body.get("extendedTransType"));
        int serial = nextId(s.table("vacations"), "leave_serial_id");
        v.addProperty("leave_serial_id", serial);
        v.addProperty("status", 1);
        v.add("trans_type", r.body.get("transType"));
        v.add("period_days", r.body.get("periodDays"));
        v.addProperty("start_date", details.get(0).getAsJsonObject().get("start_date").getAsString());
        v.addProperty("actual_return_date", "");
        v.add("staff_vacation_infos", details);
        s.table("vacations").add(v);
        answer.addProperty("pKeyId", 0);
        answer.addProperty("pLeaveSerialId", serial);
        return answer;
    }

    /** The annual days a staff member may still request: the entitlement less live annual rows. */
    private static int balance(HrServer s, int staffId) {
        int days = 0;
        for (JsonElement e : s.table("leaveBalances")) {
            if (e.getAsJsonObject().get("_staff").getAsInt() == staffId) days = e.getAsJsonObject().get("_annual_days").getAsInt();
        }
        for (JsonObject v : vacations(s, staffId)) {
            if (!live(v)) continue;
            for (JsonElement d : v.getAsJsonArray("staff_vacation_infos")) {
                if (d.getAsJsonObject().get("leave_code").getAsInt() == ANNUAL) days -= d.getAsJsonObject().get("period_days").getAsInt();
            }
        }
        return days;
    }

    /** A vacation as the app reads it: status_desc and each row's leave_name in the language. */
    private static JsonObject vacationView(HrServer s, JsonObject v, int lang) {
        JsonObject out = HrServer.view(v, lang);
        out.addProperty("status_desc", desc(s, "leaveStatuses", "status", v.get("status").getAsInt(), "status_desc", lang));
        JsonArray details = new JsonArray();
        for (JsonElement e : v.getAsJsonArray("staff_vacation_infos")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            d.addProperty("leave_name", desc(s, "leaveTypes", "leave_code", d.get("leave_code").getAsInt(), "leave_desc", lang));
            details.add(d);
        }
        out.add("staff_vacation_infos", details);
        return out;
    }

    /** The end of a leave and of its extensions: approved ones, or also pending ones when asked. */
    private static LocalDate chainEnd(HrServer s, int staffId, JsonObject v, boolean pending) {
        LocalDate end = LocalDate.MIN;
        int serial = v.get("leave_serial_id").getAsInt();
        for (JsonObject x : vacations(s, staffId)) {
            int status = x.get("status").getAsInt();
            if (x != v && !(extendsLeave(x, serial) && (status == 2 || pending && status == 1))) continue;
            for (JsonElement d : x.getAsJsonArray("staff_vacation_infos")) if (end(d).isAfter(end)) end = end(d);
        }
        return end;
    }

    private static boolean extendsLeave(JsonObject x, int serial) {
        return x.get("trans_type").getAsInt() == 3 && x.has("_extends") && x.get("_extends").getAsInt() == serial && live(x);
    }

    /** Pending, approved and returned leaves hold their days; rejected and cancelled ones don't. */
    private static boolean live(JsonObject v) {
        int status = v.get("status").getAsInt();
        return status == 1 || status == 2 || status == 4;
    }

    private static boolean hasCode(JsonObject v, int code) {
        for (JsonElement d : v.getAsJsonArray("staff_vacation_infos")) if (d.getAsJsonObject().get("leave_code").getAsInt() == code) return true;
        return false;
    }

    private static LocalDate start(JsonElement detail) {
        return LocalDate.parse(detail.getAsJsonObject().get("start_date").getAsString(), IN);
    }

    private static LocalDate end(JsonElement detail) {
        return LocalDate.parse(detail.getAsJsonObject().get("end_date").getAsString(), IN);
    }

    private static List<JsonObject> vacations(HrServer s, int staffId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("vacations")) if (e.getAsJsonObject().get("_staff").getAsInt() == staffId) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject vacation(HrServer s, int staffId, int serial) {
        for (JsonObject v : vacations(s, staffId)) if (v.get("leave_serial_id").getAsInt() == serial) return v;
        return null;
    }

    /** The description of a code from a lookup table, in the language. */
    private static String desc(HrServer s, String table, String key, int code, String field, int lang) {
        for (JsonElement e : s.table(table)) {
            if (e.getAsJsonObject().get(key).getAsInt() == code) return HrServer.view(e.getAsJsonObject(), lang).get(field).getAsString();
        }
        return "";
    }

    private static int nextId(JsonArray table, String key) {
        int max = 0;
        for (JsonElement e : table) max = Math.max(max, e.getAsJsonObject().get(key).getAsInt());
        return max + 1;
    }

    private static String text(HrServer.Request r, String english, String arabic) {
        return r.lang() == 2 ? arabic : english;
    }
}
