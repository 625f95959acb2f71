package unnamed;

import android.hardware.camera2.params.OutputConfiguration;
import android.os.Build;
import android.view.Surface;

/**
 * A class that represents configuration for an output [Surface].
 */
public final class SurfaceOutputConfig {

  public final OutputConfigBase delegate;

  /**
   * Create a new {@link SurfaceOutputConfig}
   *
   * @param surfaceGroupId A group ID for this output
   * @param surface a [Surface] object
   */
  public SurfaceOutputConfig(int surfaceGroupId, Surface surface) {
    if (Build.VERSION.SDK_INT >= 33) {
      delegate = new OutputConfigApi33(new OutputConfiguration(surfaceGroupId, surface));
    } else if (Build.VERSION.SDK_INT >= 28) {
      delegate = new OutputConfigApi28(new OutputConfigHolderApi28(new OutputConfiguration(surfaceGroupId, surface)));
    } else if (Build.VERSION.SDK_INT >= 26) {
      delegate = new OutputConfigApi26(new OutputConfigHolderApi26(new OutputConfiguration(surfaceGroupId, surface)));
    } else {
      delegate = new OutputConfigBase(new OutputConfigHolder(new OutputConfiguration(surfaceGroupId, surface)));
    }
  }

  public SurfaceOutputConfig(OutputConfigBase delegate) {
    super();
    this.delegate = delegate;
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof SurfaceOutputConfig)) return false;
    return delegate.equals(((SurfaceOutputConfig) other).delegate);
  }

  @Override
  public int hashCode() {
    return delegate.hashCode();
  }
}
