/*
 * Encodes a BatchedLogRequest by writing its list of log requests as a single field named
 * logRequest.
 */
package unnamed;

import com.google.android.datatransport.cct.internal.BatchedLogRequest;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

public final class LogRequestEncoder implements ObjectEncoder {
   /**
    * One shared encoder, since encode keeps no state between calls.
    */
   public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();
   public static final FieldDescriptor LOG_REQUEST_DESCRIPTOR = FieldDescriptor.of("logRequest");

   /**
    * Both arguments are cast, so passing anything other than a BatchedLogRequest and an
    * ObjectEncoderContext throws ClassCastException.
    */
   public final void encode(Object value, Object context) throws IOException {
      BatchedLogRequest request = (BatchedLogRequest)value;
      ObjectEncoderContext output = (ObjectEncoderContext)context;
      output.add(LOG_REQUEST_DESCRIPTOR, request.getLogRequests());
   }
}
