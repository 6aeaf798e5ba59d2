/*
 * Shared string and integer constants: an empty string, two date-time patterns, string category
 * keys and integer identifiers.
 */
package ats.ksa.core.utils;

public class Constants {

    public static final String EMPTY_STRING = "";
    public static final String API_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
    public static final String PREVIEW_DATE_FORMAT = "dd-MM-yyyy";

    // Services keys
    public static final String CAT_VACATIONS = "200";
    public static final String CAT_LOANS = "201";
    public static final String CAT_TICKETS = "202";
    public static final String CAT_RESUMPTIONS = "203";
    public static final String CAT_OVERTIME = "204";

    /**
     * The integer identifiers reuse the numbers of the string keys with different meanings. For
     * example, "200" is CAT_VACATIONS while 200 is Personal_Info and 201 is Vacations, and the
     * sequence jumps from 210 to 214.
     */
    public static final int Personal_Info = 200;
    public static final int Vacations = 201;
    public static final int Loans = 202;
    public static final int Tickets = 203;
    public static final int Family_Info = 204;
    public static final int Notifications = 205;
    public static final int Job_History = 206;
    public static final int Financial_Record = 207;
    public static final int Medcail_Insurance = 208;
    public static final int Medcail_Licenses = 209;
    public static final int Staff_Performance = 210;
    public static final int Workflow_Station = 214;
}
