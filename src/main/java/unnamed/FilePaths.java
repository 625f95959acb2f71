/*
 * Plain holder for a DynamicStateHolder and five File fields, all null until assigned.
 */
package unnamed;

import java.io.File;

public final class FilePaths {

   public DynamicStateHolder stateHolder;
   public File firstFile;
   public File secondFile;
   public File thirdFile;
   public File fourthFile;
   public File fifthFile;
}
