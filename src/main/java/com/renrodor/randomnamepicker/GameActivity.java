/*
 * Shows a spinning wheel whose slices come from the launching intent: either two fixed slices
 * (green and red), or two fixed name slices plus one slice for each saved name after the second.
 * The saved names and their count are read from the default shared preferences under the keys
 * "quantity" and "1" to "9". NamesDialog writes those keys, and its Done button calls displayNames
 * back to rebuild the text and the extra slices. A spin rotates the wheel to a random slice index.
 * When the wheel stops, a random roll may load an interstitial ad, which shows itself once loaded.
 */
package com.renrodor.randomnamepicker;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bluehomestudio.luckywheel.LuckyWheel;
import com.bluehomestudio.luckywheel.OnLuckyWheelReachTheTarget;
import com.bluehomestudio.luckywheel.WheelItem;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.List;

public class GameActivity extends Activity {
    LuckyWheel luckyWheel;
    List<WheelItem> wheelItems = new ArrayList<>();
    /**
     * Slice i uses the colour at index i - 1; the nine entries cover the dialog's maximum of nine
     * names.
     */
    private int[] arrColors = {Color.RED, Color.GREEN, Color.BLUE, Color.BLACK,
            Color.CYAN, Color.DKGRAY, Color.MAGENTA, Color.YELLOW, Color.WHITE};
    ImageView imgEditNames;
    private InterstitialAd interstitialAd;
    private TextView tvNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        // tvNames must be found before initWheel, which either hides it or fills it through
        // displayNames.
        tvNames = findViewById(R.id.tvNamesGame);

        initWheel();
    }

    private void initWheel() {
        imgEditNames = findViewById(R.id.editNames);

        // The "YesNo" extra is checked first, so it wins when both extras are true; with neither
        // set, the list stays empty.
        if (getIntent().getBooleanExtra("YesNo", false)) {
            wheelItems.add(new WheelItem(Color.GREEN,
                    BitmapFactory.decodeResource(getResources(), R.drawable.yes)));

            wheelItems.add(new WheelItem(Color.RED,
                    BitmapFactory.decodeResource(getResources(), R.drawable.no)));
            imgEditNames.setVisibility(View.GONE);
            tvNames.setVisibility(View.GONE);

        } else if (getIntent().getBooleanExtra("Names", false)) {

            wheelItems.add(new WheelItem(arrColors[0],
                    BitmapFactory.decodeResource(getResources(), R.drawable.n1)));

            wheelItems.add(new WheelItem(arrColors[1],
                    BitmapFactory.decodeResource(getResources(), R.drawable.n2)));

            imgEditNames.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NamesDialog dialog = new NamesDialog(GameActivity.this);
                    dialog.showDialog();
                }
            });
            // displayNames runs before addWheelItems below, so slices 3 to quantity are already in
            // the list the wheel receives.
            displayNames();
        }

        luckyWheel = findViewById(R.id.luckyWheel);
        luckyWheel.addWheelItems(wheelItems);
        luckyWheel.setLuckyWheelReachTheTarget(new OnLuckyWheelReachTheTarget() {
            @Override
            public void onReachTarget() {
                // val is 0 to 99, and 30 of those 100 values pass, so about three stops in ten
                // load an ad.
                int val = (int) (Math.random() * 100);
                if (val >= 70) {
                    //show Ads
                    showFacebook();
                }
            }
        });
    }

    public void spin_onClick(View view) {
        //pick a random target for the wheel
        int target = (int) (Math.random() * wheelItems.size());
        // The argument is 0 to the slice count minus 1 after truncation, one value per slice.
        luckyWheel.rotateWheelTo(target);
    }

    /**
     * Example: quantity 4 with names A to D gives "1=A, 2=B, 3=C, 4=D, " and adds slices n3 and n4
     * in BLUE and BLACK. Slices 1 and 2 are added by initWheel, so only i > 2 is added here, after
     * the slices of an earlier call are dropped.
     */
    public void displayNames() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        int quantity = pref.getInt("quantity", 2);
        tvNames.setText("");
        // In names mode, slices n1 and n2 sit at indexes 0 and 1; clearing from index 2 keeps them
        // and avoids duplicating the extra slices on a refresh.
        wheelItems.subList(2, wheelItems.size()).clear();
        for (int i = 1; i <= quantity; i++) {
            String name = pref.getString("" + i, "");
            tvNames.append(i + "=" + name + ", ");

            if (i > 2) {
                // The drawable is found by name at run time, for example i = 5 looks up "n5".
                int imageResource = getResources().getIdentifier("n" + i, "drawable", getPackageName());
                wheelItems.add(new WheelItem(arrColors[i - 1],
                        BitmapFactory.decodeResource(getResources(), imageResource)));
            }
        }
    }

    /**
     * Finishing after starting MainActivity removes this screen, so back does not return to it.
     */
    public void spin_cancel(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the last interstitial made by showFacebook, if a wheel stop ever created one.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Builds a new interstitial on every call, destroying the one it replaces, and load errors are
     * ignored.
     */
    private void showFacebook() {
        //Facebook Ads
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // loadAd is asynchronous, so show is called only here, once the ad has loaded.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }
}
