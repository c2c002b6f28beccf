/*
 * Shows a toolbar with the balgeete title and a list whose rows come from one database read.
 * onCreate opens the shared DatabaseAccess instance, loads every Balgeet row, closes it, then
 * hands the list to a BalgeetAdapter. Tapping the toolbar's up arrow finishes the activity.
 */
package com.norvirel.marathi_dinvishesh;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.norvirel.marathi_dinvishesh.adapter.BalgeetAdapter;
import com.norvirel.marathi_dinvishesh.database.DatabaseAccess;
import com.norvirel.marathi_dinvishesh.objects.Balgeet;

import java.util.ArrayList;

public class BalgeetListActivity extends AppCompatActivity{
   private TextView Title;
    private BalgeetAdapter adapter;
    private ListView balgeet_list;
    DatabaseAccess db;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mhani_list);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        db = DatabaseAccess.getInstance(this);
        db.open();
        // The whole list is read before any view is bound, so the database stays open for this one
        // query only.
        ArrayList<Balgeet> arrayList = db.getBalgeete();
        db.close();
        Title = (TextView)toolbar.findViewById(R.id.toolbar_text);
        Title.setText(getResources().getString(R.string.balgeete_text));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        balgeet_list=(ListView)findViewById(R.id.mhani_list);
        adapter=new BalgeetAdapter(this, R.layout.listview_item_row,arrayList);
        balgeet_list.setAdapter(adapter);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            // Finishing returns to whichever activity started this one, and the call still falls
            // through to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
