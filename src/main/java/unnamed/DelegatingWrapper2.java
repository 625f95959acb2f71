/*
 * Forwards every ImageSource call unchanged to the delegate given at construction, so a subclass
 * overrides only the behaviour it changes. Only getCount, getName, getRoot, getImplementation,
 * lookup, isReady and getDefault can be overridden. The rest are final and always reach the
 * delegate directly, including the listener registrations and setLoadArgs.
 */
package unnamed;

import android.graphics.Rect;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

public abstract class DelegatingWrapper2 implements ImageSource {
  /**
   * Set once in the constructor and never replaced. No null check is made, so a null delegate
   * fails on the first forwarded call.
   */
  public final ImageSource delegate;

  public DelegatingWrapper2(ImageSource imageSource) {
    this.delegate = imageSource;
  }

  @Override
  public final ObservableValue getMetadata() {
    return this.delegate.getMetadata();
  }

  @Override
  public int getCount() {
    return this.delegate.getCount();
  }

  @Override
  public final int getFlags() {
    return this.delegate.getFlags();
  }

  @Override
  public String getName() {
    return this.delegate.getName();
  }

  @Override
  public final String getId() {
    return this.delegate.getId();
  }

  @Override
  public ObservableValue getRoot() {
    return this.delegate.getRoot();
  }

  @Override
  public ImageSource getImplementation() {
    return this.delegate.getImplementation();
  }

  @Override
  public int lookup(int i) {
    return this.delegate.lookup(i);
  }

  @Override
  public final Object getValue() {
    return this.delegate.getValue();
  }

  @Override
  public boolean isReady() {
    return this.delegate.isReady();
  }

  /**
   * The executor and callback are registered on the delegate itself, not on this wrapper.
   */
  @Override
  public final void addListener(Executor executor, SourceCallback callback) {
    this.delegate.addListener(executor, callback);
  }

  @Override
  public final PixelBuffer getPixels() {
    return this.delegate.getPixels();
  }

  @Override
  public final List getItems(int i) {
    return this.delegate.getItems(i);
  }

  @Override
  public final Rect getBounds() {
    return this.delegate.getBounds();
  }

  @Override
  public ObservableValue getDefault() {
    return this.delegate.getDefault();
  }

  @Override
  public final void setLoadArgs(LoadArgs loadArgs) {
    this.delegate.setLoadArgs(loadArgs);
  }

  @Override
  public final Set getKeys() {
    return this.delegate.getKeys();
  }

  @Override
  public final Set getSet() {
    return this.delegate.getSet();
  }

  @Override
  public final void setListener(SourceListener listener) {
    this.delegate.setListener(listener);
  }
}
