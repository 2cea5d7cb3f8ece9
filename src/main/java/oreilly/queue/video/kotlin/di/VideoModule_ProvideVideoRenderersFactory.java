/*
 * Supplies the renderers factory for video playback by passing a Context to the module's
 * provideVideoRenderers, either through get(), which reads the Context provider, or through the
 * static helper.
 */
package oreilly.queue.video.kotlin.di;

import android.content.Context;

import androidx.media3.exoplayer.DefaultRenderersFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The singleton scope recorded here lets the component keep one instance; this factory caches
 * nothing, and each get() call builds anew.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast",
        "deprecation"
})
public final class VideoModule_ProvideVideoRenderersFactory implements Factory<DefaultRenderersFactory> {
    private final VideoModule module;

    private final Provider<Context> contextProvider;

    public VideoModule_ProvideVideoRenderersFactory(VideoModule module,
                                                    Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public DefaultRenderersFactory get() {
        // The Context is read from its provider on every call, so each get() asks the module for a
        // fresh renderers factory.
        return provideVideoRenderers(module, contextProvider.get());
    }

    public static VideoModule_ProvideVideoRenderersFactory create(VideoModule module,
                                                                  Provider<Context> contextProvider) {
        return new VideoModule_ProvideVideoRenderersFactory(module, contextProvider);
    }

    public static DefaultRenderersFactory provideVideoRenderers(VideoModule instance,
                                                                Context context) {
        // A null return from the module is rejected here with a NullPointerException instead of
        // reaching an injection site.
        return Preconditions.checkNotNullFromProvides(instance.provideVideoRenderers(context));
    }
}
