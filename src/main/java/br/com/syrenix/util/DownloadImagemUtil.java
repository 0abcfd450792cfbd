/*
 * Fetches an image from a URL on an AsyncTask and sets it on the given ImageView when the task is
 * done. The ImageView and ProgressBar are captured by the task and touched only in onPostExecute,
 * on the UI thread, so both must still belong to a live screen by then.
 */
package br.com.syrenix.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads an image off the UI thread and shows it. A failed download leaves the image the layout
 * gave; the progress bar is hidden either way.
 */
public class DownloadImagemUtil {

    Activity activity;

    public DownloadImagemUtil(Activity activity) {
        this.activity = activity;
    }

    public void download(Activity activity, String url, final ImageView imageView, final ProgressBar progressBar) {

        new AsyncTask<String, Void, Bitmap>() {

            @Override
            protected Bitmap doInBackground(String... params) {
                try {
                    InputStream is = new URL(params[0]).openStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    return bitmap;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // A null bitmap, whether from an error or from a stream BitmapFactory cannot
                // decode, keeps the current image.
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
                progressBar.setVisibility(View.GONE);
            }
        }.execute(url);
    }
}
