/*
 * Drives a view's X translation from an OffsetProvider. transform() asks owner for the offset of
 * the stored position and applies it, then attaches a new TransitionCallback, passing true.
 */
package unnamed;

public final class TranslationXTransition extends ViewTransformer {

    public final OffsetProvider owner;
    public final int position;

    public TranslationXTransition(OffsetProvider owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void transform(TransformableView transitionValues) {
        transitionValues.setTranslationX(owner.offsetFor(position));
        transitionValues.attachCallback(new TransitionCallback(), true);
    }
}
