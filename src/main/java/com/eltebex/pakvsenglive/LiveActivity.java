/*
 * Shows the live-stream screen: it reads an ad flag, a link slot number (`count`) and five player
 * choices from intent extras. When the flag is 1 it shows an AdMob banner and preloads an
 * interstitial. Tapping the live button either shows that interstitial, whose closing starts
 * `FetchLinksPage`, or starts `FetchLinksPage` directly. `FetchLinksPage` downloads a page in the
 * background, stores the anchor hrefs in `linkUrls` by position, and then opens `Play`, `Play2` or
 * `Play3` with the link at slot `count + 3`. The share and rate buttons hand off to the system
 * chooser and the store.
 */
package com.eltebex.pakvsenglive;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.ads.banner.Banner;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class LiveActivity extends AppCompatActivity {
    /**
     * Ad switch taken from the "adv" extra: 1 turns on the AdMob banner and interstitial. Any
     * other value leaves ads off, and the live button fetches at once.
     */
    int adEnabled;
    private AdView mAdView;
    /**
     * Raw string extras "ply1" to "ply5". Each is parsed into the matching lowercase int, whose
     * value 1, 2 or 3 selects `Play`, `Play2` or `Play3` when `count` equals its number. Any other
     * value opens nothing for that count.
     */
    String Ply1;
    String Ply2;
    String Ply3;
    String Ply4;
    String Ply5;
    int ply1,ply2,ply3,ply4,ply5;
    /**
     * Picks which fetched link is opened: slot `count + 3`, so count 1 reads `linkUrls[4]` and
     * count 5 reads `linkUrls[8]`.
     */
    public int count;
    /**
     * Filled by `FetchLinksPage` in the background and read back in its `onPostExecute`. The slots
     * are indexed by the anchor's 1-based position on the page.
     */
    String [] linkUrls;
    private InterstitialAd mInterstitialAd;
    Button share,rate;
    private ImageButton live;
    public String user;
    public String ka;
    public int player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        // The extras must hold numeric strings. A missing extra yields null, and
        // `Integer.parseInt` then throws `NumberFormatException` inside `onCreate`.
        adEnabled= Integer.parseInt(getIntent().getStringExtra("adv"));
        Ply1=getIntent().getStringExtra("ply1");
        Ply2=getIntent().getStringExtra("ply2");
        Ply3=getIntent().getStringExtra("ply3");
        Ply4=getIntent().getStringExtra("ply4");
        Ply5=getIntent().getStringExtra("ply5");

        share=findViewById(R.id.share);
        rate=findViewById(R.id.Rate);

        ply1=Integer.parseInt(Ply1);
        ply2=Integer.parseInt(Ply2);
        ply3=Integer.parseInt(Ply3);
        ply4=Integer.parseInt(Ply4);
        ply5=Integer.parseInt(Ply5);
        // Slots 0 to 3 are never written by the fetch, because it only stores anchors from
        // position 4 onward.
        linkUrls= new String[9000];
        // The interstitial is created even with ads off, so the listener set below always has an
        // object. The live button only checks it when `adEnabled` is 1.
        mInterstitialAd= new InterstitialAd(this);
        // With ads on, the StartApp banner is hidden and the AdMob banner is loaded in its place,
        // and the interstitial is loaded.
        if(adEnabled==1){
            Banner startAppBanner = findViewById(R.id.startAppBanner);
            startAppBanner.hideBanner();
            MobileAds.initialize(LiveActivity.this,
                    getResources().getString(R.string.ban3));
            mAdView=findViewById(R.id.adView);
            AdRequest adRequest=new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.ban2));
            // The same `AdRequest` serves both the banner and the interstitial.
            mInterstitialAd.loadAd(adRequest);
        }

        live=findViewById(R.id.imageButton6);

        count=Integer.parseInt(getIntent().getStringExtra("count"));
        // With ads on, the player only opens after the user dismisses the interstitial, because
        // its close event is what starts the fetch.
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                new FetchLinksPage().execute();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the store link as plain text with a subject line, letting the user pick
                // the target app.
                Intent share= new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                String shareBody= "https://play.google.com/store/apps/details?id=com.eltebex.pakvsenglive";
                String shareSub = "Enjoy live cricket on boom boom cricket app";
                share.putExtra(Intent.EXTRA_SUBJECT,shareSub);
                share.putExtra(Intent.EXTRA_TEXT,shareBody);
                startActivity(Intent.createChooser(share,"Share via"));
            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                            // The `market:` scheme targets an installed store app. If no activity
                            // can handle it, `ActivityNotFoundException` falls back to the web
                            // page for the same package.
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
            }
        });


        live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ads on and loaded: show the ad, and the fetch follows from `onAdClosed`. Ads on
                // but not loaded yet, or ads off: fetch at once. Every tap starts a new task.
                if (adEnabled == 1 ){
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }else {
                        new FetchLinksPage().execute();
                    }
                }else {
                    new FetchLinksPage().execute();
                }

            }
        });}

    /**
     * Fetches the links page and opens the player that count and the matching plyN pick.
     */
    public class FetchLinksPage extends AsyncTask<Void,Void,String>{
        /**
         * Not cancelable, so it blocks the screen until `onPostExecute` dismisses it on both the
         * failure and the success path.
         */
        ProgressDialog dialog;
        String TEAMS;
        /**
         * Set on the background thread when the download throws, and read in `onPostExecute` to
         * choose the error toast.
         */
        boolean failed;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(LiveActivity.this);
            dialog.setCancelable(false);
            dialog.setMessage("loading");
            dialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            Document doc1;

            try{
                // The base address comes from the system property "links", with a built-in
                // fallback, and a fixed page path is appended. The blocking Jsoup `get` runs here
                // because this is the background thread.
                doc1= Jsoup.connect(System.getProperty("links", "https://links.example") + "/2019/01/livetvapp.html").userAgent("Mozila/17.0").get();
                doc1.title();
                // links start at position 4 of the page's anchors
                Elements links = doc1.select("a[href]");
                // Counts anchors from 1 in document order, so the n-th anchor lands in
                // `linkUrls[n]`. For example, the sixth anchor goes to `linkUrls[6]`, which count
                // 3 opens.
                int index=1;

                // On IOException the loop is skipped and no player is opened.
                for (Element link : links) {
                    if(index>=4){
                        linkUrls[index] = link.attr("href");
                    }
                    index++;
                }

            } catch (IOException e) {
                failed = true;
            }
            // The returned value arrives as `s` in `onPostExecute`. That method reads `linkUrls`
            // directly and only passes `s` to `super`.
            return linkUrls[4];
        }

        @Override
        protected void onPostExecute(String s) {
            // Dismissed before any branch, so the dialog closes whether the fetch failed or
            // succeeded.
            dialog.dismiss();
            if (failed) {
                Toast.makeText(LiveActivity.this, "Could not load the stream. Check the internet connection and try again.", Toast.LENGTH_LONG).show();
                return;
            }

            // Counts 1 to 5 use their own player choice. A count of 0 or below matches no inner
            // branch, so nothing opens.
            if(count<=5){

                if (count == 1 ){
                    if (ply1 == 1 ) {

                        Intent intent = new Intent(LiveActivity.this.getApplicationContext(), Play.class);
                        // "dk" carries the chosen link, and "adv" forwards the ad flag as a
                        // string, so the player screen gets the same ad setting.
                        intent.putExtra("dk", linkUrls[4]);
                        intent.putExtra("adv", String.valueOf(adEnabled));
                        startActivity(intent);

                    }else if (ply1 == 2 ) {

                        Intent intent = new Intent(LiveActivity.this.getApplicationContext(), Play2.class);
                        intent.putExtra("dk", linkUrls[4]);
                        intent.putExtra("adv", String.valueOf(adEnabled));
                        startActivity(intent);
                    }else if (ply1 == 3 ) {

                        Intent intent = new Intent(LiveActivity.this.getApplicationContext(), Play3.class);
                        intent.putExtra("dk", linkUrls[4]);
                        intent.putExtra("adv", String.valueOf(adEnabled));
                        startActivity(intent);
                    }
                }

                // Count 2 uses `ply2` and slot 5.
                if (count == 2 ){
                    if (ply2 == 1 ) {

                        Intent intent = new Intent(LiveActivity.this.getApplicationContext(), Play.class);
                        intent.putExtra("dk", linkUrls[5]);
                        intent.putExtra("adv", String.valueOf(adEnabled));
                        startActivity(intent);

                    }else if (ply2 == 2 ) {

                        Intent intent = new Intent(LiveActivity.this.getApplicationContext(), Play2.class);
                        intent.putExtra("dk", linkUrls[5]);
                        intent.putExtra("adv", String.valueOf(adEnabled));
                        startActivity(intent);
                    }else if (ply2 == 3 ) {

                        Intent intent = new Intent(LiveActivity.this.getApplicationContext(), Play3.class);
                        intent.putExtra("dk", linkUrls[5]);
                        intent.putExtra("adv", String.valueOf(adEnabled));
                        startActivity(intent);
                    }
                }

                // Count 3 uses `ply3` and slot 6.
                if (count == 3 ){
                    if (ply3 == 1 ) {

                        Intent intent = new Intent(LiveActivity.this.getApplicationContext(), Play.class);
                        intent.putExtra("dk", linkUrls[6]);
                        intent.putExtra("adv", String.valueOf(adEnabled));
                        startActivity(intent);

                    }else if (ply3 == 2 ) {

                        Intent intent = new Intent(LiveActivity.this.getApplicationContext(), Play2.class);
                        intent.putExtra("dk", linkUrls[6]);
                        intent.putExtra("adv", String.valueOf(adEnabled));
                        startActivity(intent);
                    }else if (ply3 == 3 ) {

                        Intent intent = new Intent(LiveActivity.this.getApplicationContext(), Play3.class);
                        intent.putExtra("dk", linkUrls[6]);
                        intent.putExtra("adv", String.valueOf(adEnabled));
                        startActivity(intent);
                    }
                }

                // Count 4 uses `ply4` and slot 7.
                if (count == 4 ){
                    if (ply4 == 1 ) {

                        Intent intent = new Intent(LiveActivity.this.getApplicationContext(), Play.class);
                        intent.putExtra("dk", linkUrls[7]);
                        intent.putExtra("adv", String.valueOf(adEnabled));
                        startActivity(intent);

                    }else if (ply4 == 2 ) {

                        Intent intent = new Intent(LiveActivity.this.getApplicationContext(), Play2.class);
                        intent.putExtra("dk", linkUrls[7]);
                        intent.putExtra("adv", String.valueOf(adEnabled));
                        startActivity(intent);
                    }else if (ply4 == 3 ) {

                        Intent intent = new Intent(LiveActivity.this.getApplicationContext(), Play3.class);
                        intent.putExtra("dk", linkUrls[7]);
                        intent.putExtra("adv", String.valueOf(adEnabled));
                        startActivity(intent);
                    }
                }

                // Count 5 uses `ply5` and slot 8, the last slot the fixed branches read.
                if (count == 5 ){
                    if (ply5 == 1 ) {

                        Intent intent = new Intent(LiveActivity.this.getApplicationContext(), Play.class);
                        intent.putExtra("dk", linkUrls[8]);
                        intent.putExtra("adv", String.valueOf(adEnabled));
                        startActivity(intent);

                    }else if (ply5 == 2 ) {

                        Intent intent = new Intent(LiveActivity.this.getApplicationContext(), Play2.class);
                        intent.putExtra("dk", linkUrls[8]);
                        intent.putExtra("adv", String.valueOf(adEnabled));
                        startActivity(intent);
                    }else if (ply5 == 3 ) {

                        Intent intent = new Intent(LiveActivity.this.getApplicationContext(), Play3.class);
                        intent.putExtra("dk", linkUrls[8]);
                        intent.putExtra("adv", String.valueOf(adEnabled));
                        startActivity(intent);
                    }
                }
            }else {
                // Above 5 the player choice is fixed to Play, still at slot count + 3; count 7
                // reads linkUrls[10]. Count must stay below 8997 to fit the array.
                Intent intent = new Intent(LiveActivity.this.getApplicationContext(), Play.class);
                intent.putExtra("dk", linkUrls[count+3]);
                intent.putExtra("adv", String.valueOf(adEnabled));
                startActivity(intent);
            }
            // Runs after the player activity has been started, so the parent hook sees the same
            // result.
            super.onPostExecute(s);
        }
    }
}
