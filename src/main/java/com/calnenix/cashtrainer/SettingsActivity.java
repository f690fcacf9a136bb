package com.calnenix.cashtrainer;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Edits the preferences that GameActivity.InitParams reads, in the default shared preferences.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every list key defined in this resource is also written directly by GameTestBase.start,
        // so the keys must stay in step with it.
        addPreferencesFromResource(R.xml.preferences);
    }
}
