/*
 * Both click handlers funnel into openGame, which starts GameActivity carrying the chosen mode and
 * leaves this screen on the back stack.
 */
package com.renrodor.randomnamepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Start screen: opens GameActivity as a Yes/No wheel or as a Names wheel.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public void yesNo_onClick(View view) {
        openGame("YesNo");
    }

    public void names_onClick(View view) {
        openGame("Names");
    }

    private void openGame(String mode) {
        Intent intent = new Intent(this, GameActivity.class);
        // The mode travels as the extra's key, not its value, which is always true.
        intent.putExtra(mode, true);
        startActivity(intent);
    }
}
