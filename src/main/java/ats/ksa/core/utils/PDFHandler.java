/*
 * Fetches a PDF by HTTP GET on an AsyncTask worker thread. Then, on the UI thread, it either
 * reports where the file was saved, offers it through a share chooser, or renders its pages into a
 * zoomable dialog. The flags onlyDownload and onlyShare pick both the outcome and the save folder.
 * Every step reaches the screen, storage and messages through parent, the BaseActivity captured in
 * downloadAndViewPDF, so that call must come before showPDF or shareFile can work.
 */
package ats.ksa.core.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import ats.ksa.core.activities.BaseActivity;
import ats.ksa.core.net.webservice_new.ApiCaller;
import ats.ksa.staff.R;

import com.otaliastudios.zoom.ZoomImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PDFHandler {

    /**
     * Holds the last requested URL; it is written on the worker thread and only logged.
     */
    private String finalUrl;
    /**
     * When both flags are true, onlyDownload wins in onPostExecute; when both are false, the PDF
     * is shown in the dialog.
     */
    private boolean onlyDownload;
    private boolean onlyShare;
    private String parametersShare;
    private String reportNameShare;
    private String getFrom;

    private BaseActivity parent;

    /**
     * ctx must be a BaseActivity or the cast throws ClassCastException before any download starts.
     * url is appended directly to ApiCaller.PDF_BASE_URL with no separator added.
     */
    public void downloadAndViewPDF(Context ctx, String url) {
        parent = (BaseActivity) ctx;

        String finalPath = ApiCaller.PDF_BASE_URL + url;
        // A new task is created per call, because an AsyncTask instance can be executed only once.
        new DownloadAndViewPDF().execute(finalPath);
    }

    private void shareFile(File file) {
        try {
            Intent intentShareFile = new Intent(Intent.ACTION_SEND);
            intentShareFile.setType("application/pdf");
            // getUriForFile throws IllegalArgumentException when the file lies outside the paths
            // exposed by the provider with this authority, and the catch below turns that into an
            // error message.
            Uri fileURI = FileProvider.getUriForFile(
                    parent,
                    "ats.ksa.staff.provider",
                    file
            );
            intentShareFile.putExtra(Intent.EXTRA_STREAM, fileURI);
            intentShareFile.putExtra(Intent.EXTRA_SUBJECT,
                    parent.getString(R.string.sharing_file));
            intentShareFile.putExtra(Intent.EXTRA_TEXT, parent.getString(R.string.sharing_file));
            // setFlags replaces any existing flags with the read grant, which lets the chosen app
            // open the content URI.
            intentShareFile.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            parent.startActivity(Intent.createChooser(intentShareFile, parent.getString(R.string.sharing_file)));
        } catch (Exception e) {
            parent.showMessage(parent.getString(R.string.error_occurred) + "\n" + e.toString());
        }
    }

    /**
     * Renders every page to a bitmap 90% of the screen width wide and stacks the pages as zoomable
     * views. The dialog is shown before rendering, so a render error leaves it open with the pages
     * already added, under an error message.
     */
    public void showPDF(File file) {
        final Dialog dialog = new Dialog(parent, R.style.show_message_dialog_theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.pdf_viewer);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View loading = dialog.findViewById(R.id.loadingPB);
        // The layout's progress view is hidden because the pages are rendered synchronously below,
        // before this method returns.
        loading.setVisibility(View.GONE);

        LinearLayout btnShare = dialog.findViewById(R.id.btnShare);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFile(file);
            }
        });

        LinearLayout btnClose = dialog.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        try {
            Display display = parent.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            // Pages are drawn at 90% of the screen width, truncated: a 1080-pixel-wide screen
            // gives 972.
            width = (int) (width * 90.0 / 100.0);

            LinearLayout llPages = dialog.findViewById(R.id.llImages);

            ParcelFileDescriptor fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            // PdfRenderer exists only from API 21; on older devices the dialog stays open with no
            // pages.
            if(fileDescriptor != null && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                PdfRenderer renderer = new PdfRenderer(fileDescriptor);

                final int pageCount = renderer.getPageCount();
                // PdfRenderer allows one open page at a time, so each page is opened, rendered and
                // closed before the next index is opened.
                for (int i = 0; i < pageCount; i++) {
                    ZoomImageView imgPage = new ZoomImageView(dialog.getContext());
                    imgPage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    imgPage.setScrollEnabled(true);
                    imgPage.setTransformation(0);
                    imgPage.setZoomEnabled(true);
                    imgPage.setFlingEnabled(true);
                    imgPage.setOneFingerScrollEnabled(true);
                    llPages.addView(imgPage);

                    // Open page and render
                    PdfRenderer.Page rendererPage = renderer.openPage(i);
                    int rendererPageWidth = width;
                    // The height keeps the page's aspect ratio: a 612 by 792 page at width 972
                    // gives 972 / 612 * 792 ≈ 1257.9, truncated to 1257.
                    int rendererPageHeight = (int) ((float) rendererPageWidth / rendererPage.getWidth() * rendererPage.getHeight());
                    Bitmap bitmap = Bitmap.createBitmap(
                            rendererPageWidth,
                            rendererPageHeight,
                            Bitmap.Config.ARGB_8888
                    );
                    // A null clip and a null transform scale the whole page to fill the bitmap.
                    rendererPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);

                    // Display the page
                    imgPage.setImageBitmap(bitmap);

                    // Close page
                    rendererPage.close();
                }
                renderer.close();
            }
        } catch (Exception e) {
            parent.showMessage(parent.getString(R.string.error_occurred) + "\n" + e.toString());
        }
    }

    /**
     * Runs the download on a worker thread and hands the saved file, or null on any failure, to
     * onPostExecute on the UI thread.
     */
    private class DownloadAndViewPDF extends AsyncTask<String, Void, File> {

        /**
         * Written by doInBackground and read only in onPostExecute for the download message; it
         * stays empty if the download fails before the file is named.
         */
        private String downloadedPath = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread here and dismissed in onPostExecute for every outcome.
            parent.showLoadingDialog();
        }

        protected File doInBackground(String... sUrl) {
            String strURL = sUrl[0];

            try {
                URL url = new URL(strURL);
                finalUrl = strURL;
                Log.e("PDF_HANDLER", finalUrl);

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.connect();

                // getInputStream throws for HTTP error statuses of 400 and up, so error pages are
                // never saved and the catch returns null.
                InputStream is = connection.getInputStream();
                File path;
                // With onlyDownload the file goes to the public Documents folder, created if
                // needed; otherwise it goes to the app's cache directory.
                if(onlyDownload){
                    path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
                    path.mkdirs();
                } else {
                    path = parent.getCacheDir();
                }

                // The name is fixed, so each download overwrites the previous report.pdf in that
                // folder.
                File pdfFile = new File(path, "report.pdf");
                downloadedPath = pdfFile.getAbsolutePath();
                Log.e("TAG", "File Path: " + downloadedPath);

                OutputStream fos = new FileOutputStream(pdfFile);
                try {
                    // Copies at most 4096 bytes per read until read returns -1 at the end of the
                    // stream.
                    byte[] buffer = new byte[4096];
                    int length;
                    while ((length = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, length);
                    }
                } finally {
                    // This runs even when the copy fails; the exception then reaches the outer
                    // catch, so a half-written file is never returned.
                    fos.close();

                    if (is != null) {
                        is.close();
                    }

                    if (connection != null) {
                        connection.disconnect();
                    }
                }

                return pdfFile;
            } catch (Exception e) {
                e.printStackTrace();
                // Null tells onPostExecute to show the generic error message.
                return null;
            }
        }

        protected void onProgressUpdate(Void... progress) {

        }

        protected void onPostExecute(final File file) {
            try {
                // The dialog is dismissed first so loading ends whichever branch follows,
                // including a null result.
                parent.dismissLoadingDialog();
                if (file == null) {
                    parent.showMessage(parent.getString(R.string.error_occurred));
                    return;
                }

                if (onlyDownload) {
                    parent.showMessage("PDF downloaded in \n" + downloadedPath);
                } else if (onlyShare) {
                    shareFile(file);
                } else {
                    showPDF(file);
                }
            } catch (Exception e) {
                parent.showMessage(parent.getString(R.string.error_occurred) + "\n" + e.toString());
            }
        }
    }
}
