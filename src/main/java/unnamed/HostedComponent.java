/*
 * Base for components sharing one ComponentHost: it registers against the host's lifecycle and
 * reads the host's three records on demand.
 */
package unnamed;

public abstract class HostedComponent extends AdCallback {
   public final ComponentHost host;

   public HostedComponent(ComponentHost host) {
      super(host.lifecycle);
      this.host = host;
   }

   public final GRecord getGRecord() {
      GRecord record = this.host.gRecord;
      // Each getter reads the host's field afresh and passes it through checkPresent before
      // returning it.
      ComponentHost.checkPresent(record);
      return record;
   }

   public final CRecord getCRecord() {
      CRecord record = this.host.cRecord;
      ComponentHost.checkPresent(record);
      return record;
   }

   public final ARecord getARecord() {
      ARecord record = this.host.aRecord;
      ComponentHost.checkPresent(record);
      return record;
   }
}
