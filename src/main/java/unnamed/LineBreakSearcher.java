/*
 * Searches text for line breaks one '\n' at a time: indexOfNewline finds the next one and
 * nextIndex resumes right after it.
 */
package unnamed;

public final class LineBreakSearcher extends SeparatorSearcher {
   public final TaggedDelegate owner;

   public LineBreakSearcher(TaggedDelegate owner, SplitConfig v, CharSequence charSequence) {
      super(v, charSequence);
      this.owner = owner;
   }

   @Override
   public final int nextIndex(int index) {
      // Resumes one character after a match because the separator is a single '\n'.
      return index + 1;
   }

   @Override
   public final int indexOfNewline(int supplied) {
      Object tag = this.owner.tag;
      CharSequence text = this.input;
      int stringLength = text.length();
      // The start index must lie within 0 to the text length; for "ab\ncd" from 0 the result is 2,
      // and -1 when no '\n' remains.
      IndexChecks.checkPositionIndex(supplied, stringLength);

      for(int index = supplied; index < stringLength; ++index) {
         if (text.charAt(index) == '\n') {
            return index;
         }
      }

      return -1;
   }
}
