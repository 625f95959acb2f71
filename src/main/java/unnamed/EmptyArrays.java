package unnamed;

public abstract class EmptyArrays {
   public static final int[] EMPTY = new int[0];
}
