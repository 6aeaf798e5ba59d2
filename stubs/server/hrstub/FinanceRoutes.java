package hrstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The HR server stand-in's paths for finance screens: loans, travel tickets, notifications (paged,
 * marked read), the monthly pay slip, overtime, the actual salary and the bank account.
 */
class FinanceRoutes {

    static void register(HrServer s) {
        // Loan status: -1 all, 1 open, 2 closed.
        s.post("HrStaff/get_staff_loan_info", r -> StaffRoutes.filtered(s, "loans", r, "loan_status", HrServer.intOf(r.body, "status", -1)));
        // Ticket status: -1 all, 1 open, 2 used, 3 cancelled; relationship and grade -1 = all.
        s.post("HrStaff/get_staff_trv_ticket_info", r -> {
            int status = HrServer.intOf(r.body, "status", -1);
            int relationship = HrServer.intOf(r.body, "relationshipCode", -1);
            int grade = HrServer.intOf(r.body, "gradeCode", -1);
            return s.rows("tickets", r, row -> (status == -1 || row.get("_status").getAsInt() == status)
                    && (relationship == -1 || row.get("relationship_code").getAsInt() == relationship)
                    && (grade == -1 || row.get("grade_code").getAsInt() == grade));
        });
        // Newest first, page currPageNo (1-based) of pageSizeNo rows.
        s.post("HrStaff/get_staff_notification", r -> {
            List<JsonElement> all = new ArrayList<>();
            s.rows("notifications", r).forEach(all::add);
            all.sort(Comparator.comparing((JsonElement e) -> e.getAsJsonObject().get("entry_date").getAsString()).reversed());
            int page = HrServer.intOf(r.body, "currPageNo", 1);
            int size = HrServer.intOf(r.body, "pageSizeNo", 10);
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * size; i >= 0 && i < all.size() && i < page * size; i++) out.add(all.get(i));
            return out;
        });
        // Marks the staff's message sequenceNo read; the unread count (StaffRoutes) follows.
        s.post("HrStaff/set_hrs_notification_read_flag", r -> {
            int id = HrServer.intOf(r.body, "sequenceNo", -1);
            for (JsonElement e : s.table("notifications")) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("_staff").getAsInt() == r.staffId && row.get("id").getAsInt() == id) {
                    row.addProperty("is_read", 1);
                    return new JsonPrimitive("1");
                }
            }
            return new JsonPrimitive("0");
        });
        // The pay slip of yearNo/monthNO (-1 = any); of the matching months the latest is sent.
        s.post("HrStaff/get_staff_sal_info", r -> {
            int year = HrServer.intOf(r.body, "yearNo", -1);
            int month = HrServer.intOf(r.body, "monthNO", -1);
            JsonObject latest = null;
            for (JsonElement e : s.rows("salaries", r, row -> (year == -1 || row.get("year").getAsInt() == year)
                    && (month == -1 || row.get("month").getAsInt() == month))) {
                JsonObject row = e.getAsJsonObject();
                if (latest == null || period(row) > period(latest)) latest = row;
            }
            JsonArray out = new JsonArray();
            if (latest != null) {
                JsonArray lines = new JsonArray();
                for (JsonElement line : latest.getAsJsonArray("sal_dtl_info")) lines.add(HrServer.view(line.getAsJsonObject(), r.lang()));
                latest.add("sal_dtl_info", lines);
                out.add(latest);
            }
            return out;
        });
        // Overtime: status 0 = all (1 pending, 2 approved, 3 rejected); yearNo/monthNO -1 = all.
        s.post("HrStaff/get_staff_ovt_info", r -> {
            int status = HrServer.intOf(r.body, "status", 0);
            int year = HrServer.intOf(r.body, "yearNo", -1);
            int month = HrServer.intOf(r.body, "monthNO", -1);
            return s.rows("overtimes", r, row -> (status == 0 || row.get("status").getAsInt() == status)
                    && (year == -1 || row.get("calculation_year").getAsInt() == year)
                    && (month == -1 || row.get("calculation_month").getAsInt() == month));
        });
        s.post("HrStaff/get_staff_actual_salary", r -> s.rows("actualSalary", r));
        s.post("HrStaff/get_staff_bank_info", r -> s.rows("bankAccounts", r));
    }

    private static int period(JsonObject salary) {
        return salary.get("year").getAsInt() * 12 + salary.get("month").getAsInt();
    }
}
