/*
 * Hands Glide's setup to a single AppModule: options, component registration and the
 * manifest-parsing choice are forwarded unchanged, and no module class is excluded. The factory
 * builds every request manager as GlideRequests, which is why GlideApp.with can cast what
 * Glide.with returns.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.example.shareapp.glide.AppModule;
import com.example.shareapp.glide.GlideRequests;

import java.util.Collections;
import java.util.Set;

/**
 * Found by Glide by name: applies {@link AppModule} and makes every request manager a
 * {@link GlideRequests}.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    private final AppModule appGlideModule = new AppModule();

    /**
     * The Context is accepted but not used; AppModule is already built when the field is
     * initialized.
     */
    public GeneratedAppGlideModuleImpl(Context context) {}

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // The constructor reference serves as the factory, so each request manager Glide creates
        // is a GlideRequests.
        return GlideRequests::new;
    }
}
