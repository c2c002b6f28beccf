/*
 * Shows the Mhani records from the local database as a list under a toolbar title, with an up
 * arrow that closes the screen. onCreate opens the database, reads every row into a list and
 * closes it before any view setup. The adapter therefore holds only the in-memory list and never
 * an open connection.
 */
package com.norvirel.marathi_dinvishesh;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.norvirel.marathi_dinvishesh.adapter.MhaniAdapter;
import com.norvirel.marathi_dinvishesh.database.DatabaseAccess;
import com.norvirel.marathi_dinvishesh.objects.Mhani;

import java.util.ArrayList;

public class MhaniListActivity extends AppCompatActivity {
    private MhaniAdapter adapter;
    ListView mhani_list;
    DatabaseAccess db;
    private TextView Title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mhani_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        db = DatabaseAccess.getInstance(this);
        db.open();

        // getMhani hands back a complete ArrayList, so closing the database on the next line does
        // not affect what the adapter shows.
        ArrayList<Mhani> textList = db.getMhani();
        db.close();

        Title = (TextView) toolbar.findViewById(R.id.toolbar_text);
        Title.setText(getResources().getString(R.string.mhani_text));
        setSupportActionBar(toolbar);
        // The built-in title is hidden because the toolbar's own TextView carries the screen
        // title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mhani_list=(ListView)findViewById(R.id.mhani_list);

        adapter = new MhaniAdapter(this, R.layout.listview_item_row_suvichar, textList);

        mhani_list.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow ends this activity, which returns to whatever launched it.
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
