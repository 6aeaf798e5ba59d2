package hrstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Sign-in and the staff record StaffUtils loads after it (profile, active services, job,
 * certificates, courses, insurances, job history, experiences, evaluations, documents, unread count).
 */
class StaffRoutes {

    static void register(HrServer s) {
        s.open("authentication/staffLogin", r -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("token", "-1");
            for (JsonElement e : s.table("users")) {
                JsonObject user = e.getAsJsonObject();
                if (user.get("userName").getAsString().equals(r.body.get("userName").getAsString())
                        && user.get("password").getAsString().equals(r.body.get("password").getAsString())) {
                    answer.addProperty("token", s.newToken(user));
                }
            }
            return answer;
        });
        s.post("authentication/currentStaffLogin", r -> {
            JsonObject answer = new JsonObject();
            answer.add("COMPANY_ID", r.user.get("COMPANY_ID"));
            answer.add("USER_ID", r.user.get("USER_ID"));
            answer.addProperty("p_OT_DATE_ID", 1);
            answer.addProperty("p_OT_LANG_ID", 1);
            return answer;
        });
        s.post("HrStaff/Get_Staff_Profile", r -> {
            for (JsonElement e : s.table("users")) {
                JsonObject user = e.getAsJsonObject();
                if (user.get("USER_ID").getAsInt() == HrServer.intOf(r.body, "userId", -1)
                        && user.get("COMPANY_ID").getAsInt() == HrServer.intOf(r.body, "companyNo", -1)) {
                    HrServer.Request of = new HrServer.Request();
                    of.body = r.body;
                    of.staffId = user.get("STAFF_ID").getAsInt();
                    return s.rows("profiles", of);
                }
            }
            return new JsonArray();
        });
        s.post("HrStaff/getHrActiveServices", r -> s.rows("activeServices", r));
        s.post("HrStaff/get_staff_job_info", r -> s.rows("jobInfo", r));
        s.post("HrStaff/get_staff_technical_info", r -> s.rows("certificates", r));
        s.post("HrStaff/get_staff_trainning_info", r -> filtered(s, "courses", r, "_skill", HrServer.intOf(r.body, "skillType", -1)));
        s.post("HrStaff/get_traning_skill_types", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("skillTypes")) out.add(HrServer.view(e.getAsJsonObject(), r.lang()));
            return out;
        });
        s.post("HrStaff/get_staff_med_insurance_info", r -> s.rows("insurances", r));
        s.post("HrStaff/get_staff_history_job_records", r -> s.rows("jobHistory", r));
        s.post("HrStaff/get_staff_experience_info", r -> s.rows("experiences", r));
        s.post("HrStaff/get_staff_evaluations", r -> s.rows("evaluations", r));
        s.post("HrStaff/get_staff_documents", r -> filtered(s, "documents", r, "_medical", HrServer.intOf(r.body, "isMedicalDoc", -1)));
        s.post("HrStaff/get_notification_unread_count", r -> {
            int unread = 0;
            for (JsonElement e : s.table("notifications")) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("_staff").getAsInt() == r.staffId && row.get("is_read").getAsInt() == 0) unread++;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("key", unread);
            return answer;
        });
    }

    /** The staff's rows whose key equals the value; -1 means all. */
    static JsonArray filtered(HrServer s, String table, HrServer.Request r, String key, int value) {
        return s.rows(table, r, row -> value == -1 || row.get(key).getAsInt() == value);
    }
}
