/*
 * Keeps a TextureViewHolder in step with its TextureView's SurfaceTexture lifecycle. When a
 * texture appears it is stored, and then the presenter is told the surface changed if a surface
 * future already exists; otherwise the holder opens a surface. On destruction the texture is
 * cleared, and on each frame update a pending completer, if any, is completed.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class TextureSurfaceListener implements TextureView.SurfaceTextureListener {

   public final TextureViewHolder owner;

   public TextureSurfaceListener(TextureViewHolder holder) {
      this.owner = holder;
   }

   @Override
   public final void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
      CameraLog.log("TextureViewImpl");
      this.owner.surfaceTexture = texture;
      if (this.owner.surfaceFuture != null) {
         Objects.toString(this.owner.presenter);
         CameraLog.log("TextureViewImpl");
         this.owner.presenter.localPresenterField.onSurfaceChanged();
      } else {
         this.owner.openSurface();
      }
   }

   @Override
   public final boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
      // While a surface future is outstanding, returning false tells TextureView not to release
      // the texture itself; the texture is kept as pendingTexture, and a listener on the future,
      // run on the view context's executor, takes over. Returning true lets TextureView release
      // it.
      this.owner.surfaceTexture = null;
      if (this.owner.surfaceFuture != null) {
         final var future = this.owner.surfaceFuture;
         final var dispatcher = new TaggedDispatcher(this, 8, texture);
         final Executor executor = ExecutorProvider.getExecutor(this.owner.textureView.getContext());
         future.addListener(
            new BillingRetryHandler(
               future,
               0,
               dispatcher
            ),
            executor
         );
         this.owner.pendingTexture = texture;
         return false;
      } else {
         CameraLog.log("TextureViewImpl");
         return true;
      }
   }

   @Override
   public final void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
      CameraLog.log("TextureViewImpl");
   }

   @Override
   public final void onSurfaceTextureUpdated(SurfaceTexture texture) {
      // getAndSet(null) takes the completer atomically, so it is completed with null at most once,
      // on the first update after it was set.
      FutureCompleter completer = (FutureCompleter)this.owner.pendingCompleter.getAndSet(null);
      if (completer != null) {
         completer.set(null);
      }
   }
}
