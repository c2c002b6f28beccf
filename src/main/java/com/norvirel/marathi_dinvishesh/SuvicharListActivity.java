/*
 * Shows a list of Suvichar items. onCreate reads them all from the database in one open, read and
 * close pass, then binds that list to a ListView through SuvicharAdapter. The toolbar gets a
 * custom title and an up arrow that closes the screen.
 */
package com.norvirel.marathi_dinvishesh;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.norvirel.marathi_dinvishesh.adapter.SuvicharAdapter;
import com.norvirel.marathi_dinvishesh.database.DatabaseAccess;
import com.norvirel.marathi_dinvishesh.objects.Suvichar;

import java.util.ArrayList;

public class SuvicharListActivity extends AppCompatActivity {

    ListView suvichar_list;
    DatabaseAccess db;
    private SuvicharAdapter adapter;
    private TextView Title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mhani_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);


        // The rows are fetched and the database is closed before any view is set up, so the
        // adapter is handed only the list read here.
        db = DatabaseAccess.getInstance(SuvicharListActivity.this);
        db.open();
        ArrayList<Suvichar> textList = db.getSuvichar();
        db.close();
         Title = (TextView) toolbar.findViewById(R.id.toolbar_text);
        Title.setText(getResources().getString(R.string.suvichar_text));

        // setSupportActionBar must come first, because getSupportActionBar returns the toolbar
        // only after it. Hiding the default title leaves the custom TextView as the only title.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        suvichar_list = (ListView) findViewById(R.id.mhani_list);
        adapter=new SuvicharAdapter(this,R.layout.listview_item_row_suvichar,textList);
        suvichar_list.setAdapter(adapter);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow finishes the activity, and the call still goes to the superclass for the
        // return value.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
