/*
 * Holds what an image loader is built from: the context, default options, lazily created main
 * coroutine context, memory cache and disk cache, and the component registry. equals compares the
 * context and defaults by value but the lazy holders and the registry by identity. As a result,
 * options built from separate holders are never equal, even if those holders would produce equal
 * values.
 */
package unnamed;

import android.content.Context;

public final class ImageLoaderOptions {

    public final Context context;
    public final jx1 defaults;
    public final LazyHolder mainCoroutineContextLazy;
    public final LazyHolder memoryCacheLazy;
    public final LazyHolder diskCacheLazy;
    public final je0 componentRegistry;

    public ImageLoaderOptions(Context context, jx1 defaults, LazyHolder mainCoroutineContextLazy, LazyHolder memoryCacheLazy, LazyHolder diskCacheLazy, je0 componentRegistry) {
        this.context = context;
        this.defaults = defaults;
        this.mainCoroutineContextLazy = mainCoroutineContextLazy;
        this.memoryCacheLazy = memoryCacheLazy;
        this.diskCacheLazy = diskCacheLazy;
        this.componentRegistry = componentRegistry;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ImageLoaderOptions)) return false;
        ImageLoaderOptions that = (ImageLoaderOptions) other;
        if (!CheckUtils.areEqual(this.context, that.context)) return false;
        if (!this.defaults.equals(that.defaults)) return false;
        // Identity comparison: two different holder instances never match.
        if (this.mainCoroutineContextLazy != that.mainCoroutineContextLazy) return false;
        if (this.memoryCacheLazy != that.memoryCacheLazy) return false;
        if (this.diskCacheLazy != that.diskCacheLazy) return false;
        if (this.componentRegistry != that.componentRegistry) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // The fixed ErrorReporter.DEFAULT term is the same for every instance, so it keeps
        // hashCode consistent with an equals that ignores it. The final multiply by 31 stands for
        // the logger slot.
        int result = this.context.hashCode();
        result = result * 31 + this.defaults.hashCode();
        result = result * 31 + this.mainCoroutineContextLazy.hashCode();
        result = result * 31 + this.memoryCacheLazy.hashCode();
        result = result * 31 + this.diskCacheLazy.hashCode();
        result = result * 31 + ErrorReporter.DEFAULT.hashCode(); // eventListenerFactory
        result = result * 31 + this.componentRegistry.hashCode();
        // logger is null and adds nothing
        return result * 31;
    }

    @Override
    public final String toString() {
        // The listener factory and logger are printed as fixed values, since no instance holds its
        // own.
        return "Options(application=" + this.context + ", defaults=" + this.defaults
                + ", mainCoroutineContextLazy=" + this.mainCoroutineContextLazy
                + ", memoryCacheLazy=" + this.memoryCacheLazy
                + ", diskCacheLazy=" + this.diskCacheLazy
                + ", eventListenerFactory=" + ErrorReporter.DEFAULT
                + ", componentRegistry=" + this.componentRegistry
                + ", logger=null)";
    }
}
