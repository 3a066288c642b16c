package com.brisator.dota.dotadraft;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

/**
 * Lets the user choose how many most played heroes count, how often the profile refreshes and
 * whether the results put the most played heroes on top. Choices are stored at once.
 */
public class SettingsActivity extends AppCompatActivity {

    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Both spinners store the chosen index; the readers look it up in their own arrays
        Spinner favSpinner = (Spinner) findViewById(R.id.favSpinner);
        favSpinner.setSelection(preferences.getInt("favSelection", 4));
        favSpinner.setOnItemSelectedListener(new SelectionListener("favSelection"));

        Spinner refreshSpinner = (Spinner) findViewById(R.id.refreshSpinner);
        refreshSpinner.setSelection(preferences.getInt("refreshSelection", 2));
        refreshSpinner.setOnItemSelectedListener(new SelectionListener("refreshSelection"));

        CheckBox resultsCheckBox = (CheckBox) findViewById(R.id.resultsCheckBox);
        resultsCheckBox.setChecked(preferences.getBoolean("resultsCustomization", true));
        resultsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.edit().putBoolean("resultsCustomization", isChecked).apply();
            }
        });
    }

    private class SelectionListener implements AdapterView.OnItemSelectedListener {

        private final String key;

        SelectionListener(String key) {
            this.key = key;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            preferences.edit().putInt(key, position).apply();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
