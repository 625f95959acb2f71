/*
 * Copies a WorkManager continuation chain into a tree of plain nodes and rebuilds it later. The
 * constructor walks the chain recursively, and convert turns a list of nodes back into
 * continuations bound to a given WorkManagerImpl.
 */
package unnamed;

import androidx.work.ExistingWorkPolicy;
import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkManagerImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ExperimentNode {
   public final String name;
   public final ExistingWorkPolicy policy;
   public final List tags;
   public List children;

   public ExperimentNode(WorkContinuationImpl chain) {
      this.name = chain.getName();
      this.policy = chain.getExistingWorkPolicy();
      // Despite its name, this holds the list returned by getWork.
      this.tags = chain.getWork();
      // The chain's parents become this node's children, so the tree points from a continuation
      // back to its predecessors.
      List chainChildren = chain.getParents();
      this.children = null;
      // With no parents, children stays null rather than an empty list, and convert maps that null
      // back to null.
      if (chainChildren != null) {
         this.children = new ArrayList(chainChildren.size());
         Iterator iterator = chainChildren.iterator();

         while(iterator.hasNext()) {
            WorkContinuationImpl child = (WorkContinuationImpl)iterator.next();
            this.children.add(new ExperimentNode(child));
         }
      }

   }

   public ExperimentNode(String name, ExistingWorkPolicy policy, ArrayList tags, ArrayList children) {
      this.name = name;
      this.policy = policy;
      this.tags = tags;
      this.children = children;
   }

   /**
    * Returns null for null input. For each node, its children are converted first, as the argument
    * of the outer constructor, so a tree is rebuilt from the deepest predecessors upward.
    */
   public static ArrayList convert(WorkManagerImpl scheduler, List nodes) {
      if (nodes == null) {
         return null;
      } else {
         ArrayList result = new ArrayList(nodes.size());
         Iterator iterator = nodes.iterator();

         while(iterator.hasNext()) {
            ExperimentNode node = (ExperimentNode)iterator.next();
            result.add(new WorkContinuationImpl(scheduler, node.name, node.policy, node.tags, convert(scheduler, node.children)));
         }

         return result;
      }
   }
}
