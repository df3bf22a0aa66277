package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.mm.michat.common.base.MichatGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Registers the app's @GlideModule, MichatGlideModule, with Glide: Glide looks this class up by
 * name. It is what Glide's annotation processor writes, which the build doesn't run.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final MichatGlideModule appGlideModule = new MichatGlideModule();

    public GeneratedAppGlideModuleImpl(Context context) {
    }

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
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }
}
