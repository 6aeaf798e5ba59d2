/*
 * Holds one staff member's record as flat fields filled from org.json objects, plus lists of
 * related records that callers attach through setters. The constructor reads the caller's context
 * ids from one packet. addStaffProfileInfo and addStaffJobInfo each copy their own group of keys
 * from another object onto fields the other does not touch, so they may run in either order and
 * more than once. Every value is stored as received, with no parsing or validation, and all dates
 * stay strings. The getters and setters only read or write one field.
 */
package ats.ksa.staff.entities.staff;

import ats.ksa.staff.entities.Attachment;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class Staff implements Serializable {
  /**
   * Context ids filled by the constructor. Neither add method writes them, so they survive later
   * profile or job loads.
   */
  private int dateId, langId, companyId, userId;
  /**
   * Field names match the JSON keys they are read from, letter case included. STATUS_NAME and
   * status_name, and STATUS_USR_CODE and status_usr_code, are separate fields read from different
   * keys by different add methods, so pick the getter by its case.
   */
  private String STAFF_NAME, STATUS_USR_CODE, PHOTO_PATH, STAFF_IMAGE, ADDRESS, FIXED_ADDRESS,
      FIXED_HOME_TELL, FIXED_MOBILE, FIXED_POBOX, FIXED_ZIP_CODE, HOME_TEL, MOBILE, OFFICE_EMAIL,
      e_MAIL, POBOX, ZIP_CODE, STATUS_NAME, STAFF_CODE, BIRTH_CITY_CODE, BIRTH_CITY_NAME,
      EMERGENCY_CONTACT, NATIONAL_NO, BIRTH_COUNTRY_CODE, BIRTH_COUNTRY_NAME, job_name, job_code,
      last_login, section_code, section_name, assignment_date, begin_date, begin_work_date,
      acting_job_code, acting_job_name, contract_code, contract_name, contract_end_date,
      contract_start_date, type_name, type_usr_code, status_name, status_usr_code;
  /**
   * Numeric job and contract ids read by addStaffJobInfo. optInt stores 0 when a key is missing or
   * not numeric, so 0 can also mean the value was absent.
   */
  private int type_code, acting_job_no, job_no, status_code, contract_no, contract_type,
      section_no;
  /**
   * Profile-side numbers read by addStaffProfileInfo. STATUS_CODE here and status_code above come
   * from the keys "STATUS_CODE" and "status_code" and may hold different values.
   */
  private int BIRTH_CITY, STATUS_CODE, STAFF_ID, BIRTH_COUNTRY;
  /**
   * Personal fields read by addStaffProfileInfo. national_no and emergency_contact sit beside
   * NATIONAL_NO and EMERGENCY_CONTACT as separate fields, each read from its own case-matched key.
   * staff_age and the dates are kept as the strings sent.
   */
  private String passport_no, national_no, passport_expiry_date, birth_date, emergency_contact,
      emergency_contact_person, marital_status_desc, staff_age, staff_gender_desc,
      nationality_name;
  /**
   * staff_gender is read by addStaffProfileInfo; contract_category_type and job_cat_code are read
   * by addStaffJobInfo.
   */
  private int staff_gender, contract_category_type, job_cat_code;
  /**
   * Text descriptions read by addStaffJobInfo next to their numeric codes. The class never checks
   * a code against its description.
   */
  private String job_category_desc, sponsor_work_name, direct_manager_name, company_name,
      contract_category_desc, job_cat_desc;

  /**
   * Related-record lists with package access. No add method fills them, so each stays null until
   * its setter is called and readers must allow for null.
   */
  List<Certificate> certificateList;
  List<Course> courseList;
  List<JobHistory> jobHistories;
  List<Experiance> experianceList;
  List<Evaluate> evaluateList;
  List<Insurance> insurances;
  List<Attachment> medicalAttachments;


  /**
   * Reads only the context ids; profile and job data come later from the add methods. optInt gives
   * 0 for a missing or non-numeric key, so an empty packet yields all four ids as 0. A null packet
   * throws inside the try and is caught, which leaves the same zeros.
   */
  public Staff(JSONObject packet) {
    try {
      // Keys differ in style from one another and must match the packet's spelling exactly,
      // because JSONObject lookups are case-sensitive.
      setCompanyId(packet.optInt("COMPANY_ID"));
      setDateId(packet.optInt("p_OT_DATE_ID"));
      setLangId(packet.optInt("p_OT_LANG_ID"));
      setUserId(packet.optInt("USER_ID"));
    } catch (Exception e) {
    }
  }

  /**
   * Copies the personal and contact keys onto their fields. optString gives an empty string and
   * optInt gives 0 for an absent key, so a repeat call with a partial object clears what it lacks.
   * For example, an object holding only {"MOBILE":"555"} sets MOBILE to "555", ADDRESS to an empty
   * string and STAFF_ID to 0.
   */
  public void addStaffProfileInfo(JSONObject jsonObjectStaff) {
    try {
      setADDRESS(jsonObjectStaff.optString("ADDRESS"));
      // BIRTH_CITY is numeric, while BIRTH_CITY_CODE and BIRTH_CITY_NAME are strings from separate
      // keys. optInt also converts a numeric string, so "14" becomes 14.
      setBIRTH_CITY(jsonObjectStaff.optInt("BIRTH_CITY"));
      setBIRTH_CITY_CODE(jsonObjectStaff.optString("BIRTH_CITY_CODE"));
      setBIRTH_CITY_NAME(jsonObjectStaff.optString("BIRTH_CITY_NAME"));
      setBIRTH_COUNTRY(jsonObjectStaff.optInt("BIRTH_COUNTRY"));
      setBIRTH_COUNTRY_CODE(jsonObjectStaff
          .optString("BIRTH_COUNTRY_CODE"));
      setBIRTH_COUNTRY_NAME(jsonObjectStaff
          .optString("BIRTH_COUNTRY_NAME"));
      setEMERGENCY_CONTACT(jsonObjectStaff
          .optString("EMERGENCY_CONTACT"));
      setFIXED_ADDRESS(jsonObjectStaff.optString("FIXED_ADDRESS"));
      setFIXED_HOME_TELL(jsonObjectStaff.optString("FIXED_HOME_TELL"));
      setFIXED_MOBILE(jsonObjectStaff.optString("FIXED_MOBILE"));
      setFIXED_POBOX(jsonObjectStaff.optString("FIXED_POBOX"));
      setFIXED_ZIP_CODE(jsonObjectStaff.optString("FIXED_ZIP_CODE"));
      setHOME_TEL(jsonObjectStaff.optString("HOME_TEL"));
      setMOBILE(jsonObjectStaff.optString("MOBILE"));
      setNATIONAL_NO(jsonObjectStaff.optString("NATIONAL_NO"));
      setOFFICE_EMAIL(jsonObjectStaff.optString("OFFICE_EMAIL"));
      setPHOTO_PATH(jsonObjectStaff.optString("PHOTO_PATH"));
      setPOBOX(jsonObjectStaff.optString("POBOX"));
      setSTAFF_CODE(jsonObjectStaff.optString("STAFF_CODE"));
      // STAFF_ID arrives through optInt, so a record without the key gets id 0 rather than an
      // error.
      setSTAFF_ID(jsonObjectStaff.optInt("STAFF_ID"));
      setSTAFF_IMAGE(jsonObjectStaff.optString("STAFF_IMAGE"));
      setSTAFF_NAME(jsonObjectStaff.optString("STAFF_NAME"));
      // The upper-case status keys set the profile's status fields. The lower-case status_code,
      // status_name and status_usr_code come only from addStaffJobInfo.
      setSTATUS_CODE(jsonObjectStaff.optInt("STATUS_CODE"));
      setSTATUS_NAME(jsonObjectStaff.optString("STATUS_NAME"));
      setSTATUS_USR_CODE(jsonObjectStaff
          .optString("STATUS_USR_CODE"));
      setZIP_CODE(jsonObjectStaff.optString("ZIP_CODE"));
      // The key is "e_MAIL" with a lower-case e, so an object sending "E_MAIL" leaves this field
      // as an empty string.
      setE_MAIL(jsonObjectStaff.optString("e_MAIL"));
      setLast_login(jsonObjectStaff.optString("last_login"));

      // The lower-case personal keys follow. national_no and emergency_contact here fill fields
      // distinct from NATIONAL_NO and EMERGENCY_CONTACT set above.
      setPassport_no(jsonObjectStaff.optString("passport_no"));
      setPassport_expiry_date(jsonObjectStaff.optString("passport_expiry_date"));
      setNational_no(jsonObjectStaff.optString("national_no"));
      setEmergency_contact_person(jsonObjectStaff
          .optString("emergency_contact_person"));
      setEmergency_contact(jsonObjectStaff.optString("emergency_contact"));
      setMarital_status_desc(jsonObjectStaff.optString("marital_status_desc"));
      // Gender is kept twice, as the number staff_gender and the text staff_gender_desc, each from
      // its own key, with no check that they agree.
      setStaff_gender(jsonObjectStaff.optInt("staff_gender"));
      setBirth_date(jsonObjectStaff.optString("birth_date"));
      // Age arrives as text and is stored unchanged; it is not worked out from birth_date.
      setStaff_age(jsonObjectStaff.optString("staff_age"));
      setNationality_name(jsonObjectStaff.optString("nationality_name"));
      setStaff_gender_desc(jsonObjectStaff.optString("staff_gender_desc"));
    } catch (Exception e) {
    }

  }

  /**
   * Copies the job, section, contract and type keys. It writes none of the fields set by the
   * constructor or addStaffProfileInfo, so the calls can run in any order. As there, absent keys
   * store an empty string or 0 over earlier values.
   */
  public void addStaffJobInfo(JSONObject jsonObjectStaff) {
    try {
      // The acting job fields are stored apart from job_code, job_name and job_no, and nothing
      // here relates the two sets.
      setActing_job_code(jsonObjectStaff.optString("acting_job_code"));
      setActing_job_name(jsonObjectStaff.optString("acting_job_name"));
      setActing_job_no(jsonObjectStaff.optInt("acting_job_no"));
      setAssignment_date(jsonObjectStaff.optString("assignment_date"));
      setBegin_date(jsonObjectStaff.optString("begin_date"));
      setBegin_work_date(jsonObjectStaff.optString("begin_work_date"));
      // The extra parentheses around the key change nothing; the lookup is the same as with single
      // ones.
      setContract_code(jsonObjectStaff.optString(("contract_code")));
      setContract_end_date(jsonObjectStaff
          .optString("contract_end_date"));
      setContract_name(jsonObjectStaff.optString("contract_name"));
      setContract_no(jsonObjectStaff.optInt("contract_no"));
      setContract_start_date(jsonObjectStaff
          .optString("contract_start_date"));
      // contract_type and, further down, contract_category_type are separate integers read from
      // separate keys.
      setContract_type(jsonObjectStaff.optInt("contract_type"));
      setJob_code(jsonObjectStaff.optString("job_code"));
      setJob_name(jsonObjectStaff.optString("job_name"));
      setJob_no(jsonObjectStaff.optInt("job_no"));
      setSection_code(jsonObjectStaff.optString("section_code"));
      setSection_name(jsonObjectStaff.optString("section_name"));
      setSection_no(jsonObjectStaff.optInt("section_no"));
      // This writes the lower-case status_code field; STATUS_CODE from the profile load is left as
      // it was.
      setStatus_code(jsonObjectStaff.optInt("status_code"));
      setStatus_name(jsonObjectStaff.optString("status_name"));
      setStatus_usr_code(jsonObjectStaff.optString("status_usr_code"));
      setType_code(jsonObjectStaff.optInt("type_code"));
      setType_name(jsonObjectStaff.optString(("type_name")));
      setType_usr_code(jsonObjectStaff.optString("type_usr_code"));
      setJob_category_desc(jsonObjectStaff
          .optString("job_category_desc"));
      setSponsor_work_name(jsonObjectStaff
          .optString("sponsor_work_name"));
      setDirect_manager_name(jsonObjectStaff
          .optString("direct_manager_name"));
      // company_name is text from this object and has no link to companyId, which the constructor
      // sets.
      setCompany_name(jsonObjectStaff.optString("company_name"));

      // Like every optInt call here, these become 0 when the key is missing or not numeric: "7"
      // gives 7, while "n/a" gives 0.
      setContract_category_type(jsonObjectStaff.optInt("contract_category_type"));
      setJob_cat_code(jsonObjectStaff.optInt("job_cat_code"));
      setContract_category_desc(jsonObjectStaff
          .optString("contract_category_desc"));
      setJob_cat_desc(jsonObjectStaff.optString("job_cat_desc"));
    } catch (Exception e) {
    }
  }

  public void addStaffContractInfo(JSONObject jsonObjectStaff) {
  }

  /**
   * From here down, each getter or setter reads or writes one field with no checks. A value set
   * through a setter is overwritten by the next add-method call that covers that field.
   */
  public int getDateId() {
    return dateId;
  }

  public void setDateId(int dateId) {
    this.dateId = dateId;
  }

  public int getLangId() {
    return langId;
  }

  public void setLangId(int langId) {
    this.langId = langId;
  }

  public int getCompanyId() {
    return companyId;
  }

  public void setCompanyId(int companyId) {
    this.companyId = companyId;
  }

  public int getUserId() {
    return userId;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }

  public String getADDRESS() {
    return ADDRESS;
  }

  /**
   * Setter parameters keep the field name with its first letter lowered (aDDRESS). The plain
   * assignment works because the parameter and the field differ in case.
   */
  public void setADDRESS(String aDDRESS) {
    ADDRESS = aDDRESS;
  }

  public int getBIRTH_CITY() {
    return BIRTH_CITY;
  }

  public void setBIRTH_CITY(int bIRTH_CITY) {
    BIRTH_CITY = bIRTH_CITY;
  }

  public String getBIRTH_CITY_CODE() {
    return BIRTH_CITY_CODE;
  }

  public void setBIRTH_CITY_CODE(String bIRTH_CITY_CODE) {
    BIRTH_CITY_CODE = bIRTH_CITY_CODE;
  }

  public String getBIRTH_CITY_NAME() {
    return BIRTH_CITY_NAME;
  }

  public void setBIRTH_CITY_NAME(String bIRTH_CITY_NAME) {
    BIRTH_CITY_NAME = bIRTH_CITY_NAME;
  }

  public int getBIRTH_COUNTRY() {
    return BIRTH_COUNTRY;
  }

  public void setBIRTH_COUNTRY(int bIRTH_COUNTRY) {
    BIRTH_COUNTRY = bIRTH_COUNTRY;
  }

  public String getBIRTH_COUNTRY_CODE() {
    return BIRTH_COUNTRY_CODE;
  }

  public void setBIRTH_COUNTRY_CODE(String bIRTH_COUNTRY_CODE) {
    BIRTH_COUNTRY_CODE = bIRTH_COUNTRY_CODE;
  }

  public String getBIRTH_COUNTRY_NAME() {
    return BIRTH_COUNTRY_NAME;
  }

  public void setBIRTH_COUNTRY_NAME(String bIRTH_COUNTRY_NAME) {
    BIRTH_COUNTRY_NAME = bIRTH_COUNTRY_NAME;
  }

  public String getEMERGENCY_CONTACT() {
    return EMERGENCY_CONTACT;
  }

  public void setEMERGENCY_CONTACT(String eMERGENCY_CONTACT) {
    EMERGENCY_CONTACT = eMERGENCY_CONTACT;
  }

  public String getFIXED_ADDRESS() {
    return FIXED_ADDRESS;
  }

  public void setFIXED_ADDRESS(String fIXED_ADDRESS) {
    FIXED_ADDRESS = fIXED_ADDRESS;
  }

  public String getFIXED_HOME_TELL() {
    return FIXED_HOME_TELL;
  }

  public void setFIXED_HOME_TELL(String fIXED_HOME_TELL) {
    FIXED_HOME_TELL = fIXED_HOME_TELL;
  }

  public String getFIXED_MOBILE() {
    return FIXED_MOBILE;
  }

  public void setFIXED_MOBILE(String fIXED_MOBILE) {
    FIXED_MOBILE = fIXED_MOBILE;
  }

  public String getFIXED_POBOX() {
    return FIXED_POBOX;
  }

  public void setFIXED_POBOX(String fIXED_POBOX) {
    FIXED_POBOX = fIXED_POBOX;
  }

  public String getFIXED_ZIP_CODE() {
    return FIXED_ZIP_CODE;
  }

  public void setFIXED_ZIP_CODE(String fIXED_ZIP_CODE) {
    FIXED_ZIP_CODE = fIXED_ZIP_CODE;
  }

  public String getHOME_TEL() {
    return HOME_TEL;
  }

  public void setHOME_TEL(String hOME_TEL) {
    HOME_TEL = hOME_TEL;
  }

  public String getMOBILE() {
    return MOBILE;
  }

  public void setMOBILE(String mOBILE) {
    MOBILE = mOBILE;
  }

  public String getNATIONAL_NO() {
    return NATIONAL_NO;
  }

  public void setNATIONAL_NO(String nATIONAL_NO) {
    NATIONAL_NO = nATIONAL_NO;
  }

  public String getOFFICE_EMAIL() {
    return OFFICE_EMAIL;
  }

  public void setOFFICE_EMAIL(String oFFICE_EMAIL) {
    OFFICE_EMAIL = oFFICE_EMAIL;
  }

  public String getPHOTO_PATH() {
    return PHOTO_PATH;
  }

  public void setPHOTO_PATH(String pHOTO_PATH) {
    PHOTO_PATH = pHOTO_PATH;
  }

  public String getPOBOX() {
    return POBOX;
  }

  public void setPOBOX(String pOBOX) {
    POBOX = pOBOX;
  }

  public String getSTAFF_CODE() {
    return STAFF_CODE;
  }

  public void setSTAFF_CODE(String sTAFF_CODE) {
    STAFF_CODE = sTAFF_CODE;
  }

  public int getSTAFF_ID() {
    return STAFF_ID;
  }

  /**
   * STAFF_ID and STAFF_CODE are set independently, and nothing keeps them consistent.
   */
  public void setSTAFF_ID(int sTAFF_ID) {
    STAFF_ID = sTAFF_ID;
  }

  public String getSTAFF_IMAGE() {
    return STAFF_IMAGE;
  }

  public void setSTAFF_IMAGE(String sTAFF_IMAGE) {
    STAFF_IMAGE = sTAFF_IMAGE;
  }

  public String getSTAFF_NAME() {
    return STAFF_NAME;
  }

  public void setSTAFF_NAME(String sTAFF_NAME) {
    STAFF_NAME = sTAFF_NAME;
  }

  public int getSTATUS_CODE() {
    return STATUS_CODE;
  }

  public void setSTATUS_CODE(int sTATUS_CODE) {
    STATUS_CODE = sTATUS_CODE;
  }

  public String getSTATUS_NAME() {
    return STATUS_NAME;
  }

  public void setSTATUS_NAME(String sTATUS_NAME) {
    STATUS_NAME = sTATUS_NAME;
  }

  public String getSTATUS_USR_CODE() {
    return STATUS_USR_CODE;
  }

  public void setSTATUS_USR_CODE(String sTATUS_USR_CODE) {
    STATUS_USR_CODE = sTATUS_USR_CODE;
  }

  public String getZIP_CODE() {
    return ZIP_CODE;
  }

  public void setZIP_CODE(String zIP_CODE) {
    ZIP_CODE = zIP_CODE;
  }

  public String getE_MAIL() {
    return e_MAIL;
  }

  /**
   * Here the parameter has exactly the field's name, so the this qualifier is required. Without
   * it, the assignment would write the parameter to itself and leave the field unchanged.
   */
  public void setE_MAIL(String e_MAIL) {
    this.e_MAIL = e_MAIL;
  }

  public String getLast_login() {
    return last_login;
  }

  public void setLast_login(String last_login) {
    this.last_login = last_login;
  }

  public String getActing_job_code() {
    return acting_job_code;
  }

  public void setActing_job_code(String acting_job_code) {
    this.acting_job_code = acting_job_code;
  }

  public String getActing_job_name() {
    return acting_job_name;
  }

  public void setActing_job_name(String acting_job_name) {
    this.acting_job_name = acting_job_name;
  }

  public int getActing_job_no() {
    return acting_job_no;
  }

  public void setActing_job_no(int acting_job_no) {
    this.acting_job_no = acting_job_no;
  }

  public String getAssignment_date() {
    return assignment_date;
  }

  public void setAssignment_date(String assignment_date) {
    this.assignment_date = assignment_date;
  }

  public String getBegin_date() {
    return begin_date;
  }

  public void setBegin_date(String begin_date) {
    this.begin_date = begin_date;
  }

  public String getBegin_work_date() {
    return begin_work_date;
  }

  public void setBegin_work_date(String begin_work_date) {
    this.begin_work_date = begin_work_date;
  }

  public String getContract_code() {
    return contract_code;
  }

  public void setContract_code(String contract_code) {
    this.contract_code = contract_code;
  }

  public String getContract_end_date() {
    return contract_end_date;
  }

  public void setContract_end_date(String contract_end_date) {
    this.contract_end_date = contract_end_date;
  }

  public String getContract_name() {
    return contract_name;
  }

  public void setContract_name(String contract_name) {
    this.contract_name = contract_name;
  }

  public int getContract_no() {
    return contract_no;
  }

  public void setContract_no(int contract_no) {
    this.contract_no = contract_no;
  }

  public String getContract_start_date() {
    return contract_start_date;
  }

  public void setContract_start_date(String contract_start_date) {
    this.contract_start_date = contract_start_date;
  }

  public int getContract_type() {
    return contract_type;
  }

  public void setContract_type(int contract_type) {
    this.contract_type = contract_type;
  }

  public String getJob_code() {
    return job_code;
  }

  public void setJob_code(String job_code) {
    this.job_code = job_code;
  }

  public String getJob_name() {
    return job_name;
  }

  public void setJob_name(String job_name) {
    this.job_name = job_name;
  }

  public int getJob_no() {
    return job_no;
  }

  public void setJob_no(int job_no) {
    this.job_no = job_no;
  }

  public String getSection_code() {
    return section_code;
  }

  public void setSection_code(String section_code) {
    this.section_code = section_code;
  }

  public String getSection_name() {
    return section_name;
  }

  public void setSection_name(String section_name) {
    this.section_name = section_name;
  }

  public int getSection_no() {
    return section_no;
  }

  public void setSection_no(int section_no) {
    this.section_no = section_no;
  }

  /**
   * Returns the job-side status; getSTATUS_CODE returns the value from the profile load.
   */
  public int getStatus_code() {
    return status_code;
  }

  public void setStatus_code(int status_code) {
    this.status_code = status_code;
  }

  public String getStatus_name() {
    return status_name;
  }

  public void setStatus_name(String status_name) {
    this.status_name = status_name;
  }

  public String getStatus_usr_code() {
    return status_usr_code;
  }

  public void setStatus_usr_code(String status_usr_code) {
    this.status_usr_code = status_usr_code;
  }

  public int getType_code() {
    return type_code;
  }

  public void setType_code(int type_code) {
    this.type_code = type_code;
  }

  public String getType_name() {
    return type_name;
  }

  public void setType_name(String type_name) {
    this.type_name = type_name;
  }

  public String getType_usr_code() {
    return type_usr_code;
  }

  public void setType_usr_code(String type_usr_code) {
    this.type_usr_code = type_usr_code;
  }

  /**
   * The list getters return the stored reference itself, and the setters keep the caller's list as
   * given. Changes made through either side are therefore seen by the other, and each getter
   * returns null before any set.
   */
  public List<Certificate> getCertificateList() {
    return certificateList;
  }

  public void setCertificateList(List<Certificate> certificateList) {
    this.certificateList = certificateList;
  }

  public String getPassport_no() {
    return passport_no;
  }

  public void setPassport_no(String passport_no) {
    this.passport_no = passport_no;
  }

  public String getNational_no() {
    return national_no;
  }

  public void setNational_no(String national_no) {
    this.national_no = national_no;
  }

  public String getEmergency_contact_person() {
    return emergency_contact_person;
  }

  public void setEmergency_contact_person(String emergency_contact_person) {
    this.emergency_contact_person = emergency_contact_person;
  }

  public String getEmergency_contact() {
    return emergency_contact;
  }

  public void setEmergency_contact(String emergency_contact) {
    this.emergency_contact = emergency_contact;
  }

  public String getMarital_status_desc() {
    return marital_status_desc;
  }

  public void setMarital_status_desc(String marital_status_desc) {
    this.marital_status_desc = marital_status_desc;
  }

  /**
   * Returns the numeric gender; the text form comes from getStaff_gender_desc.
   */
  public int getStaff_gender() {
    return staff_gender;
  }

  public void setStaff_gender(int staff_gender) {
    this.staff_gender = staff_gender;
  }

  public String getBirth_date() {
    return birth_date;
  }

  public void setBirth_date(String birth_date) {
    this.birth_date = birth_date;
  }

  public String getStaff_age() {
    return staff_age;
  }

  public void setStaff_age(String staff_age) {
    this.staff_age = staff_age;
  }

  public String getNationality_name() {
    return nationality_name;
  }

  public void setNationality_name(String nationality_name) {
    this.nationality_name = nationality_name;
  }

  public String getStaff_gender_desc() {
    return staff_gender_desc;
  }

  public void setStaff_gender_desc(String staff_gender_desc) {
    this.staff_gender_desc = staff_gender_desc;
  }

  public String getJob_category_desc() {
    return job_category_desc;
  }

  public void setJob_category_desc(String job_category_desc) {
    this.job_category_desc = job_category_desc;
  }

  public String getSponsor_work_name() {
    return sponsor_work_name;
  }

  public void setSponsor_work_name(String sponsor_work_name) {
    this.sponsor_work_name = sponsor_work_name;
  }

  public String getDirect_manager_name() {
    return direct_manager_name;
  }

  public void setDirect_manager_name(String direct_manager_name) {
    this.direct_manager_name = direct_manager_name;
  }

  /**
   * Text name from the job object; the numeric id comes from getCompanyId.
   */
  public String getCompany_name() {
    return company_name;
  }

  public void setCompany_name(String company_name) {
    this.company_name = company_name;
  }

  public List<Course> getCourseList() {
    return courseList;
  }

  public void setCourseList(List<Course> courseList) {
    this.courseList = courseList;
  }

  public List<Insurance> getInsurances() {
    return insurances;
  }

  public void setInsurances(List<Insurance> insurances) {
    this.insurances = insurances;
  }

  public List<JobHistory> getJobHistories() {
    return jobHistories;
  }

  public void setJobHistories(List<JobHistory> jobHistories) {
    this.jobHistories = jobHistories;
  }

  public List<Experiance> getExperianceList() {
    return experianceList;
  }

  public void setExperianceList(List<Experiance> experianceList) {
    this.experianceList = experianceList;
  }

  public List<Evaluate> getEvaluateList() {
    return evaluateList;
  }

  public void setEvaluateList(List<Evaluate> evaluateList) {
    this.evaluateList = evaluateList;
  }

  /**
   * medicalAttachments holds the Attachment type imported from the parent entities package, not
   * one from this package.
   */
  public List<Attachment> getMedicalAttachments() {
    return medicalAttachments;
  }

  public void setMedicalAttachments(List<Attachment> medicalAttachments) {
    this.medicalAttachments = medicalAttachments;
  }


  /**
   * The expiry date stays the string received, so a caller comparing it with a date must parse it
   * first.
   */
  public String getPassport_expiry_date() {
    return passport_expiry_date;
  }

  public void setPassport_expiry_date(String passport_expiry_date) {
    this.passport_expiry_date = passport_expiry_date;
  }

  /**
   * Numeric category that goes with contract_category_desc; addStaffJobInfo sets both.
   */
  public int getContract_category_type() {
    return contract_category_type;
  }

  public void setContract_category_type(int contract_category_type) {
    this.contract_category_type = contract_category_type;
  }

  public int getJob_cat_code() {
    return job_cat_code;
  }

  public void setJob_cat_code(int job_cat_code) {
    this.job_cat_code = job_cat_code;
  }

  public String getContract_category_desc() {
    return contract_category_desc;
  }

  public void setContract_category_desc(String contract_category_desc) {
    this.contract_category_desc = contract_category_desc;
  }

  public String getJob_cat_desc() {
    return job_cat_desc;
  }

  /**
   * Like the other setters, this replaces the value with no check, so the empty string from a
   * missing key is stored as it is.
   */
  public void setJob_cat_desc(String job_cat_desc) {
    this.job_cat_desc = job_cat_desc;
  }


}
