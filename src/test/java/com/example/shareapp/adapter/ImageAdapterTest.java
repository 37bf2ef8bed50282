/*
 * Checks that ImageAdapter, placed inside a Banner in a bare activity, gives each page an image
 * request for its TopAd's figure URL and the top_ad drawable at bind time. Pages are created and
 * bound by hand through the adapter of the ViewPager2's inner RecyclerView, so the test needs no
 * scrolling.
 */
package com.example.shareapp.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.shareapp.R;
import com.example.shareapp.bean.TopAd;
import com.example.shareapp.utils.GsonUtils;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageAdapterTest {

    @Test
    public void bannerShowsEachTopAdFigure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<TopAd> ads = GsonUtils.stringToList("[{\"adFigureUrl\":\"http://img.shareapp.example/top/1.png\"},"
                + "{\"adFigureUrl\":\"http://img.shareapp.example/top/2.png\"}]", TopAd.class);
        Banner banner = new Banner(activity);
        activity.setContentView(banner);
        banner.setAdapter(new ImageAdapter(ads, activity), false);
        shadowOf(Looper.getMainLooper()).idle();

        // ViewPager2 keeps its pages in an inner RecyclerView at child 0.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        for (int i = 0; i < ads.size(); i++) {
            RecyclerView.ViewHolder holder = pages.getAdapter().createViewHolder(pages, 0);
            pages.getAdapter().bindViewHolder(holder, i);
            ImageView image = (ImageView) holder.itemView;
            // Glide stores a view's current request as a tag under this id, and the request's
            // toString includes its model.
            Object request = image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
            assertTrue(request.toString().contains("[model=" + ads.get(i).getAdFigureUrl() + ","));
            // The drawable is checked straight after binding, before any picture could have
            // loaded.
            assertEquals(R.drawable.top_ad, shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }
}
