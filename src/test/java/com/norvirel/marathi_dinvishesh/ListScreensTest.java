/*
 * Follows each link on ParipathMainActivity's today page to the screen it starts. Each test taps a
 * view on the "tag" fragment, takes the recorded Intent, checks which activity it names, and
 * builds that activity from the same Intent, so the extras reach it as they would on a device.
 * Expected values come from column, which queries the asset database file directly. The
 * comparisons therefore hold for any table contents, as long as each table and the chosen category
 * have at least two rows.
 */
package com.norvirel.marathi_dinvishesh;

import static com.norvirel.marathi_dinvishesh.AppTestSupport.column;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The screens that the today page opens, each read from the bundled database. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {
    /**
     * JUnit makes a new instance per test method, so each test gets a fresh main screen whose
     * fragment every open call taps.
     */
    private final ParipathMainActivity main = Robolectric.setupActivity(ParipathMainActivity.class);

    /** Taps a view of the today page and opens the screen that it starts. */
    private Activity open(int viewId, Class<? extends Activity> screen) {
        main.getSupportFragmentManager().findFragmentByTag("tag").getView().findViewById(viewId).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Comparing the component class name confirms the tap targets the expected screen before
        // it is built.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built from the recorded intent, so the screen gets the extras the tap set.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> rowTexts(ListView list) {
        // Without populateItems the ListView has no child views to read.
        shadowOf(list).populateItems();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_Quote)).getText().toString());
        }
        return texts;
    }

    /** Every row of the table is listed; a row's share button sends its text and the store link. */
    private void checkSharedList(int viewId, Class<? extends Activity> screen, String table) {
        Activity activity = open(viewId, screen);
        ListView list = activity.findViewById(R.id.mhani_list);
        // Rows in the query's order; the list must show them in that same order.
        List<String> expected = column("SELECT text FROM " + table);
        assertEquals(expected, rowTexts(list));
        // Uses the row at index 1, so the table needs at least two rows.
        list.getChildAt(1).findViewById(R.id.share_btn).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String sent = share.getStringExtra(Intent.EXTRA_TEXT);
        // The text must begin with that row's text and contain the store link with a referrer;
        // anything else in it is not fixed.
        assertTrue(sent, sent.startsWith(expected.get(1)) && sent.contains("details?id=com.norvirel.marathi_dinvishesh&referrer="));
    }

    /** Titles are listed; a tapped title opens its title and text. */
    private void checkTitleList(int viewId, Class<? extends Activity> screen, String table, Class<? extends Activity> full) {
        Activity activity = open(viewId, screen);
        ListView list = activity.findViewById(R.id.mhani_list);
        // Titles and texts come from two separate queries, and index 1 of each is taken as the
        // same row.
        List<String> titles = column("SELECT title FROM " + table);
        assertEquals(titles, rowTexts(list));
        // The tap goes to the title TextView inside the row, not to the list item.
        list.getChildAt(1).findViewById(R.id.txt_Quote).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(full.getName(), intent.getComponent().getClassName());
        Activity fullText = Robolectric.buildActivity(full, intent).setup().get();
        // The full screen shows the title in the toolbar view and the text in full_text.
        assertEquals(titles.get(1), text(fullText, R.id.toolbar_text));
        assertEquals(column("SELECT text FROM " + table).get(1), text(fullText, R.id.full_text));
    }

    @Test
    public void mhaniListSharesEachRow() {
        checkSharedList(R.id.txt_mhani, MhaniListActivity.class, "Mhani");
    }

    @Test
    public void suvicharListSharesEachRow() {
        checkSharedList(R.id.txt_suvichar, SuvicharListActivity.class, "Suvichar");
    }

    @Test
    public void shlokListSharesEachRow() {
        checkSharedList(R.id.txt_shlok, ShlokListActivity.class, "Shlok");
    }

    @Test
    public void balgeetTitleOpensItsText() {
        checkTitleList(R.id.txt_balgeet, BalgeetListActivity.class, "Balgeet", BalgeetFullTextActivity.class);
    }

    @Test
    public void santAndStotraTitlesOpenTheirText() {
        checkTitleList(R.id.txt_sant, SantListActivity.class, "Sant", SantFullTextActivity.class);
        checkTitleList(R.id.txt_stotra, StotraListActivity.class, "Stotra", SantFullTextActivity.class);
    }

    @Test
    public void fullTextsShowTheirTable() {
        // views[i] and titles[i] pair each fixed-text link with the string its toolbar must show.
        int[] views = {R.id.txt_rashtrageet, R.id.txt_pasaydan, R.id.txt_pratidnya, R.id.txt_vande_mataram, R.id.txt_sanvidhan};
        int[] titles = {R.string.rashtra_geet_text, R.string.pasaydan_text, R.string.pratinya_text,
                R.string.vande_mataram_text, R.string.samvidhan_text};
        for (int i = 0; i < views.length; i++) {
            // All five links open FullTextActivity; they differ only in the "type" extra, which
            // names the table.
            Activity activity = open(views[i], FullTextActivity.class);
            String table = activity.getIntent().getStringExtra("type");
            assertEquals(main.getString(titles[i]), text(activity, R.id.toolbar_text));
            // Only the first row of the named table is compared.
            assertEquals(column("SELECT text FROM " + table).get(0), text(activity, R.id.full_text));
        }
    }

    @Test
    public void storiesListByCategoryOpensStory() {
        Activity activity = open(R.id.txt_goshti, StoriesList.class);
        ExpandableListView list = activity.findViewById(R.id.stories_list);
        // Each category once, sorted by its smallest cat_priority. Example: X at priorities 3 and
        // 1 and Y at 2 give X (min 1), then Y (min 2).
        List<String> categories = column("SELECT cat FROM All_Stories GROUP BY cat ORDER BY MIN(cat_priority)");
        assertEquals(categories.size(), list.getExpandableListAdapter().getGroupCount());
        String second = categories.get(1);
        assertEquals(second, ((Map<?, ?>) list.getExpandableListAdapter().getGroup(1)).get("name"));
        // Expanding group 1 before populateItems lets its children appear as list rows.
        list.expandGroup(1);
        shadowOf(list).populateItems();
        // That category's titles in query order; the child order in the list must match it.
        List<String> titles = column("SELECT title FROM All_Stories WHERE cat = ?", second);
        // Builds the view for group 1, child 1 directly; its text1 must be the second title of the
        // second category.
        View child = list.getExpandableListAdapter().getChildView(1, 1, false, null, list);
        assertEquals(titles.get(1), ((TextView) child.findViewById(android.R.id.text1)).getText().toString());
        // The packed position maps (group 1, child 1) to its flat index in the expanded list, so
        // the click reaches the child listener.
        list.performItemClick(child, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1)), 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The story is handed over by its title alone.
        assertEquals(titles.get(1), intent.getStringExtra("title"));
        Activity story = Robolectric.buildActivity(StoryFullActivity.class, intent).setup().get();
        // Given only the title, the story screen must show the text of the row with that title.
        assertEquals(column("SELECT text FROM All_Stories WHERE cat = ?", second).get(1), text(story, R.id.full_text));
    }
}
