/*
 * Serves workflow requests over JSON tables held by HrServer: category lists with counts and
 * transaction lists are filtered by the caller's privilege (1 = transactions the caller requested,
 * 2 = those awaiting the caller) and by optional status, workflow and requester fields, and only
 * categories with at least one matching transaction are listed. A decision call checks that the
 * row exists, is open, awaits the caller and carries a decision from 2 to 4. It then appends the
 * decision to "_decisions", sets the status and drops the current-staff fields, so one decision
 * closes the transaction. The report path matches the decoded reporturl query value against each
 * row's non-empty reportUrl and returns a one-page PDF of that row, or null when no row matches.
 */
package hrstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The HR server stand-in's paths for workflow screens: the categories and transactions a staff
 * member requested (privilege 1) or must act on (privilege 2), the decisions on them, and each
 * transaction's PDF report (built with PDFBox from the same rows).
 * Table wfTransactions: "_staff" is the requester, currentStaffId the staff whose action is awaited
 * (removed once decided), status 1 open or the decision taken (2 approved, 3 rejected, 4 returned),
 * "_decisions" the decisions with their notes.
 */
class WorkflowRoutes {

    static void register(HrServer s) {
        s.post("HrStaffRequsted/getStaffWfsCategories", r -> {
            int workflowNo = HrServer.intOf(r.body, "workflowNo", -1);
            JsonArray categories = new JsonArray();
            for (JsonElement e : s.table("wfCategories")) {
                JsonObject category = e.getAsJsonObject();
                int no = category.get("workflow_no").getAsInt();
                int count = transactions(s, r, row -> row.get("workflow_no").getAsInt() == no).size();
                if ((workflowNo == -1 || workflowNo == no) && count > 0) {
                    JsonObject out = HrServer.view(category, r.lang());
                    out.addProperty("count_of_trans", String.valueOf(count));
                    categories.add(out);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("staffWfsCategories", categories);
            return answer;
        });
        s.post("HrStaffRequsted/getStaffWfsTransactions", r -> {
            int workflowNo = HrServer.intOf(r.body, "workflowNo", -1);
            int requester = HrServer.intOf(r.body, "trnStafId", -1);
            JsonArray out = new JsonArray();
            for (JsonObject row : transactions(s, r, row -> (workflowNo == -1 || row.get("workflow_no").getAsInt() == workflowNo)
                    && (requester == -1 || row.get("_staff").getAsInt() == requester))) {
                JsonObject shown = HrServer.view(row, r.lang());
                JsonObject category = category(s, row.get("workflow_no").getAsInt());
                shown.add("workflow_name", HrServer.view(category, r.lang()).get("workflow_name"));
                out.add(shown);
            }
            JsonObject answer = new JsonObject();
            answer.add("staffWfsTransactions", out);
            return answer;
        });
        s.post("HrStaffRequsted/startWorkflowEngein", r -> {
            JsonObject answer = new JsonObject();
            JsonObject row = find(s, HrServer.intOf(r.body, "workflowNo", -1), HrServer.intOf(r.body, "transSerialNo", -1));
            int decision = HrServer.intOf(r.body, "decision", -1);
            String notes = r.body.has("notes") && !r.body.get("notes").isJsonNull() ? r.body.get("notes").getAsString() : "";
            String error = null;
            if (row == null) {
                error = r.lang() == 2 ? "المعاملة غير موجودة" : "Transaction not found";
            } else if (row.get("status").getAsInt() != 1) {
                error = r.lang() == 2 ? "تم اتخاذ القرار في هذه المعاملة مسبقا" : "This transaction has already been decided";
            } else if (!row.has("currentStaffId") || row.get("currentStaffId").getAsInt() != r.staffId) {
                error = r.lang() == 2 ? "المعاملة ليست بانتظار إجرائك" : "This transaction is not awaiting your action";
            } else if (decision < 2 || decision > 4) {
                error = r.lang() == 2 ? "قرار غير معروف" : "Unknown decision";
            }
            if (error != null) {
                answer.addProperty("keyId", 1);
                answer.addProperty("errorMsgs", error);
                return answer;
            }
            JsonObject taken = new JsonObject();
            taken.addProperty("staffId", r.staffId);
            taken.addProperty("staffName", staffName(s, r.staffId));
            taken.addProperty("decision", decision);
            taken.addProperty("notes", notes);
            taken.addProperty("date", LocalDate.now().toString());
            row.getAsJsonArray("_decisions").add(taken);
            row.addProperty("status", decision);
            row.remove("currentStaffId");
            row.remove("currentStaffName");
            row.remove("_ar_currentStaffName");
            answer.addProperty("keyId", 0);
            return answer;
        });
        // PDFHandler asks for ApiCaller.PDF_BASE_URL + the row's reportUrl.
        s.file("/mobhr/ReportViewer", query -> {
            String reportUrl = null;
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("reporturl=")) {
                    reportUrl = URLDecoder.decode(pair.substring("reporturl=".length()), "UTF-8");
                }
            }
            for (JsonElement e : s.table("wfTransactions")) {
                JsonObject row = e.getAsJsonObject();
                if (!row.get("reportUrl").getAsString().isEmpty() && row.get("reportUrl").getAsString().equals(reportUrl)) {
                    return new Object[]{report(s, row), "application/pdf"};
                }
            }
            return null;
        });
    }

    /**
     * The transactions of the request's privilege and status: 1 = those the staff requested,
     * 2 = those awaiting the staff's action; status -1 = every status.
     */
    private static List<JsonObject> transactions(HrServer s, HrServer.Request r, Predicate<JsonObject> keep) {
        int privilege = HrServer.intOf(r.body, "userPrivilege", 1);
        int status = HrServer.intOf(r.body, "status", -1);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("wfTransactions")) {
            JsonObject row = e.getAsJsonObject();
            boolean mine = privilege == 2
                    ? row.has("currentStaffId") && row.get("currentStaffId").getAsInt() == r.staffId
                    : row.get("_staff").getAsInt() == r.staffId;
            if (mine && (status == -1 || row.get("status").getAsInt() == status) && keep.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    private static JsonObject category(HrServer s, int workflowNo) {
        for (JsonElement e : s.table("wfCategories")) {
            if (e.getAsJsonObject().get("workflow_no").getAsInt() == workflowNo) return e.getAsJsonObject();
        }
        return new JsonObject();
    }

    private static JsonObject find(HrServer s, int workflowNo, int serial) {
        for (JsonElement e : s.table("wfTransactions")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("workflow_no").getAsInt() == workflowNo && row.get("trans_serial_no").getAsInt() == serial) return row;
        }
        return null;
    }

    private static String staffName(HrServer s, int staffId) {
        for (JsonElement e : s.table("profiles")) {
            if (e.getAsJsonObject().get("STAFF_ID").getAsInt() == staffId) return e.getAsJsonObject().get("STAFF_NAME").getAsString();
        }
        return String.valueOf(staffId);
    }

    private static String decisionName(int decision) {
        return decision == 2 ? "Approved" : decision == 3 ? "Rejected" : decision == 4 ? "Returned" : "Open";
    }

    /** The transaction's report: one A4 page in English with its fields, status and decisions. */
    static byte[] report(HrServer s, JsonObject row) throws Exception {
        List<String> lines = new ArrayList<>();
        lines.add("Workflow: " + category(s, row.get("workflow_no").getAsInt()).get("workflow_name").getAsString());
        lines.add("Transaction no: " + row.get("workflow_no").getAsString() + "/" + row.get("trans_serial_no").getAsString());
        lines.add("Requested by: " + row.get("staff_name").getAsString() + " (" + row.get("index_search_value").getAsString() + ")");
        lines.add("Request date: " + row.get("trans_date").getAsString());
        for (int i = 1; i <= 6; i++) {
            JsonElement name = row.get("transaction_label_name_" + i);
            JsonElement value = row.get("transaction_label_value_" + i);
            if (name != null && value != null) lines.add(name.getAsString() + ": " + value.getAsString());
        }
        int status = row.get("status").getAsInt();
        lines.add("Status: " + (status == 1 ? "Pending with " + row.get("currentStaffName").getAsString()
                + " (" + row.get("role_name").getAsString() + ")" : decisionName(status)));
        lines.add("");
        lines.add("Decisions:");
        for (JsonElement e : row.getAsJsonArray("_decisions")) {
            JsonObject d = e.getAsJsonObject();
            lines.add(d.get("date").getAsString() + "  " + d.get("staffName").getAsString() + "  "
                    + decisionName(d.get("decision").getAsInt()) + ": " + d.get("notes").getAsString());
        }
        if (row.getAsJsonArray("_decisions").size() == 0) lines.add("None yet");

        try (PDDocument document = new PDDocument()) {
            PDPage page = new PDPage(PDRectangle.A4);
            document.addPage(page);
            try (PDPageContentStream text = new PDPageContentStream(document, page)) {
                text.beginText();
                text.setFont(PDType1Font.HELVETICA_BOLD, 16);
                text.newLineAtOffset(50, 780);
                text.showText("Workflow transaction report");
                text.setFont(PDType1Font.HELVETICA, 11);
                text.setLeading(16);
                text.newLine();
                for (String line : lines) {
                    text.newLine();
                    text.showText(winAnsi(line));
                }
                text.endText();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            document.save(out);
            return out.toByteArray();
        }
    }

    /** The standard PDF fonts have no Arabic: such characters (e.g. in a note) print as "?". */
    private static String winAnsi(String line) {
        StringBuilder out = new StringBuilder();
        for (char c : line.toCharArray()) out.append(c >= 32 && c < 256 ? c : '?');
        return out.toString();
    }
}
