/*
 * Holds a geographic point parsed as a GEO result and renders it as readable text.
 */
package unnamed;

public final class GeoLocation extends com.google.zxing.client.result.ParsedResult {
   public final double latitude;
   public final double longitude;
   public final double altitude;
   public final String label;

   public GeoLocation(double latitude, double longitude, double altitude, String label) {
      super(com.google.zxing.client.result.ParsedResultType.GEO);
      this.latitude = latitude;
      this.longitude = longitude;
      this.altitude = altitude;
      this.label = label;
   }

   @Override
   public final String getDisplayResult() {
      StringBuilder builder = new StringBuilder(20);
      builder.append(this.latitude);
      builder.append(", ");
      builder.append(this.longitude);
      double altitude = this.altitude;
      // Altitude is shown only when positive, so zero or negative values are left out. For
      // example, 40.7, -74.0, altitude 10 and label "home" give "40.7, -74.0, 10.0m (home)".
      if (altitude > 0.0) {
         builder.append(", ");
         builder.append(altitude);
         builder.append('m');
      }

      String label = this.label;
      // A null label adds nothing, while an empty label still adds " ()".
      if (label != null) {
         builder.append(" (");
         builder.append(label);
         builder.append(')');
      }

      String result = builder.toString();
      return result;
   }
}
