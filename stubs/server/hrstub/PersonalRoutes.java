package hrstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The HR server stand-in's paths for personal screens: the family members of the signed-in staff
 * (memberId -1 = all), each with its documents under familymember_docs as FamilyMember reads them.
 */
class PersonalRoutes {

    static void register(HrServer s) {
        s.post("HrStaff/get_staff_familymembers", r -> {
            int member = HrServer.intOf(r.body, "memberId", -1);
            JsonArray members = s.rows("familyMembers", r, row -> member == -1 || row.get("member_serial").getAsInt() == member);
            for (JsonElement e : members) {
                JsonObject row = e.getAsJsonObject();
                JsonArray docs = new JsonArray();
                for (JsonElement doc : row.getAsJsonArray("familymember_docs")) docs.add(HrServer.view(doc.getAsJsonObject(), r.lang()));
                row.add("familymember_docs", docs);
            }
            return members;
        });
    }
}
