/*
 * Sets on/off feature flags on a ProfileOptions message under construction. Each setter first
 * calls ensureMutable and then writes one boolean through a static ProfileOptions setter on the
 * builder's current message, so callers can set the flags in any order.
 */
package unnamed;

public final class SettingsBuilder2 extends BaseBuilder {
   public final void setEnableTunnel(boolean enabled) {
      // The cast means this builder must hold a ProfileOptions message, and every setter below
      // does the same.
      this.ensureMutable();
      ProfileOptions.setEnableTunnel((ProfileOptions)this.builder, enabled);
   }

   public final void setEnableSniffing(boolean enabled) {
      this.ensureMutable();
      ProfileOptions.setEnableSniffing((ProfileOptions)this.builder, enabled);
   }

   public final void setEnableRouting(boolean enabled) {
      this.ensureMutable();
      ProfileOptions.setEnableRouting((ProfileOptions)this.builder, enabled);
   }

   public final void setEnableMux(boolean enabled) {
      this.ensureMutable();
      ProfileOptions.setEnableMux((ProfileOptions)this.builder, enabled);
   }

   public final void setEnableFragment(boolean enabled) {
      this.ensureMutable();
      ProfileOptions.setEnableFragment((ProfileOptions)this.builder, enabled);
   }

   public final void setEnableIpv6(boolean enabled) {
      this.ensureMutable();
      ProfileOptions.setEnableIpv6((ProfileOptions)this.builder, enabled);
   }

   public final void setEnableBypass(boolean enabled) {
      this.ensureMutable();
      ProfileOptions.setEnableBypass((ProfileOptions)this.builder, enabled);
   }

   /**
    * Starts from the given default message instance.
    */
   public SettingsBuilder2(GeneratedMessageBase defaultInstance) {
      super(defaultInstance);
   }
}
