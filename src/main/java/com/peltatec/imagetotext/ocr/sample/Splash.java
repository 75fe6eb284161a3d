/*
 * Shows a splash screen, then after a fixed delay loads an interstitial ad and shows it once it is
 * ready. The ad closing or failing to load both lead to the same step, which opens main. Below API
 * 23 main opens directly. At 23 and above it opens only if READ_EXTERNAL_STORAGE is already held;
 * otherwise the permission is requested and the result callback opens main once it is granted. A
 * denial records in before whether the system would still show a rationale.
 */
package com.peltatec.imagetotext.ocr.sample;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.peltatec.imagetotextocrs.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class Splash extends Activity {

    /**
     * Delay in milliseconds before the ad is requested, so 4000 keeps the splash up for four
     * seconds.
     */
    private static int SPLASH_TIME_OUT = 4000;
    /**
     * Stays null until a permission denial is reported.
     */
    public Boolean before;
    private PublisherInterstitialAd interstitialAd;
    private String TAG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_splash);
        new Handler().postDelayed(new Runnable() {

            /*
             * Keep the splash screen up for a while before loading the
             * interstitial ad.
             */

            @Override
            public void run() {
                InterstitialAdmob();

            }
        }, SPLASH_TIME_OUT);
    }

    /**
     * Each call builds a new interstitial with the ad unit id from resources. Navigation waits on
     * the listener callbacks, so main opens only after the ad closes or fails to load.
     */
    public void InterstitialAdmob() {
        interstitialAd = new PublisherInterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.intercitial_add));
        PublisherAdRequest adrequest = new PublisherAdRequest.Builder().build();
        interstitialAd.loadAd(adrequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the ad only once it reports itself loaded.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClosed() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    // When the permission is missing, the check starts a request and main opens
                    // later from onRequestPermissionsResult instead of here.
                    if (isStoragePermissionGranted()) {
                        Intent in = new Intent(getApplicationContext(), main.class);
                        startActivity(in);
                    }
                } else {
                    Intent in = new Intent(getApplicationContext(), main.class);
                    startActivity(in);
                }

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Mirrors onAdClosed, so a failed ad load still moves the user on from the splash.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (isStoragePermissionGranted()) {
                        Intent in = new Intent(getApplicationContext(), main.class);
                        startActivity(in);

                    }
                } else {
                    Intent in = new Intent(getApplicationContext(), main.class);
                    startActivity(in);

                }

            }
        });
    }

    /**
     * Below API 23, this returns true without asking. At 23 and above, it returns whether
     * READ_EXTERNAL_STORAGE is already granted, and asks for it with request code 1 when it is not.
     */
    public boolean isStoragePermissionGranted() {
        boolean returnValue = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {

                returnValue = true;
            } else {
                // The rationale check only decides whether to log; the request below is made
                // either way.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE))

                    Log.v(TAG, "Permission is revoked");

                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                // False tells the caller not to open main yet, since the answer arrives
                // asynchronously.
                returnValue = false;
            }
        } else {
            Log.v(TAG, "Permission is granted");
        }
        return returnValue;


    }


    /**
     * requestCode is not checked, so any permission result reaching this activity is handled the
     * same way.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An interrupted request delivers no results.
        if (grantResults.length == 0) {
            return;
        }
        // Only the first result is read, which matches the single permission requested.
        // Once it is granted, main opens, as it does when the ad ends with the permission held.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);
            Intent in = new Intent(getApplicationContext(), main.class);
            startActivity(in);

        }
        // before is true when the system would still show a rationale,
        // and false otherwise.
        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE))
                before = true;
            else
                before = false;
        }

    }
}
