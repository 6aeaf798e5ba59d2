package ats.ksa.staff;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ats.ksa.staff";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 7;
  public static final String VERSION_NAME = "1.1.4";
  public static final String BASE_PDF_URL = "https://hr-mobile.example:8085/";
  public static final String BASE_URL = "https://hr-mobile.example/carewareMobHR/webresources/";
  public static final String ATTACHMENT_BASE_URL = "https://hr-mobile.example/carewareMobHR/FileServlet?path=";
  public static final String PDF_BASE_URL = "https://hr-mobile.example/carewareMobHR/ReportViewer?reporturl=";
}
