/*
 * Task that, when run, passes a fixed enabled-or-disabled flag to the owner's data collection
 * controller.
 */
package unnamed;

public final class DataCollectionToggleTask extends TaskBase {
   public final boolean dataCollectionEnabled;
   public final TaskOwner owner;

   public DataCollectionToggleTask(TaskOwner owner, boolean dataCollectionEnabled) {
      super(owner, true);
      this.dataCollectionEnabled = dataCollectionEnabled;
      this.owner = owner;
   }

   @Override
   public final void runTask() {
      // The controller is read from the owner when the task runs, not when the task is built.
      DataCollectionController controller = this.owner.controller;
      Checks.ensureNotNull(controller);
      controller.setDataCollectionEnabled(this.dataCollectionEnabled);
   }
}
