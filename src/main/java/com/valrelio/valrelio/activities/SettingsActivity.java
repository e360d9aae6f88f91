/*
 * Shows one switch that mirrors UserManager.pushOn, where "1" means on and any other value reads
 * as off. Every toggle updates that field, writes it to the "pushon" file and calls
 * NetworkManager.updateToken.
 */
package com.valrelio.valrelio.activities;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valrelio.valrelio.R;
import com.valrelio.valrelio.helpers.Utils;
import com.valrelio.valrelio.managers.NetworkManager;
import com.valrelio.valrelio.managers.UserManager;

import me.anwarshahriar.calligrapher.Calligrapher;

/**
 * Settings: push notifications on or off. The choice is saved as "pushon", which the main screen
 * reads at start, and sent to the back-end with the device token.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        ((TextView) findViewById(R.id.headerTitle)).setText(Utils.localizeString("SETTINGS"));
        Utils.styleHeader(this, UserManager.sharedManager().accountsNavOverride);

        Switch pushSwitch = findViewById(R.id.pushSwitch);
        pushSwitch.setText(Utils.localizeString("Push notifications"));
        // The initial state is set before the listener is attached, so opening the screen neither
        // saves nor sends anything.
        pushSwitch.setChecked(UserManager.sharedManager().pushOn.equals("1"));
        pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The field is updated first, and the value saved on the next line is read back
                // from it; every toggle saves and calls updateToken at once, so rapid toggling
                // makes one call per change.
                UserManager.sharedManager().pushOn = isChecked ? "1" : "0";
                Utils.saveToFileSystem(SettingsActivity.this, UserManager.sharedManager().pushOn, "pushon");
                NetworkManager.sharedManager().updateToken(SettingsActivity.this);
            }
        });

        new Calligrapher(this).setFont(this, UserManager.sharedManager().fontPath, true);
    }
}
