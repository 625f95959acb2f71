/*
 * Describes a configuration host whose optional hooks default to doing nothing, with getConfig
 * routed to the implementer's state().
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public interface ConfigHost extends ConfigProvider3, HostCallback {
   ExecutorDispatcher executor();

   ConfigListener listener();

   default void applyOptions(CameraConfigOptions config) {
   }

   default CameraConfigOptions defaultOptions() {
      return DefaultCameraConfig.INSTANCE;
   }

   default void setActive(boolean isActive) {
   }

   default boolean isEmpty() {
      return getConfig().size() == 0;
   }

   default void reset() {
   }

   default boolean isEnabled() {
      return true;
   }

   default void setEnabled(boolean enabled) {
   }

   /**
    * Overrides the inherited getConfig so a host needs only state(); isEmpty goes through this
    * chain and checks the state's size on each call.
    */
   @Override
   default ConfigState getConfig() {
      return state();
   }

   void setItems(ArrayList items);

   ConfigView view();

   ConfigState state();

   void addAll(Collection data);
}
