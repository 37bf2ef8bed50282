package com.example.shareapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.shareapp.activity.AppListActivity;
import com.example.shareapp.adapter.AppListAdapter;
import com.example.shareapp.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The start: does the host's part under Robolectric. It starts the backend stand-in (data file
 * from -Ddata, stubs/apps.json by default), launches AppListActivity with the extras given as -D
 * properties (type, classify_id, classifyName, topIcoUrl, search), runs the main looper until the
 * first loads have answered, and prints what the screen shows. The tests start the app through it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareAppLauncher {

    public static Backend backend;

    public static AppListActivity launch(String type, String classifyId, String classifyName,
                                         String topIcoUrl, String search) throws Exception {
        if (backend == null) {
            backend = new Backend(System.getProperty("data", "stubs/apps.json"));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppListActivity.class)
                .putExtra("type", type)
                .putExtra("classify_id", classifyId)
                .putExtra("classifyName", classifyName)
                .putExtra("topIcoUrl", topIcoUrl)
                .putExtra("search", search);
        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class, intent).setup().get();
        settle(activity);
        return activity;
    }

    /** Runs the main looper until every request of the activity has answered and its callback has run. */
    public static void settle(AppListActivity activity) throws Exception {
        Field field = AppListActivity.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) ((Retrofit) field.get(activity)).callFactory()).dispatcher();
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            boolean busy = dispatcher.runningCallsCount() > 0;
            shadowOf(Looper.getMainLooper()).idle();
            if (!busy && dispatcher.runningCallsCount() == 0 || System.currentTimeMillis() > end) {
                return;
            }
            Thread.sleep(10);
        }
    }

    /** Each row as the list shows it: name | description | update-time line. */
    public static List<String> rows(AppListActivity activity) {
        RecyclerView recyclerView = activity.findViewById(R.id.app_list_rv);
        AppListAdapter adapter = (AppListAdapter) recyclerView.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            AppListAdapter.ViewHolder holder = adapter.createViewHolder(recyclerView, 0);
            adapter.bindViewHolder(holder, i);
            rows.add(text(holder.itemView, R.id.app_list_rv_it_tv_t) + " | "
                    + text(holder.itemView, R.id.app_list_rv_it_tv_c) + " | "
                    + text(holder.itemView, R.id.app_list_rv_it_tv_time));
        }
        return rows;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void start() throws Exception {
        AppListActivity activity = launch(System.getProperty("type"), System.getProperty("classify_id"),
                System.getProperty("classifyName"), System.getProperty("topIcoUrl"), System.getProperty("search"));
        View root = activity.findViewById(android.R.id.content);
        System.out.println("header: " + text(root, R.id.app_list_top_tv));
        System.out.println("search box: " + text(root, R.id.app_list_search_input));
        System.out.println("shows: " + (root.findViewById(R.id.data_ll).getVisibility() == View.VISIBLE ? "list" : "text"));
        for (String row : rows(activity)) {
            System.out.println(row);
        }
    }
}
