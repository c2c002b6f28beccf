/*
 * Shows the Sant records from the local database as a list under the saint title. It reuses the
 * Mhani screen's list layout and list view id, with a different row layout.
 */
package com.norvirel.marathi_dinvishesh;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.norvirel.marathi_dinvishesh.adapter.SantAdapter;
import com.norvirel.marathi_dinvishesh.database.DatabaseAccess;
import com.norvirel.marathi_dinvishesh.objects.Sant;

import java.util.ArrayList;

public class SantListActivity extends AppCompatActivity {
    private SantAdapter adapter;
    private ListView sant_list;
    DatabaseAccess db;
    private TextView Title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mhani_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The database is opened only for this one read; getSant returns a full ArrayList, so it
        // is closed right after.
        db = DatabaseAccess.getInstance(this);
        db.open();

        ArrayList<Sant> textList = db.getSant();
        db.close();

        Title = (TextView) toolbar.findViewById(R.id.toolbar_text);
        Title.setText(getResources().getString(R.string.sant_text));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The id belongs to the shared layout set above, so it must stay in step with that layout.
        sant_list=(ListView)findViewById(R.id.mhani_list);

        adapter = new SantAdapter(this, R.layout.listview_item_row, textList);

        sant_list.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Tapping the toolbar up arrow finishes the activity.
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
