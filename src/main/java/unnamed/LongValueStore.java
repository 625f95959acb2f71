/*
 * Wraps a StoreDatabase: queryLong runs a keyed QueryBlock and returns its result as Long, and
 * updateWith runs an UpdateBlock, each through DelayUtils.perform.
 */
package unnamed;

public final class LongValueStore {
   public final StoreDatabase source;
   public final EntityAdapter cache;

   public LongValueStore(StoreDatabase source) {
      this.source = source;
      this.cache = new EntityAdapter(1);
   }

   public final Long queryLong(String key) {
      return (Long)DelayUtils.perform(this.source, true, false, new QueryBlock(8, key));
   }

   public final void updateWith(StoreEntry content) {
      DelayUtils.perform(this.source, false, true, new UpdateBlock(this, 9, content));
   }
}
