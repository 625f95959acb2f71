package unnamed;

import java.io.IOException;

public final class LogRequestEncoder implements l23 {
   public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();
   public static final uc1 LOG_REQUEST_DESCRIPTOR = uc1.a("logRequest");

   public final void a(Object value, Object context) throws IOException {
      fv request = (fv)value;
      m23 output = (m23)context;
      output.a(LOG_REQUEST_DESCRIPTOR, ((zn)request).a);
   }
}
