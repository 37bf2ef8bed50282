/*
 * Shows a paged list of apps fetched over HTTP, in a mode chosen by the "type" extra: "3" lists
 * one category, optionally filtered by search text; "0" runs a free-text search; "2" shows a top
 * list; "1" only swaps in a text panel and loads nothing. The load methods post JSON through a
 * Retrofit service, and dataDeal appends each returned page to the list, advances pageNo and
 * refreshes the adapter. A scroll listener asks for the next page at the bottom of the list, and
 * canLoad stops category and search loads from overlapping. Tapping a row opens a full-screen
 * popup ad that was fetched at start.
 */
package com.example.shareapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.shareapp.R;
import com.example.shareapp.RetrofitHttpbinService.HttpbinService;
import com.example.shareapp.ShareAppApplication;
import com.example.shareapp.adapter.AppListAdapter;
import com.example.shareapp.bean.App;
import com.example.shareapp.bean.PageData;
import com.example.shareapp.bean.PopupAd;
import com.example.shareapp.bean.Result;
import com.example.shareapp.glide.GlideApp;
import com.example.shareapp.utils.GsonUtils;
import com.example.shareapp.utils.OKH;
import com.example.shareapp.utils.Tools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppListActivity extends AppCompatActivity {

    private Retrofit retrofit;
    private HttpbinService httpbinService;
    private String classify_id;
    private String classifyName;
    private String topIcoUrl;
    private ShareAppApplication sa;
    private RecyclerView recyclerView;
    /**
     * Set to false while a category or search request is in flight. It returns to true on any
     * response, on a failure that was not a cancel, or when a new search resets it; while it is
     * false, those two load methods do nothing.
     */
    private boolean canLoad = true;
    /**
     * Holds the rows accumulated across pages. It is handed to the adapter at construction and
     * again through setList after every page, and it is cleared when a new search starts.
     */
    private List<App> list = new ArrayList<>();
    private EditText editText;
    private ImageButton imageButton;
    private String search;
    /**
     * Compared only against the strings "0" to "3"; any other value shows the header and the popup
     * ad but loads no list.
     */
    private String type;
    /**
     * Starts as an empty PopupAd so the popup can be built before, or without, a successful ad
     * reply; loadPopupAd replaces it.
     */
    private PopupAd popupAd = new PopupAd();
    private AppListAdapter appListAdapter;
    /**
     * Cleared by dataDeal once the last page arrives; after that, scrolling shows a toast instead
     * of loading.
     */
    private boolean hasMorePages = true;
    /**
     * Holds the latest category or search call so that a new search can cancel it; loadAppTop does
     * not store its call here.
     */
    private Call<Result> appListCall;
    /**
     * Next page to request. It starts at 1, and dataDeal sets it to the server's current page plus
     * one.
     */
    private Integer pageNo;
    private LinearLayout linearLayout_data;
    private LinearLayout linearLayout_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applist);
        sa = (ShareAppApplication) getApplication();
        Intent intent = getIntent();
        classify_id = intent.getStringExtra("classify_id");
        classifyName = intent.getStringExtra("classifyName");
        topIcoUrl = intent.getStringExtra("topIcoUrl");
        search = intent.getStringExtra("search");
        // A missing extra becomes an empty string, so request bodies and the search box always get
        // a non-null value.
        if (search == null) search = "";
        type = intent.getStringExtra("type");
        pageNo = 1;
        recyclerView = findViewById(R.id.app_list_rv);
        linearLayout_data = findViewById(R.id.data_ll);
        linearLayout_text = findViewById(R.id.text_ll);
        editText = findViewById(R.id.app_list_search_input);
        imageButton = findViewById(R.id.app_list_search_button);

        // The keyboard's search action runs the same routine as the search button. Returning true
        // consumes that action; other actions fall through to default handling.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    /*隐藏软键盘*/
                    appLoadAppBySearch(imageButton);
                    return true;
                }
                return false;
            }
        });

        // The data panel is the default; only type "1" swaps it for the text panel below.
        linearLayout_data.setVisibility(View.VISIBLE);
        linearLayout_text.setVisibility(View.GONE);

        int cacheSize = 10 * 1024 * 1024; // 10 MiB
        Cache cache = new Cache(new File(this.getCacheDir(), "ShareCat"), cacheSize);
        // Each activity instance builds its own client. Responses can be stored in a 10 MiB disk
        // cache in the ShareCat folder under the app cache dir. The client is built from that
        // cache and the two device identifiers held by ShareAppApplication, and Gson turns JSON
        // replies into Result.
        retrofit = new Retrofit.Builder().baseUrl("http://api.shareapp.example/sa/").callFactory(OKH.newOkHttpClient(cache, sa.getAndroidID(), sa.getSerialNumber())).addConverterFactory(GsonConverterFactory.create()).build();
        httpbinService = retrofit.create(HttpbinService.class);

        // Every mode except search shows the header image and category name passed in the intent.
        if (!"0".equals(type)) {
            ImageView imageView = findViewById(R.id.app_list_top_iv);
            TextView textView = findViewById(R.id.app_list_top_tv);

            GlideApp.with(this).load(topIcoUrl).app_defaultImg().into(imageView);
            textView.setText(classifyName);
        }

        // dataDeal calls methods on the adapter created here, so every mode that loads data ("0",
        // "2", "3") passes through this block; type "1" gets no adapter and no popup ad.
        if (!"1".equals(type)) {
            /*弹出窗口广告*/
            loadPopupAd();
            setStaggeredGridLayoutManager();
        }

        if ("3".equals(type)) {
            editText.setText(search);
            // Category mode loads a first page of 15 rows, filtered by the search text passed in,
            // if any.
            loadAppByClassifyID();
        } else if ("2".equals(type)) {
            //第一次加载数据的条数
            int top = 17;
            // The scroll listener never asks for more pages in this mode, so the top list stays at
            // this single request.
            loadAppTop(top);
        } else if ("1".equals(type)) {
            linearLayout_data.setVisibility(View.GONE);
            linearLayout_text.setVisibility(View.VISIBLE);
        } else if ("0".equals(type)) {
            editText.setText(search);
            // Search mode loads a first page of 15 rows for the text passed in.
            loadAppBySearch();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /*设置弹窗广告*/
    public void loadPopupAd() {
        // Posts {"classify_id": ...} and keeps the ad only when the reply's code is "0". A non-2xx
        // reply sends the same request again, while a network failure leaves popupAd as it was.
        Map<String, Object> map = new HashMap<>();
        map.put("classify_id", classify_id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJsonString(map));
        httpbinService.loadPopupAdByClassifyID(body).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (response.isSuccessful()) {
                    Result result = response.body();
                    if ("0".equals(result.getCode())) {
                        // The data is re-serialised and parsed into PopupAd. A null result falls
                        // back to an empty PopupAd so that setPopupAd can safely call its getters.
                        popupAd = GsonUtils.stringToBean(GsonUtils.beanToString(result.getData()), PopupAd.class);
                        if (popupAd == null) {
                            popupAd = new PopupAd();
                        }
                    }
                } else {
                    loadPopupAd();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {

            }
        });
    }

    /**
     * Sets up the list as a single-column vertical staggered grid backed by an adapter over list,
     * and wires scroll paging and the row-tap popup. It is called only from onCreate, for every
     * mode except "1".
     */
    public void setStaggeredGridLayoutManager() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        appListAdapter = new AppListAdapter(list, recyclerView.getContext());
        recyclerView.setAdapter(appListAdapter);
        // 为RecyclerView添加滚动监听器，滚到底部时加载下一页
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs on every scroll state change. When the list can no longer scroll down, it
                // requests the next page for category or search mode, and canLoad inside those
                // methods drops repeats while a request is pending. Once hasMorePages is false,
                // any scroll state change shows the toast.
                if (hasMorePages) {
                    //  1:向下滚动
                    if (!recyclerView.canScrollVertically(1)) {
                        if ("3".equals(type)) {
                            loadAppByClassifyID();
                        } else if ("0".equals(type)) {
                            loadAppBySearch();
                        }
                    }
                } else {
                    Tools.showMyToast(AppListActivity.this, "已经加载全部", 2000);
                }
            }
        });

        appListAdapter.setRecyclerItemClickListener(new AppListAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(final int position) {
                // Positions equal to NO_POSITION (-1) are dropped before indexing list. The tapped
                // app's URL becomes the popup's download target.
                if (position != RecyclerView.NO_POSITION) setPopupAd(list.get(position).getUrl());
            }
        });
    }

    /*弹窗*/
    public void setPopupAd(String url) {
        /*背景变暗*/
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        View popupView = getLayoutInflater().inflate(R.layout.popup_view, null);

        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The alpha byte 0x00 makes this background drawable fully transparent.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00FF0000));
        View rootview = getLayoutInflater().inflate(R.layout.activity_applist, null);
        popupWindow.showAsDropDown(rootview);
        //点击关闭按钮关闭窗口
        ImageButton closeButton = popupView.findViewById(R.id.popup_close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                popupWindow.dismiss();
            }
        });
        //点击广告跳转
        ImageButton popupAdButton = popupView.findViewById(R.id.popup_ad);
        // Loads the image URL of whatever popupAd holds now, so if the ad reply has not arrived
        // yet, the empty default is used.
        GlideApp.with(popupAdButton).load(popupAd.getAdFigureUrl()).popupAd_defaultImg().into(popupAdButton);
        popupAdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                //关闭页面
                popupWindow.dismiss();
                // The popup closes first and then the click is reported; the ad page opens only
                // after the report succeeds.
                popupAdDetailSave();
            }
        });
        //点击下载跳转
        Button downloadButton = popupView.findViewById(R.id.to_download_btn);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                //关闭页面
                popupWindow.dismiss();
                /*应用跳转到安装商店*/
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // url is the tapped app's link from list, handed to whichever app handles
                // ACTION_VIEW for it.
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
    }


    //    弹出窗口点击后跳转广告上传
    public void popupAdDetailSave() {
        Map<String, Object> map = new HashMap<>();
        map.put("popupAdId", popupAd.getId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJsonString(map));
        httpbinService.popupAdDetailSave(body).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                // Posts the shown ad's id. Only a 2xx reply with code "0" opens the ad URL; any
                // other outcome just leaves the popup closed.
                if (response.isSuccessful() && "0".equals(response.body().getCode())) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(popupAd.getAdUrl()));
                    startActivity(intent);
                    // After the ad URL is handed off, the whole process is killed, so the app ends
                    // instead of returning to this list.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
            }
        });
    }

    /*加载top*/
    public void loadAppTop(int top) {
        // Posts size and the current pageNo. Unlike the category and search loads, it neither
        // checks canLoad nor stores its call in appListCall.
        Map<String, Object> map = new HashMap<>();
        map.put("size", top);
        map.put("pageNo", pageNo);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJsonString(map));
        httpbinService.loadAppTop(body).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (response.isSuccessful()) {
                    Result result = response.body();
                    dataDeal(result);
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {

            }
        });
    }

    /*加载applist*/
    public void loadAppByClassifyID() {
        // Drops the request while another one is pending. The flag is cleared before enqueue, so
        // repeated bottom-of-list scrolls in the meantime do nothing.
        if (canLoad) {
            canLoad = false;
            Map<String, Object> map = new HashMap<>();
            map.put("classify_id", classify_id);
            map.put("search", search);
            // Each page holds 15 rows and is sent with the category, the search text and pageNo.
            map.put("size", "15");
            map.put("pageNo", pageNo);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJsonString(map));
            appListCall = httpbinService.loadAppByClassifyID(body);
            appListCall.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    // Any response re-enables loading, including a non-2xx one that never reaches
                    // dataDeal.
                    canLoad = true;
                    if (response.isSuccessful()) {
                        Result result = response.body();
                        dataDeal(result);
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    // A call that a new search cancelled leaves the guard to the new one
                    if (!call.isCanceled()) canLoad = true;
                }
            });
        }
    }

    /*加载search*/
    public void loadAppBySearch() {
        // Uses the same guard and paging as the category load, but the body carries only the
        // search text, with no classify_id.
        if (canLoad) {
            canLoad = false;
            Map<String, Object> map = new HashMap<>();
            map.put("search", search);
            map.put("size", "15");
            map.put("pageNo", pageNo);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJsonString(map));
            appListCall = httpbinService.loadAppBySearch(body);
            appListCall.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    canLoad = true;
                    if (response.isSuccessful()) {
                        Result result = response.body();
                        dataDeal(result);
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    // A call that a new search cancelled leaves the guard to the new one
                    if (!call.isCanceled()) canLoad = true;
                }
            });
        }
    }

    /**
     * Handles page replies for all three load methods and acts only when the code is "0". If pages
     * equals current (for example 3 and 3), hasMorePages becomes false and pageNo stays the same.
     * Otherwise, for example page 1 of 3, pageNo becomes 2. The records are parsed into App
     * objects, appended to list, and the adapter is told to redraw.
     */
    void dataDeal(Result result) {
        if ("0".equals(result.getCode())) {
            PageData pageData = GsonUtils.stringToBean(GsonUtils.toJsonString(result.getData()), PageData.class);
            if (pageData.getPages() == pageData.getCurrent()) {
                hasMorePages = false;
            } else {
                pageNo = pageData.getCurrent() + 1;
            }
            list.addAll(GsonUtils.stringToList(GsonUtils.toJsonString(pageData.getRecords()), App.class));
            canLoad = true;
            appListAdapter.setList(list);
            appListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs from both the search button and the keyboard's search action, and hides the keyboard in
     * every mode. Category mode always reloads from page 1 with the new text; search mode reloads
     * only when the text is non-empty; other modes load nothing.
     */
    public void appLoadAppBySearch(View view) {
        // Removes all whitespace, not just at the ends: " my app " becomes "myapp".
        search = editText.getText().toString().replaceAll("\\s*", "");

        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // getCurrentFocus() is null when no view has focus; the catch absorbs the resulting
            // NullPointerException so the search still runs.
            try {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {

            }
        }
        //除去焦点
        editText.clearFocus();
        if ("3".equals(type)) {
            // Resets paging before reloading: the list is emptied and redrawn empty at once, and
            // pageNo and hasMorePages return to their start values.
            list.clear();
            appListAdapter.notifyDataSetChanged();
            pageNo = 1;
            hasMorePages = true;
            // Cancels the page call started by an earlier load; its onFailure then sees isCanceled
            // and leaves canLoad alone. canLoad is then forced to true so the cancelled call
            // cannot block the new request.
            appListCall.cancel();
            canLoad = true;
            loadAppByClassifyID();
        } else if ("0".equals(type) && (!"".equals(search))) {
            list.clear();
            appListAdapter.notifyDataSetChanged();
            pageNo = 1;
            hasMorePages = true;
            // Same reset as in category mode, applied before a new free-text search.
            appListCall.cancel();
            canLoad = true;
            loadAppBySearch();
        }
    }
}
