/*
 * Builds a two-level list from the database in one pass: for each category name it fetches that
 * category's titles, wrapping every string in a one-entry map under NAME so
 * SimpleExpandableListAdapter can bind it to text1. The database is opened before the loop and
 * closed right after, so the adapter works only on these in-memory lists. A child tap reads the
 * clicked map back through the adapter and passes its name on.
 */
package com.norvirel.marathi_dinvishesh;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.norvirel.marathi_dinvishesh.database.DatabaseAccess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the story categories in cat_priority order, each expanding to its story titles. A tapped
 * title opens StoryFullActivity with the "title" extra.
 */
public class StoriesList extends AppCompatActivity {
    /**
     * The single key of every row map; the adapter's from-arrays and the click handler all read
     * it, so they must share this one constant.
     */
    private static final String NAME = "name";
    private TextView Title;
    ExpandableListView stories_list;
    DatabaseAccess db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stories_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        db = DatabaseAccess.getInstance(this);
        // Opened for the queries only and closed once both loops finish; nothing later in this
        // activity touches the database.
        db.open();
        List<Map<String, String>> categories = new ArrayList<>();
        // titles.get(i) holds the children of categories.get(i); the adapter pairs groups and
        // children by index, so both lists grow in the same iteration.
        List<List<Map<String, String>>> titles = new ArrayList<>();
        for (String category : db.getCategoryNames()) {
            categories.add(row(category));
            List<Map<String, String>> categoryTitles = new ArrayList<>();
            // One query per category; a category without titles still gets an empty child list,
            // which keeps the indexes aligned.
            for (String title : db.getStoriesTitle(category)) {
                categoryTitles.add(row(title));
            }
            titles.add(categoryTitles);
        }
        db.close();
        Title = (TextView) toolbar.findViewById(R.id.toolbar_text);
        Title.setText(getResources().getString(R.string.goshti_text));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        stories_list = (ExpandableListView) findViewById(R.id.stories_list);
        // Groups use the platform's expandable-item layout and children a one-line layout; both
        // map NAME to text1.
        final SimpleExpandableListAdapter adapter = new SimpleExpandableListAdapter(this,
                categories, android.R.layout.simple_expandable_list_item_1, new String[]{NAME}, new int[]{android.R.id.text1},
                titles, android.R.layout.simple_list_item_1, new String[]{NAME}, new int[]{android.R.id.text1});
        stories_list.setAdapter(adapter);
        stories_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // getChild returns the very map that row built, so NAME yields the title as
                // listed.
                Map<String, String> story = (Map<String, String>) adapter.getChild(groupPosition, childPosition);
                Intent i = new Intent(StoriesList.this, StoryFullActivity.class);
                i.putExtra("title", story.get(NAME));
                startActivity(i);
                // Returning true marks the child click as handled.
                return true;
            }
        });
    }

    /**
     * Example: row("A") yields a map holding only NAME -> "A".
     */
    private static Map<String, String> row(String name) {
        Map<String, String> row = new HashMap<>();
        row.put(NAME, name);
        return row;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
