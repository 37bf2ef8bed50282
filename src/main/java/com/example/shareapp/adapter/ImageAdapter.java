/*
 * Supplies banner pages for a list of TopAd items. onCreateHolder builds a full-size,
 * center-cropped ImageView in code for each page. onBindView loads the item's ad figure URL into
 * that view with the top_defaultImg style, which adds a placeholder and rounded corners.
 */
package com.example.shareapp.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.shareapp.bean.TopAd;
import com.example.shareapp.glide.GlideApp;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<TopAd, ImageAdapter.BannerViewHolder> {
     private Context context;

    //构造方法，传入广告数组
    public ImageAdapter(List<TopAd> datas, Context context) {
        super(datas);
        this.context = context;
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the banner's own, so onBindView loads through
        // the context the views belong to.
        context = parent.getContext();
        ImageView imageView = new ImageView(parent.getContext());

        // MATCH_PARENT on both sides makes each page fill the banner, and CENTER_CROP fills it
        // without distortion by trimming the edges that do not fit.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, TopAd data, int position, int size) {
        GlideApp.with(context)
                .load(data.getAdFigureUrl())
                .top_defaultImg()
                .into(holder.imageView);
    }


    public class BannerViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;

        public BannerViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }

}
