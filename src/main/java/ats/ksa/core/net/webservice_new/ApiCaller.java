/*
 * Builds one Retrofit client for the HR API and exposes its APIInterface, along with the
 * attachment, report and PDF address prefixes. Each address passes through server(), so a system
 * property can redirect its host. The static addresses are fixed when the class loads; the
 * instance ones are fixed when the singleton is built. The singleton is created on the first call
 * to getRequestApi or generatePdfUrl and reused after that.
 */
package ats.ksa.core.net.webservice_new;

import ats.ksa.core.activities.DallahApplication;
import ats.ksa.core.net.webservice_new.unautherized.UnauthorizedInterceptor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.readystatesoftware.chuck.ChuckInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiCaller {
    /**
     * Retrofit requires a base URL that ends in a slash; the endpoint paths in APIInterface are
     * appended after it.
     */
    private String BASE_API_URL = server("https://hr-mobile.example/mobhr/webresources/");
    public static String ATTACHMENT_BASE_URL = server("https://hr-mobile.example/mobhr/FileServlet?path=");
    public static String PDF_BASE_URL = server("https://hr-mobile.example/mobhr/ReportViewer?reporturl=");
    private String BASE_PDF_URL=server("https://hr-mobile.example:8085/");

    /**
     * The setting hr.server (a Java system property such as http://127.0.0.1:8080) points these
     * addresses at an HR server on this machine; unset, the production addresses stay.
     */
    private static String server(String url) {
        String server = System.getProperty("hr.server");
        // The pattern replaces the scheme, host and any port but keeps the path, so the PDF
        // address loses its :8085 port and keeps its trailing slash.
        return server == null ? url : url.replaceFirst("^https?://[^/]+", server);
    }

    private static ApiCaller instance ;
    private APIInterface requestApi;
    private ApiCaller() {
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
        logger.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Application interceptors run in the order they are added, so each request passes the
        // BASIC logger first, then UnauthorizedInterceptor, then ChuckInterceptor.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(90, TimeUnit.SECONDS)
                .connectTimeout(90,TimeUnit.SECONDS)
                .addInterceptor(logger)
                .addInterceptor(new UnauthorizedInterceptor())
                .addInterceptor((new ChuckInterceptor(DallahApplication.getContext())))
                .build();
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        Retrofit retrofit= new Retrofit.Builder()
                .baseUrl(BASE_API_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build();
        requestApi = retrofit.create(APIInterface.class);
    }
    public static APIInterface getRequestApi(){
        if(instance == null){
            instance = new ApiCaller();
        }
        return instance.requestApi;
    }


    public static String generatePdfUrl(String reportUrl){

        if(instance == null){
            instance = new ApiCaller();
        }
        // Building the instance here also builds the whole Retrofit client; a report path r.pdf
        // yields BASE_PDF_URL followed directly by r.pdf, with no separator added.
        return instance.BASE_PDF_URL+reportUrl;
    }


}
