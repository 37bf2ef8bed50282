/*
 * Drives AppListActivity end to end under Robolectric against the Backend that ShareAppLauncher
 * starts and keeps in a static field. Each test launches the activity with intent extras, lets
 * settle run the main looper until the HTTP calls have answered, and then reads the rows back
 * through rows(). Tests that count requests or clicks take a snapshot first, because backend may
 * already hold entries from an earlier launch. The expected counts come from the data file:
 * category 1 holds 18 apps, there are 20 apps in all, and category and search lists show 15 rows a
 * page.
 */
package com.example.shareapp.activity;

import static com.example.shareapp.ShareAppLauncher.backend;
import static com.example.shareapp.ShareAppLauncher.launch;
import static com.example.shareapp.ShareAppLauncher.rows;
import static com.example.shareapp.ShareAppLauncher.settle;
import static com.example.shareapp.ShareAppLauncher.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.example.shareapp.DeviceApplication;
import com.example.shareapp.R;
import com.example.shareapp.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppListActivityTest {

    @Test
    public void categoryListShowsTheFirstPageOfTheCategory() throws Exception {
        // Type 3 with classify_id 1 loads a single category, and the header shows the classifyName
        // extra.
        AppListActivity activity = launch("3", "1", "工具", null, null);

        List<String> rows = rows(activity);
        // 15 is one page; the category's other 3 apps arrive only on scrolling, as the paging test
        // shows.
        assertEquals(15, rows.size());
        // Row 0 is the category's first app in data-file order, because Backend's filter keeps
        // file order and the page starts at index 0.
        assertEquals("极速浏览器 | 快速安全的手机浏览器 | 更新时间：2026-11-02", rows.get(0));
        assertEquals("工具", text(activity.getWindow().getDecorView(), R.id.app_list_top_tv));
    }

    @Test
    public void rankingShowsTheTop17MostDownloadedFirst() throws Exception {
        List<String> rows = rows(launch("2", null, "排行", null, null));

        // 17 rows is fewer than the 20 apps in the data, so the ranking is cut off rather than
        // listing every app, and it is expected in downloads order, highest first.
        assertEquals(17, rows.size());
        assertTrue(rows.get(0).startsWith("星际对战 |"));
        assertTrue(rows.get(16).startsWith("运动日记 |"));
    }

    @Test
    public void searchResultsShowOnlyMatchesWithTheQueryInTheBox() throws Exception {
        // Type 0 with a search extra searches across all categories, and Backend matches names by
        // plain substring.
        AppListActivity activity = launch("0", null, null, null, "浏览器");

        List<String> rows = rows(activity);
        assertEquals(3, rows.size());
        for (String row : rows) {
            // split takes a regex, so the bar is escaped; element 0 is the name column, which is
            // the field Backend's filter checked.
            assertTrue(row, row.split(" \\| ")[0].contains("浏览器"));
        }
        View screen = activity.getWindow().getDecorView();
        assertEquals("浏览器", text(screen, R.id.app_list_search_input));
        // A search page has no classifyName, so the header stays empty.
        assertEquals("", text(screen, R.id.app_list_top_tv));
    }

    @Test
    public void textPageShowsTheTextAreaAndRequestsNothing() throws Exception {
        // backend is null when no earlier launch has created it; launch then creates it with an
        // empty log, so 0 is the right baseline.
        int requests = backend == null ? 0 : backend.requests.size();
        AppListActivity activity = launch("1", "1", "公告", null, null);

        assertEquals("公告", text(activity.getWindow().getDecorView(), R.id.app_list_top_tv));
        assertEquals(View.GONE, activity.findViewById(R.id.data_ll).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_ll).getVisibility());
        // An unchanged count shows the text page made no HTTP call at all, not even for a popup
        // ad.
        assertEquals(requests, backend.requests.size());
    }

    @Test
    public void searchBoxReloadsPageOneForTheNewQuery() throws Exception {
        AppListActivity activity = launch("0", null, null, null, "浏览器");
        EditText input = activity.findViewById(R.id.app_list_search_input);

        // The space must be removed before the query is sent, because Backend matches appName by
        // plain substring and the expected first name has no space between the two characters.
        input.setText("音 乐");
        activity.findViewById(R.id.app_list_search_button).performClick();
        settle(activity);
        List<String> music = rows(activity);
        assertEquals(3, music.size());
        assertTrue(music.get(0).startsWith("云听音乐 |"));

        input.setText("");
        activity.findViewById(R.id.app_list_search_button).performClick();
        settle(activity);
        // The emptied box must leave the three music rows; an empty query sent to Backend would
        // match every app.
        assertEquals(music, rows(activity));

        // Within a category: 星际对战 matches too, but lies in another category.
        activity = launch("3", "1", "工具", null, null);
        // The holder is captured before the new search so the test can later tap a row that the
        // search replaces.
        View row = ((RecyclerView) activity.findViewById(R.id.app_list_rv)).findViewHolderForAdapterPosition(0).itemView;
        activity.loadAppByClassifyID(); // page 2 is still on its way when the search starts
        input = activity.findViewById(R.id.app_list_search_input);
        input.setText("星");
        // The keyboard's search action must act like the search button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        row.performClick(); // the old rows are gone: tapping one opens nothing
        // No popup has been shown earlier in this test, so null proves the stale tap opened
        // nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        settle(activity);
        // One row proves the late page-2 answer was dropped rather than appended to the new
        // results.
        assertEquals(1, rows(activity).size());
        assertTrue(rows(activity).get(0).startsWith("星空浏览器 |"));
    }

    @Test
    public void scrollingToTheBottomLoadsTheNextPageUntilAllAreIn() throws Exception {
        AppListActivity activity = launch("3", "1", "工具", null, null);

        // The second page brings the 3 remaining apps of 18, for 18 rows in all.
        scrollToBottom(activity);
        assertEquals(18, rows(activity).size());
        // null means no toast at all has been shown in this test yet.
        assertNull(ShadowToast.getTextOfLatestToast());

        scrollToBottom(activity);
        assertEquals(18, rows(activity).size());
        // Once every page is in, another scroll adds no rows and shows the end-of-list toast
        // instead.
        assertEquals("已经加载全部", ShadowToast.getTextOfLatestToast());

        // A new search pages from its first page again.
        activity.findViewById(R.id.app_list_search_button).performClick();
        settle(activity);
        scrollToBottom(activity);
        // Reaching 18 again means the search restarted paging at page 1 and the scroll fetched
        // page 2; if the activity still counted all pages as loaded, the list would stay at 15.
        assertEquals(18, rows(activity).size());
    }

    @Test
    public void appPopupDownloadsTheAppAndOpensTheCategoryAd() throws Exception {
        AppListActivity activity = launch("3", "1", "工具", null, null);

        // Row 1 is the category's second app, and the download intent must carry its url.
        PopupWindow popup = tapRow(activity, 1);
        popup.getContentView().findViewById(R.id.popup_close_btn).performClick();
        assertFalse(popup.isShowing());
        // Closing the popup must start no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        popup = tapRow(activity, 1);
        popup.getContentView().findViewById(R.id.to_download_btn).performClick();
        assertFalse(popup.isShowing());
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://dl.shareapp.example/app/2.apk", download.getDataString());

        int clicks = backend.clicks.size();
        popup = tapRow(activity, 0);
        popup.getContentView().findViewById(R.id.popup_ad).performClick();
        assertFalse(popup.isShowing());
        // The ad link is expected only after the click report has been answered, so settle runs
        // before the next intent is read.
        settle(activity);
        Intent ad = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        assertEquals("http://ad.shareapp.example/101", ad.getDataString());
        assertEquals(clicks + 1, backend.clicks.size());
        // Backend logs the click under the matching ad's id from the data file, together with the
        // device headers.
        assertEquals("101", backend.clicks.get(clicks)[0]);
    }

    @Test
    public void adThatTheBackendRefusesOpensNothing() throws Exception {
        // Search results belong to no category, so there is no popup ad to report.
        AppListActivity activity = launch("0", null, null, null, "浏览器");

        // Backend's save route answers code 1 when no ad has the given popupAdId, and that refusal
        // must start nothing.
        tapRow(activity, 0).getContentView().findViewById(R.id.popup_ad).performClick();
        settle(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void whatFailedWhileTheBackendWasDownLoadsAtTheNextTry() throws Exception {
        AppListActivity search = launch("0", null, null, null, null); // all 20 apps, on two pages
        AppListActivity category = launch("3", "1", "工具", null, null);
        // Stopping frees port 80 so the new Backend below can bind it; every call made until then
        // fails.
        backend.stop();
        scrollToBottom(search);
        scrollToBottom(category);
        AppListActivity down = launch("3", "1", "工具", null, null); // neither its apps nor its ad come
        // The shared field now points at a fresh Backend whose logs start empty.
        backend = new Backend("stubs/apps.json");

        // The failed scroll must not count its page as loaded: the search list still shows only
        // page 1.
        assertEquals(15, rows(search).size());
        scrollToBottom(search);
        scrollToBottom(category);
        assertEquals(20, rows(search).size());
        // Each list now gets the page it missed, so a failed load leaves that page to be requested
        // again.
        assertEquals(18, rows(category).size());

        down.findViewById(R.id.app_list_search_button).performClick();
        settle(down);
        // The relaunched search must fill the list of the activity that started while Backend was
        // down; otherwise there would be no row 0 and tapRow would throw.
        assertTrue(tapRow(down, 0).isShowing());
    }

    @Test
    public void everyRequestCarriesTheDeviceIds() throws Exception {
        int first = backend == null ? 0 : backend.requests.size();
        launch("3", "1", "工具", null, null);

        List<String[]> requests = backend.requests.subList(first, backend.requests.size());
        // A category launch makes exactly two calls: one for its apps and one for its popup ad.
        assertEquals(2, requests.size());
        for (String[] request : requests) {
            // Each recorded pair comes from the headers OKH adds, and ANDROID_ID is the value
            // DeviceApplication writes into secure settings.
            assertArrayEquals(new String[]{DeviceApplication.ANDROID_ID, Build.SERIAL}, request);
        }
    }

    private static void scrollToBottom(AppListActivity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.app_list_rv);
        // 100000 pixels is far past the end of these lists, so the scroll listener sees the
        // bottom.
        list.smoothScrollBy(0, 100_000);
        // Smooth scrolling runs on the main looper's clock; idling 5 seconds lets it finish before
        // settle waits for the page request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        settle(activity);
    }

    private static PopupWindow tapRow(AppListActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.app_list_rv);
        // The row must be laid out, because findViewHolderForAdapterPosition returns null
        // otherwise and this call throws.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Returns the popup shown most recently anywhere in the app, or null if none has been
        // shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
