/*
 * Wraps a device, reports its time shifted back by an adjustable offset, and gives it its own
 * name.
 */
package unnamed;

import java.util.UUID;

public final class VirtualDevice extends DelegatingWrapper2 {
   public final String name;
   public int offset;

   public VirtualDevice(DeviceInfo device) {
      super(device);
      // The random UUID makes two wrappers of the same device get different names.
      this.name = "virtual-" + device.getName() + "-" + UUID.randomUUID();
   }

   // Shifts the wrapped device's value by this device's offset
   @Override
   public final int getTimeAt(int in) {
      return TimeUtils.normalize(this.delegate.getTimeAt(in) - this.offset);
   }

   @Override
   public final int getCurrentTime() {
      return this.getTimeAt(0);
   }

   @Override
   public final String getName() {
      return this.name;
   }
}
