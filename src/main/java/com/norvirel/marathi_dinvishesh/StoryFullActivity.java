/*
 * Shows the full text of one story. The story is looked up by the title passed under the title key
 * of the launching intent, and that title also becomes the toolbar heading.
 */
package com.norvirel.marathi_dinvishesh;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.norvirel.marathi_dinvishesh.database.DatabaseAccess;

public class StoryFullActivity extends AppCompatActivity{
    private TextView Title;
    TextView full_text;
    DatabaseAccess db;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_story_activity);
        db = DatabaseAccess.getInstance(this);
        // The title extra serves twice: as the toolbar text and as the key for the story lookup
        // below.
        String title = getIntent().getStringExtra("title");
        full_text=(TextView)findViewById(R.id.full_text);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        Title= (TextView) toolbar.findViewById(R.id.toolbar_text);
        Title.setText(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The database is opened only after the views are set up and closed as soon as the story
        // text is read.
        db.open();
        full_text.setText(db.getStories(title));
        db.close();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
