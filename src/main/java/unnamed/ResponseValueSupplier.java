/*
 * Derives a value from a wrapped response's headers when invoked: mode 0 builds a body through
 * ResponseBodies.fromHeaders, and any other mode parses the Content-Type header into an OkHttp
 * MediaType.
 */
package unnamed;

import okhttp3.MediaType;

public final class ResponseValueSupplier implements ClockSource {
    /**
     * 0 selects the body, and any other value selects the media type.
     */
    public final int mode;
    public final ResponseWrapper response;

    public ResponseValueSupplier(ResponseWrapper response, int mode) {
        this.mode = mode;
        this.response = response;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        ResponseWrapper wrapper = this.response;
        switch(mode) {
            case 0: {
                ResponseDefaults defaults = ResponseDefaults.INSTANCE;
                return ResponseBodies.fromHeaders(wrapper.headers);
            }
            default: {
                String s = wrapper.headers.get("Content-Type");
                MediaType mediaType = null;
                // A missing header also yields null, so callers of the media-type mode must handle
                // null in both cases.
                if(s != null) {
                    MediaTypeCompanion companion = MediaType.Companion;
                    try {
                        mediaType = HttpUtils.parseMediaType(s);
                    }
                    catch(IllegalArgumentException e) {
                        // An invalid Content-Type yields null
                    }
                }
                return mediaType;
            }
        }
    }
}
