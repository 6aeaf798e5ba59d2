package hrstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The HR server stand-in's paths for support screens: the company's issue types and support
 * requests (newest first), creating one (status NEW), its details, rating a CLOSE one, cancelling a
 * NEW one, and its photos. Photos are uploaded first as multipart parts; each upload is kept in its
 * own folder under s.uploads, whose name is the path the created request refers to, and each file
 * is served back at /mobhr/FileServlet?path=FOLDER/NAME. Statuses: 1 NEW, 2 CLOSE, 3 CANCELED;
 * evaluateNo: 0 not rated, 1 good, 2 bad.
 */
class SupportRoutes {

    static final int NEW = 1, CLOSE = 2, CANCELED = 3;

    static void register(HrServer s) {
        s.post("SupportOperation/getSupportRequestTypesList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("supportTypes")) {
                if (e.getAsJsonObject().get("_company").getAsInt() == HrServer.intOf(r.body, "companyId", -1)) {
                    out.add(HrServer.view(e.getAsJsonObject(), lang(r)));
                }
            }
            return out;
        });
        s.post("SupportOperation/getSupportRequests", r -> {
            JsonArray out = new JsonArray();
            JsonArray rows = s.table("supportRequests");
            for (int i = rows.size() - 1; i >= 0; i--) {
                JsonObject row = rows.get(i).getAsJsonObject();
                if (row.get("_company").getAsInt() == HrServer.intOf(r.body, "companyId", -1)) {
                    out.add(HrServer.view(row, lang(r)));
                }
            }
            return out;
        });
        s.post("SupportOperation/createSupportRequest", r -> {
            int type = HrServer.intOf(r.body, "requestType", -1);
            int no = 0;
            for (JsonElement e : s.table("supportRequests")) no = Math.max(no, e.getAsJsonObject().get("requestNo").getAsInt());
            JsonObject row = new JsonObject();
            row.addProperty("_staff", r.staffId);
            row.addProperty("_company", company(r));
            row.addProperty("requestNo", no + 1);
            row.addProperty("requestDesc", r.body.get("requestDesc").getAsString());
            row.addProperty("requestDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            row.addProperty("closeRemarks", "");
            row.addProperty("evaluateNo", "0");
            row.addProperty("requestType", type);
            row.addProperty("locationDesc", r.body.get("locationDesc").getAsString());
            row.addProperty("location", r.body.get("location").getAsString());
            row.addProperty("filePath", r.body.get("filePath").getAsString());
            setStatus(s, row, NEW);
            s.table("supportRequests").add(row);
            return new JsonPrimitive(String.valueOf(no + 1));
        });
        s.post("SupportOperation/getSupportRequest", r -> {
            JsonObject row = request(s, r);
            return row == null ? null : HrServer.view(row, lang(r));
        });
        s.post("SupportOperation/evaluateSupportRequest", r -> {
            JsonObject row = request(s, r);
            int rating = HrServer.intOf(r.body, "evaluateNo", -1);
            if (row == null || row.get("status").getAsInt() != CLOSE || rating < 1 || rating > 2) {
                throw new IllegalStateException("only a closed request can be rated 1 or 2");
            }
            row.addProperty("evaluateNo", String.valueOf(rating));
            return new JsonPrimitive("evaluated");
        });
        s.post("SupportOperation/cancelSupportRequest", r -> {
            JsonObject row = request(s, r);
            if (row == null || row.get("status").getAsInt() != NEW) {
                throw new IllegalStateException("only a new request can be cancelled");
            }
            setStatus(s, row, CANCELED);
            return new JsonPrimitive("cancelled");
        });
        s.post("SupportOperation/getAttachementsSupportRequest", r -> {
            JsonArray out = new JsonArray();
            JsonObject row = request(s, r);
            String folder = row == null || !row.has("filePath") ? "" : row.get("filePath").getAsString();
            File[] files = folder.isEmpty() ? null : new File(s.uploads, folder).listFiles();
            if (files != null) {
                Arrays.sort(files);
                for (File file : files) {
                    JsonObject attachment = new JsonObject();
                    attachment.addProperty("filePath", folder + "/" + file.getName());
                    out.add(attachment);
                }
            }
            return out;
        });
        HrServer.Handler upload = r -> {
            File folder = Files.createTempDirectory(s.uploads.toPath(), "support-").toFile();
            store(r, folder);
            JsonObject answer = new JsonObject();
            answer.addProperty("path", folder.getName());
            return answer;
        };
        s.post("FileService/uploadFile", upload);
        s.post("FileService/uploadFiles", upload);
        s.file("/mobhr/FileServlet", query -> {
            String path = query == null || !query.startsWith("path=") ? "" : URLDecoder.decode(query.substring(5), "UTF-8");
            File file = new File(s.uploads, path).getCanonicalFile();
            if (path.isEmpty() || !file.isFile() || !file.getPath().startsWith(s.uploads.getCanonicalPath() + File.separator)) {
                return null;
            }
            String type = URLConnection.guessContentTypeFromName(file.getName());
            return new Object[]{Files.readAllBytes(file.toPath()), type == null ? "application/octet-stream" : type};
        });
    }

    /** The support bodies carry the language as languageId (1 English, 2 Arabic). */
    private static int lang(HrServer.Request r) {
        return HrServer.intOf(r.body, "languageId", 1);
    }

    private static int company(HrServer.Request r) {
        return r.user.get("COMPANY_ID").getAsInt();
    }

    /** The signed-in user's company's request with the body's requestNo, or null. */
    private static JsonObject request(HrServer s, HrServer.Request r) {
        for (JsonElement e : s.table("supportRequests")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("requestNo").getAsInt() == HrServer.intOf(r.body, "requestNo", -1) && row.get("_company").getAsInt() == company(r)) {
                return row;
            }
        }
        return null;
    }

    /** Sets the status and its description (both languages) from the supportStatuses table. */
    private static void setStatus(HrServer s, JsonObject row, int status) {
        row.addProperty("status", String.valueOf(status));
        for (JsonElement e : s.table("supportStatuses")) {
            JsonObject st = e.getAsJsonObject();
            if (st.get("id").getAsInt() == status) {
                row.add("statusDesc", st.get("name"));
                row.add("_ar_statusDesc", st.get("_ar_name"));
            }
        }
    }

    /**
     * Writes each file part of the multipart/form-data body into the folder under its own file
     * name. The bytes are read as ISO-8859-1 text, which keeps every byte as one char; a CRLF is
     * put before the first delimiter so that every delimiter reads "CRLF--boundary".
     */
    private static void store(HrServer.Request r, File folder) throws Exception {
        String boundary = r.contentType.replaceFirst("(?s).*boundary=\"?([^\";]+)\"?.*", "$1");
        String body = "\r\n" + new String(r.raw, StandardCharsets.ISO_8859_1);
        String[] parts = body.split("\r\n--" + Pattern.quote(boundary), -1);
        for (int i = 1; i < parts.length; i++) {
            String part = parts[i];
            int end = part.indexOf("\r\n\r\n");
            if (part.startsWith("--") || end < 0) continue;
            String headers = part.substring(0, end);
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            File file = new File(folder, new File(name.group(1)).getName());
            Files.write(file.toPath(), part.substring(end + 4).getBytes(StandardCharsets.ISO_8859_1));
        }
    }
}
