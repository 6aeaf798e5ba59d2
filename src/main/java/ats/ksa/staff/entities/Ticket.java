/*
 * Holds one ticket record decoded from a JSON object. The constructor copies each of the 33 known
 * keys into the field of the same name: text keys go through optString and numeric keys through
 * optInt. The getters and setters then expose those values unchanged. No field depends on another,
 * so the setters can be called in any order. Dates, descriptions and due days stay as the raw text
 * received, and nothing here parses or checks them.
 */
package ats.ksa.staff.entities;

import org.json.JSONObject;

public class Ticket {
    /**
     * Each field is filled from the JSON key whose string literal in the constructor matches its
     * name. The Java field name plays no part in the lookup, so a changed key needs only that
     * literal edited.
     */
    private String agency_code;
    /**
     * The int fields fall back to 0 when their key is absent or not numeric, so a stored 0 cannot
     * be told apart from a missing value.
     */
    private int agency_id;
    private String agency_name;
    private int company_id;
    private int grade_code;
    private String grade_name;
    private int line_code;
    private String line_company_code;
    private String line_company_name;
    private String line_name;
    private String line_usr_code;
    private int line_company_no;
    private int member_age;
    private int member_id;
    private String member_birth_date;
    private String member_name;
    private int order_serial;
    private int relationship_code;
    private String relationship_usr_code;
    private String relationship_name;
    private int requested_line_code;
    private String requested_line_name;
    private String requested_line_usr_code;
    private int serial_id;
    private String return_date;
    private int staff_id;
    private int ticket_no;
    private int ticket_serial;
    private String ticket_stat;
    private String travel_date;
    private String travel_trip_desc;
    private String entitlement_period_desc;
    /**
     * Unlike the numeric-looking int fields, this one is read with optString. Callers get the raw
     * text and must parse it themselves if they need a number.
     */
    private String due_days;

    /**
     * Keys the JSON lacks are not errors; they leave the matching field at the opt method's
     * fallback. Keys the class does not know are ignored.
     */
    public Ticket(JSONObject ticketData) {
        // If ticketData is null, the first optString call throws and the catch below discards the
        // exception. The object then comes back with every String field null and every int field
        // 0.
        try {

            // optString returns an empty string for a missing key, so after a normal run these
            // String fields are non-null. For example, a record without "agency_name" gives
            // getAgency_name() equal to "".
            this.setAgency_code(ticketData.optString("agency_code"));
            this.setAgency_name(ticketData.optString("agency_name"));
            this.setGrade_name(ticketData.optString("grade_name"));
            this.setLine_company_code(ticketData.optString("line_company_code"));
            this.setLine_company_name(ticketData.optString("line_company_name"));
            this.setLine_name(ticketData.optString("line_name"));
            this.setLine_usr_code(ticketData.optString("line_usr_code"));
            this.setMember_birth_date(ticketData.optString("member_birth_date"));
            this.setMember_name(ticketData.optString("member_name"));
            this.setRelationship_name(ticketData.optString("relationship_name"));
            this.setRelationship_usr_code(ticketData.optString("relationship_usr_code"));
            this.setRequested_line_name(ticketData.optString("requested_line_name"));
            this.setRequested_line_usr_code(ticketData.optString("requested_line_usr_code"));
            this.setReturn_date(ticketData.optString("return_date"));
            this.setTicket_stat(ticketData.optString("ticket_stat"));
            this.setTravel_date(ticketData.optString("travel_date"));
            this.setTravel_trip_desc(ticketData.optString("travel_trip_desc"));
            this.setEntitlement_period_desc(ticketData.optString("entitlement_period_desc"));
            this.setDue_days(ticketData.optString("due_days"));

            // optInt converts numbers and numeric strings, so both 12 and "12" under "ticket_no"
            // give 12. A missing key or text such as "abc" gives 0.
            this.setAgency_id(ticketData.optInt("agency_id"));
            this.setCompany_id(ticketData.optInt("company_id"));
            this.setGrade_code(ticketData.optInt("grade_code"));
            this.setLine_code(ticketData.optInt("line_code"));
            this.setLine_company_no(ticketData.optInt("line_company_no"));
            this.setMember_age(ticketData.optInt("member_age"));
            this.setMember_id(ticketData.optInt("member_id"));
            this.setOrder_serial(ticketData.optInt("order_serial"));
            this.setRelationship_code(ticketData.optInt("relationship_code"));
            this.setRequested_line_code(ticketData.optInt("requested_line_code"));
            this.setSerial_id(ticketData.optInt("serial_id"));
            this.setStaff_id(ticketData.optInt("staff_id"));
            this.setTicket_no(ticketData.optInt("ticket_no"));
            this.setTicket_serial(ticketData.optInt("ticket_serial"));

        } catch (Exception ex) {

        }
    }

    /**
     * Getters return the stored value as is, with no trimming, formatting or defaulting beyond
     * what the constructor already applied.
     */
    public String getAgency_code() {
        return agency_code;
    }

    /**
     * Setters accept any value, including null, and change only their own field. A value set here
     * is not written back to any JSON.
     */
    public void setAgency_code(String agency_code) {
        this.agency_code = agency_code;
    }

    public String getAgency_name() {
        return agency_name;
    }

    public void setAgency_name(String agency_name) {
        this.agency_name = agency_name;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public String getLine_company_code() {
        return line_company_code;
    }

    public void setLine_company_code(String line_company_code) {
        this.line_company_code = line_company_code;
    }

    public String getLine_company_name() {
        return line_company_name;
    }

    public void setLine_company_name(String line_company_name) {
        this.line_company_name = line_company_name;
    }

    public String getLine_name() {
        return line_name;
    }

    public void setLine_name(String line_name) {
        this.line_name = line_name;
    }

    public String getLine_usr_code() {
        return line_usr_code;
    }

    public void setLine_usr_code(String line_usr_code) {
        this.line_usr_code = line_usr_code;
    }

    /**
     * The birth date stays in whatever text format the source JSON used; nothing in this class
     * converts it to a date type.
     */
    public String getMember_birth_date() {
        return member_birth_date;
    }

    public void setMember_birth_date(String member_birth_date) {
        this.member_birth_date = member_birth_date;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getRelationship_name() {
        return relationship_name;
    }

    public void setRelationship_name(String relationship_name) {
        this.relationship_name = relationship_name;
    }

    public String getRelationship_usr_code() {
        return relationship_usr_code;
    }

    public void setRelationship_usr_code(String relationship_usr_code) {
        this.relationship_usr_code = relationship_usr_code;
    }

    public String getRequested_line_name() {
        return requested_line_name;
    }

    public void setRequested_line_name(String requested_line_name) {
        this.requested_line_name = requested_line_name;
    }

    public String getRequested_line_usr_code() {
        return requested_line_usr_code;
    }

    public void setRequested_line_usr_code(String requested_line_usr_code) {
        this.requested_line_usr_code = requested_line_usr_code;
    }

    /**
     * Like the travel date, the return date is raw text. Comparing or ordering dates requires
     * parsing them outside this class.
     */
    public String getReturn_date() {
        return return_date;
    }

    public void setReturn_date(String return_date) {
        this.return_date = return_date;
    }

    /**
     * The status comes back exactly as the JSON spelled it, so any comparison against it is case
     * and spelling sensitive.
     */
    public String getTicket_stat() {
        return ticket_stat;
    }

    public void setTicket_stat(String ticket_stat) {
        this.ticket_stat = ticket_stat;
    }

    public String getTravel_date() {
        return travel_date;
    }

    public void setTravel_date(String travel_date) {
        this.travel_date = travel_date;
    }

    public String getTravel_trip_desc() {
        return travel_trip_desc;
    }

    public void setTravel_trip_desc(String travel_trip_desc) {
        this.travel_trip_desc = travel_trip_desc;
    }



    /**
     * The int getters return 0 both for a real zero and for a key that was missing or not numeric
     * in the source JSON.
     */
    public int getAgency_id() {
        return agency_id;
    }

    public void setAgency_id(int agency_id) {
        this.agency_id = agency_id;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public int getGrade_code() {
        return grade_code;
    }

    public void setGrade_code(int grade_code) {
        this.grade_code = grade_code;
    }

    public int getLine_code() {
        return line_code;
    }

    public void setLine_code(int line_code) {
        this.line_code = line_code;
    }

    public int getLine_company_no() {
        return line_company_no;
    }

    public void setLine_company_no(int line_company_no) {
        this.line_company_no = line_company_no;
    }

    public int getMember_age() {
        return member_age;
    }

    public void setMember_age(int member_age) {
        this.member_age = member_age;
    }

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public int getOrder_serial() {
        return order_serial;
    }

    public void setOrder_serial(int order_serial) {
        this.order_serial = order_serial;
    }

    public int getRelationship_code() {
        return relationship_code;
    }

    public void setRelationship_code(int relationship_code) {
        this.relationship_code = relationship_code;
    }

    public int getRequested_line_code() {
        return requested_line_code;
    }

    public void setRequested_line_code(int requested_line_code) {
        this.requested_line_code = requested_line_code;
    }

    public int getSerial_id() {
        return serial_id;
    }

    public void setSerial_id(int serial_id) {
        this.serial_id = serial_id;
    }

    public int getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(int staff_id) {
        this.staff_id = staff_id;
    }

    public int getTicket_no() {
        return ticket_no;
    }

    public void setTicket_no(int ticket_no) {
        this.ticket_no = ticket_no;
    }

    public int getTicket_serial() {
        return ticket_serial;
    }

    public void setTicket_serial(int ticket_serial) {
        this.ticket_serial = ticket_serial;
    }

    public String getEntitlement_period_desc() {
        return entitlement_period_desc;
    }

    public void setEntitlement_period_desc(String entitlement_period_desc) {
        this.entitlement_period_desc = entitlement_period_desc;
    }

    /**
     * Returns text, not a number. A source value of 5 becomes "5", and a missing key gives "".
     */
    public String getDue_days() {
        return due_days;
    }

    public void setDue_days(String due_days) {
        this.due_days = due_days;
    }

}
