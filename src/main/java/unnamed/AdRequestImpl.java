/*
 * Forwards all sixteen constructor arguments unchanged, in the same order, to the superclass
 * constructor, and adds no behaviour of its own.
 */
package unnamed;

public final class AdRequestImpl extends dramerex.vm {
   public AdRequestImpl(ValueHolder _method, dramerex.x60 maybeProvider, dramerex.sp3 fileProps, WorkScope scope, dramerex.p01 pathFilter, dramerex.ri fileVisitor, dramerex.mi3 sourcesFileFinder, ConfigBase cfg, dramerex.qw2 subconfigs, long pollInterval, int priority, dramerex.z1 iterationStack, dramerex.hv findBaseClass, dramerex.d33 symlinks, String name, dramerex.eg2 valueEscapeFunction) {
      super(_method, maybeProvider, fileProps, scope, pathFilter, fileVisitor, sourcesFileFinder, cfg, subconfigs, pollInterval, priority, iterationStack, findBaseClass, symlinks, name, valueEscapeFunction);
   }
}
