/*
 * Builds a request through GlideApp without loading anything, then checks that the app_defaultImg
 * style sets the app placeholder and a CircleCrop for bitmaps.
 */
package com.example.shareapp.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.example.shareapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlideAppTest {

    @Test
    public void stylesApplyTheirPlaceholderAndTransformation() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The GlideRequests cast inside GlideApp.with holds only because the generated module's
        // factory builds that type; no into() call follows, so nothing is fetched.
        GlideRequest<Drawable> request = GlideApp.with(activity).load("http://img.shareapp.example/app/1.png").app_defaultImg();

        assertEquals(R.drawable.app, request.getPlaceholderId());
        // Transformations are kept per resource class, and the circle crop is stored under Bitmap.
        assertTrue(request.getTransformations().get(Bitmap.class) instanceof CircleCrop);
    }
}
