/*
 * Maps an HTTP status code to a short English reason phrase for display. Codes outside the listed
 * ones fall back to the text HTTP followed by the number.
 */
package ats.ksa.core.net.web_services.okHttp;

/**
 * Error text for an HTTP status that RequestTask does not read a body for.
 */
public class HttpStatusCode {

    public static String getDesc(int code) {
        switch (code) {
            case 400:
                return "Bad Request";
            case 401:
                return "Unauthorized";
            case 403:
                return "Forbidden";
            case 404:
                return "Not Found";
            case 408:
                return "Request Timeout";
            case 500:
                return "Internal Server Error";
            case 502:
                return "Bad Gateway";
            case 503:
                return "Service Unavailable";
            case 504:
                return "Gateway Timeout";
            default:
                // For example, 418 yields "HTTP 418" and 200 yields "HTTP 200".
                return "HTTP " + code;
        }
    }
}
