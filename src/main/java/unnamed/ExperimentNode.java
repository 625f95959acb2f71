package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ExperimentNode {
   public final String name;
   public final ExistingWorkPolicy2 policy;
   public final List tags;
   public List children;

   public ExperimentNode(WorkChain chain) {
      this.name = chain.name;
      this.policy = chain.policy;
      this.tags = chain.tags;
      List chainChildren = chain.children;
      this.children = null;
      if (chainChildren != null) {
         this.children = new ArrayList(chainChildren.size());
         Iterator iterator = chainChildren.iterator();

         while(iterator.hasNext()) {
            WorkChain child = (WorkChain)iterator.next();
            this.children.add(new ExperimentNode(child));
         }
      }

   }

   public ExperimentNode(String name, ExistingWorkPolicy2 policy, ArrayList tags, ArrayList children) {
      this.name = name;
      this.policy = policy;
      this.tags = tags;
      this.children = children;
   }

   public static ArrayList convert(WorkScheduler scheduler, List nodes) {
      if (nodes == null) {
         return null;
      } else {
         ArrayList result = new ArrayList(nodes.size());
         Iterator iterator = nodes.iterator();

         while(iterator.hasNext()) {
            ExperimentNode node = (ExperimentNode)iterator.next();
            result.add(new WorkChain(scheduler, node.name, node.policy, node.tags, convert(scheduler, node.children)));
         }

         return result;
      }
   }
}
