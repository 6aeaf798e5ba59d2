package ats.ksa.staff.entities;

import ats.ksa.core.utils.JsonToObject;

import org.json.JSONObject;

/**
 * One notification message of the staff member. The fields are filled by name from the JSON
 * object: id, title, MSG_BODY, entry_date, is_read (0 = unread) and MSG_TYPE (category code).
 */
public class NotificationMessage {
    private int id;
    private String title;
    private String MSG_BODY;
    private String entry_date;
    private int is_read;
    private String MSG_TYPE;

    public NotificationMessage(JSONObject jsonObject) {
        JsonToObject.setValues(jsonObject, this);
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMSG_BODY() {
        return MSG_BODY;
    }

    public String getEntry_date() {
        return entry_date;
    }

    public int getIs_read() {
        return is_read;
    }

    public String getMSG_TYPE() {
        return MSG_TYPE;
    }
}
