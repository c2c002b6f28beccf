/*
 * Shows the full text of one fixed passage chosen by the string extra "type". The extra picks the
 * toolbar title from five known keys. It is also the key passed to DatabaseAccess.getSingleData,
 * whose first result fills the main text view.
 */
package com.norvirel.marathi_dinvishesh;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.norvirel.marathi_dinvishesh.database.DatabaseAccess;
import com.norvirel.marathi_dinvishesh.objects.NationalAnthem;

import java.util.ArrayList;

public class FullTextActivity extends AppCompatActivity {
    TextView textView;
    DatabaseAccess db;
    String title;
    private TextView Title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_text_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        textView = (TextView) findViewById(R.id.full_text);

        // type must be present and equal one of the five keys below, since it selects both the
        // title and the database row.
        String type = getIntent().getStringExtra("type");
        Title = (TextView)toolbar.findViewById(R.id.toolbar_text);
        if (type.equals("Rastrageet")){
            title = getResources().getString(R.string.rashtra_geet_text);
        }else if (type.equals("Pasaydan")){
            title = getResources().getString(R.string.pasaydan_text);
        }else if (type.equals("Pratidnya")){
            title = getResources().getString(R.string.pratinya_text);
        }else if (type.equals("Vandemataram")){
            title = getResources().getString(R.string.vande_mataram_text);
        }else if (type.equals("Sanvidhan")){
            title = getResources().getString(R.string.samvidhan_text);
       }
        Title.setText(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        db = DatabaseAccess.getInstance(FullTextActivity.this);
        db.open();
        // The query must return at least one row, since only element 0 is read and shown.
        ArrayList<NationalAnthem> arrayList = db.getSingleData(type);
        NationalAnthem anthem = arrayList.get(0);
        textView.setText(anthem.text);
        // The database is closed only after the passage text has been copied into the view.
        db.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
