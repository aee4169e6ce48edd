/*
 * Startup router: it checks for an active network and, if there is one, runs `FetchControlPage` to
 * download a control page whose anchor hrefs act as settings. The twelfth href decides the next
 * screen. "0" opens `MainActivity2` with the ad flag, slot count and five player choices, using
 * the extra names `LiveActivity` reads. Any other number opens `New_App` with the ad flag only. No
 * network, or a failed download, shows a non-cancelable dialog whose button closes the activity.
 */
package com.eltebex.pakvsenglive;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MainActivity3 extends AppCompatActivity {

    /**
     * Holds the control page's hrefs by 1-based anchor position. Slot 0 is never written.
     */
    String[] linkUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);

        linkUrls=new String[9000];
        // The boolean result is ignored, because the method itself either starts the fetch or
        // shows the dialog.
        isNetworkConnectionAvailable();
    }

    public boolean isNetworkConnectionAvailable(){
        ConnectivityManager connectivityManager=(ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo= connectivityManager.getActiveNetworkInfo();
        // `getActiveNetworkInfo` returns null when no network is active, so the null check comes
        // before `isConnected`.
        boolean isConnected=networkInfo !=null && networkInfo.isConnected();

        if (isConnected){
            new FetchControlPage().execute();
            Log.d("Network","Connected");
            return true;

        }else {
            checkNetworkConnection();
            Log.d("Network","Not Connected");
            return false;
        }

    }

    public void checkNetworkConnection(){
        // Not cancelable, so only "close" dismisses it, and that also finishes the activity,
        // leaving the user to reopen the app.
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("No internet Connection");
        builder.setMessage("Please turn on internet connection and reopen the application.")
                .setCancelable(false);
        builder.setNegativeButton("close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        AlertDialog alertDialog=builder.create();
        alertDialog.show();

    }


    public class FetchControlPage extends AsyncTask<Void,Void,String> {
        ProgressDialog dialog;
        String TEAMS;
        boolean failed;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(MainActivity3.this);
            dialog.setCancelable(false);
            dialog.setMessage("loading");
            dialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            Document doc1;


            try {
                // Uses the same system-property base as `LiveActivity`, but with the control
                // page's own path.
                doc1 = Jsoup.connect(System.getProperty("links", "https://links.example") + "/2019/05/livetvapp2contorl.html").userAgent("Mozila/17.0").get();
                doc1.title();
                //players
                Elements links = doc1.select("a[href]");
                // 1-based, so anchor n goes to linkUrls[n]. linkUrls[4] is passed on as "adv",
                // linkUrls[5] to linkUrls[10] as "count" and "ply1" to "ply5", and linkUrls[12]
                // picks the screen.
                int index = 1;

                // Unlike `LiveActivity`'s fetch, every anchor is stored, including the first
                // three.
                for (Element link : links) {

                    linkUrls[index] = link.attr("href");
                    index++;
                }

                // The returned image list is not used.
                doc1.getElementsByTag("img");

            } catch (IOException e) {
                failed = true;
            }
            // `linkUrls[4]` becomes `s` and is forwarded as "adv" on both routes.
            return linkUrls[4];
        }

        @Override
        protected void onPostExecute(String s) {
            dialog.dismiss();
            // A failed fetch shows the no-connection dialog. Otherwise the page needs at least 12
            // anchors, the twelfth with a numeric href, or parseInt throws.
            if (failed) {
                checkNetworkConnection();
                return;
            }
            // For example, a twelfth href of "0" routes to `MainActivity2`, and "1" or any other
            // integer routes to `New_App`.
            int need1=Integer.parseInt(linkUrls[12]);
            Log.i("abc",linkUrls[12]);
            if (need1 == 0 ) {

            Intent intent=new Intent(MainActivity3.this.getApplicationContext(), MainActivity2.class);
            intent.putExtra("adv", s);
            intent.putExtra("count", linkUrls[5]);
            // n = 1 sends `linkUrls[6]` as "ply1", and so on up to n = 5, which sends
            // `linkUrls[10]` as "ply5".
            for (int n = 1; n <= 5; n++) intent.putExtra("ply" + n, linkUrls[5 + n]);
            startActivity(intent);
            }else {
                // This route forwards only the ad flag. Count and player choices are not passed.
                Intent intent=new Intent(MainActivity3.this.getApplicationContext(), New_App.class);
                intent.putExtra("adv", s);
                startActivity(intent);

            }
        }

    }
}
