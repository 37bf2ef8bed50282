/*
 * Wraps Glide.with for a Context or a View and casts the result to GlideRequests; the cast holds
 * because the generated module's factory builds every request manager as that type.
 */
package com.example.shareapp.glide;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * 相当于 {@link Glide}，返回的请求管理器为 {@link GlideRequests}
 */
public final class GlideApp {

    private GlideApp() {}

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull View view) {
        return (GlideRequests) Glide.with(view);
    }
}
