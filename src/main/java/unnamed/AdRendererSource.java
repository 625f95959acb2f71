/*
 * Declares how ad renderers are created from a context, either alone or tied to a view and
 * activity, along with access to configuration, input-event forwarding and format identity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.InputEvent;
import android.view.View;

public interface AdRendererSource {
    RenderResult createRenderer(Context context);

    RenderResult createRendererForView(Context context, String adFormatId, View view, Activity activity);

    AdConfig getAdConfig();

    void handleInputEvent(InputEvent inputEvent);

    String getFormatName();

    RenderResult createRendererForActivity(Context context, String adFormatId, View view, Activity activity);

    int getFormatType();
}
