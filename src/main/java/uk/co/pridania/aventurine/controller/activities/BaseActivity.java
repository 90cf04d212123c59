package uk.co.pridania.aventurine.controller.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import uk.co.pridania.aventurine.utils.ThemeUtils;

/**
 * Base of the app's activities: applies the stored theme before the views are created.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeUtils.applyThemeToContext(this);
        super.onCreate(savedInstanceState);
    }
}
