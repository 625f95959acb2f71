package unnamed;

public final class AnimationState {
    public float fraction;
}
