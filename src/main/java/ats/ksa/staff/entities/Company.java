package ats.ksa.staff.entities;

/**
 * A company row of CENTRALAPPTS/get_appt_companies. The app only holds the list's type; login
 * always sends companyId 1.
 */
public class Company {
}
