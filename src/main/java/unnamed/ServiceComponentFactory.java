/*
 * Builds a graph of providers on top of a required Android context, and separately exposes,
 * through get, a deep-link service made from that context. build throws IllegalStateException when
 * no context is set. Otherwise it wires one context module into several providers, shares one
 * value provider across many slots, and composes the graph, module and scope context into the
 * third reference.
 */
package unnamed;

import android.content.Context;

import com.google.android.play.core.hsdp.service.HsdpDeepLinkServiceFactory;

public final class ServiceComponentFactory implements ValueProvider3 {
   public Context context;

   public CloseableRefs build() {
      Context context = this.context;
      // The context field must be assigned before build is called; the error message names the
      // Context class.
      if (context == null) {
         throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
      } else {
         CloseableRefs result = new CloseableRefs();
         result.firstRef = ProviderFactory.create(ServiceTypes.DEFAULT);
         ContextModule lockObjectModule = new ContextModule(context);
         result.lock = lockObjectModule;
         ContextProvider contextProvider = new ContextProvider(lockObjectModule);
         result.secondRef = ProviderFactory.create(new DelayedProvider(lockObjectModule, 23, contextProvider));
         ContextModule lock = result.lock;
         result.holder = new FileSource2(8, lock);
         Provider sizeProvider = ProviderFactory.create(new AutoSizeListener(21, lock));
         FileSource2 holder = result.holder;
         // This single valueRef is passed into several slots of the graph, the module and the
         // scope context, so they all share one provider.
         Provider valueRef = ProviderFactory.create(new CameraCacheHolder(holder, sizeProvider));
         result.valueRef = valueRef;
         MutableHolder holder0 = new MutableHolder();
         ContextModule module = result.lock;
         SelectionGuard objectSelection = new SelectionGuard(3, module, valueRef, holder0);
         Provider firstRef = result.firstRef;
         Provider secondRef = result.secondRef;
         ServiceGraph serviceGraph = new ServiceGraph(
            firstRef,
            secondRef,
            objectSelection,
            valueRef,
            valueRef
         );
         ServiceModule serviceModule = new ServiceModule(
            module,
            secondRef,
            valueRef,
            objectSelection,
            firstRef,
            valueRef,
            valueRef
         );
         ScopeContext scopeContext = new ScopeContext(
            firstRef, valueRef, objectSelection, valueRef, 6
         );
         // thirdRef is assembled last because it needs the graph, module and scope context built
         // from every earlier reference.
         result.thirdRef = ProviderFactory.create(new SelectionGuard(14, serviceGraph, serviceModule, scopeContext));
         return result;
      }
   }

   @Override
   public Object get() {
      // get does not use build; it passes the current context field, possibly still null, straight
      // to the factory lambda.
      return HsdpDeepLinkServiceFactory._lambda$createInternal$1(this.context);
   }
}
