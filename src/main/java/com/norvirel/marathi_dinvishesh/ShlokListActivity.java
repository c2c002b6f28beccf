/*
 * Lists Shlok entries, which the database returns as plain strings rather than record objects. It
 * uses the shared list layout, a toolbar title and an up arrow that closes the screen.
 */
package com.norvirel.marathi_dinvishesh;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.norvirel.marathi_dinvishesh.adapter.ShlokAdapter;
import com.norvirel.marathi_dinvishesh.database.DatabaseAccess;

import java.util.ArrayList;

public class ShlokListActivity extends AppCompatActivity {
    private ShlokAdapter adapter;
    private ListView shlok_list;
    DatabaseAccess db;
    private TextView Title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mhani_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Open, read and close run back to back, so no connection outlives onCreate; the strings
        // are already in memory when the adapter gets them.
        db = DatabaseAccess.getInstance(this);
        db.open();

        ArrayList<String> textList = db.getShlok();
        db.close();

        Title = (TextView) toolbar.findViewById(R.id.toolbar_text);
        Title.setText(getResources().getString(R.string.manache_shlok_text));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        shlok_list=(ListView)findViewById(R.id.mhani_list);

        // The row layout is the same one the Mhani list uses.
        adapter = new ShlokAdapter(this, R.layout.listview_item_row_suvichar, textList);

        shlok_list.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled here; all other items fall through to the default
        // handling.
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
