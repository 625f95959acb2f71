package unnamed;

/**
 * Single-method callback interface that receives a Result object.
 */
public interface ResultCallback4 {
  void onResult(Result result);
}
