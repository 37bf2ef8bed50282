/*
 * Binds a list of App records to RecyclerView rows. onCreateViewHolder inflates the row layout,
 * and its ViewHolder looks up the icon and three text views once. onBindViewHolder then fills
 * those views from the record at the given position and starts an icon load through GlideApp with
 * the app_defaultImg style. Row taps go from each holder's click listener to the one
 * OnRecyclerItemClickListener registered through setRecyclerItemClickListener, carrying the
 * adapter position.
 */
package com.example.shareapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.shareapp.R;
import com.example.shareapp.bean.App;
import com.example.shareapp.glide.GlideApp;

import java.util.List;

/**
 * Shows one row per App with its icon, title, text and update time. The list passed in
 * is stored and read directly, not copied.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> {

    private List<App> list;

    /**
     * Used only as the inflation context when rows are created.
     */
    private Context context;

    public AppListAdapter(List<App> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public List<App> getList() {
        return list;
    }

    /**
     * Only swaps the reference; the RecyclerView shows the new rows after the caller sends a
     * notify call such as notifyDataSetChanged.
     */
    public void setList(List<App> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null root, the layout_* attributes on the row's root view are not applied, so the
        // RecyclerView gives the row its own default layout params.
        View view = View.inflate(context, R.layout.app_recyclerview_item, null);
        return new AppListAdapter.ViewHolder(view);
    }



    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Position runs from 0 to getItemCount() - 1, and each field reads the record at that
        // index again.
        holder.textView_title.setText(list.get(position).getAppName());
        holder.textView_context.setText(list.get(position).getContext());
        // A null update time is appended as the text "null".
        holder.textView_time.setText("更新时间：" + list.get(position).getUpdateTime());
        // 加载图片
        GlideApp.with(holder.imageView)
                .load(list.get(position).getIcoUrl())
                .app_defaultImg()
                .into(holder.imageView);

    }

    @Override
    public int getItemCount() {
        // The list must be non-null; its size is the row count, so 5 apps give positions 0 to 4.
        return list.size();
    }

    /**
     * Null until setRecyclerItemClickListener is called; taps before that reach no one.
     */
    private OnRecyclerItemClickListener onItemClickListener;

    /**
     * Inner, not static, so each click reads the adapter's current listener; a listener set after
     * rows exist still receives their taps.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textView_title;
        private TextView textView_context;
        private TextView textView_time;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.app_list_rv_it_iv);
            textView_title = itemView.findViewById(R.id.app_list_rv_it_tv_t);
            textView_context = itemView.findViewById(R.id.app_list_rv_it_tv_c);
            textView_time = itemView.findViewById(R.id.app_list_rv_it_tv_time);

            //条目点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a row is
                    // being removed or is not yet laid out, and that value is passed on unchanged.
                    if (onItemClickListener != null)
                        onItemClickListener.onRecyclerItemClick(getAdapterPosition());
                }
            });
        }
    }




    public interface OnRecyclerItemClickListener {
        void onRecyclerItemClick(int position);
    }

    public void setRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        this.onItemClickListener = listener;
    }

}
