/*
 * Full-text screen for one song. onCreate inflates full_story_activity and casts the Serializable
 * "object" extra. It then installs the layout's toolbar as the action bar with the built-in title
 * hidden, so only the custom toolbar_text view shows a title. The up arrow finishes the activity,
 * returning to whatever screen started it.
 */
package com.norvirel.marathi_dinvishesh;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.norvirel.marathi_dinvishesh.objects.Balgeet;

/**
 * Shows one Balgeet passed as the "object" extra: its title in the toolbar and its text below.
 */
public class BalgeetFullTextActivity extends AppCompatActivity {
    private TextView Title;
    TextView full_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_story_activity);
        // Requires a Balgeet under "object"; the cast and the field reads below depend on it.
        Balgeet balgeet = (Balgeet) getIntent().getSerializableExtra("object");
        full_text = (TextView) findViewById(R.id.full_text);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        Title = (TextView) toolbar.findViewById(R.id.toolbar_text);
        Title.setText(balgeet.title);
        // getSupportActionBar refers to this toolbar only once it is set here, so this call must
        // come before the two below.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        full_text.setText(balgeet.text);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes this activity instead of navigating to a declared parent, so the back
            // stack decides which screen reappears.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
