/*
 * Splits text into lines lazily, accepting "\n", "\r" or "\r\n" as separators. hasNext() finds the
 * next line's end and separator length and caches them; next() returns that slice and moves past
 * the separator.
 */
package unnamed;

import java.util.Iterator;

public final class LineIterator implements Iterator, kotlin.jvm.internal.markers.KMappedMarker {
   public final CharSequence text;
   public int position;
   public int lineEnd;
   // Length of the separator after the current line, or -1 once the last line was found.
   public int nextState;
   /**
    * 0 means the next line is not yet located, 1 means it is ready, 2 means iteration has ended.
    */
   public int state;

   public LineIterator(CharSequence text) {
      // Throws NullPointerException at once for null text.
      text.getClass();
      this.text = text;
   }

   @Override
   public final boolean hasNext() {
      int state = this.state;
      if (state == 0) {
         int nextState = this.nextState;
         if (nextState < 0) {
            this.state = 2;
            return false;
         }

         CharSequence text = this.text;
         int end = text.length();
         int index = this.position;
         byte separatorLength = 2;
         int limit = text.length();

         while(true) {
            if (index >= limit) {
               // No separator before the end, so the rest of the text is the final line; "a\n"
               // therefore yields "a" and then an empty line.
               nextState = -1;
               break;
            }

            char ch = text.charAt(index);
            if (ch == '\n' || ch == '\r') {
               int following = index + 1;
               // Only '\r' directly followed by '\n' keeps length 2: for "a\r\nb" the first line
               // is "a" and the next begins at index 3.
               if (ch != '\r' || following >= text.length() || text.charAt(following) != '\n') {
                  separatorLength = 1;
               }

               end = index;
               nextState = separatorLength;
               break;
            }

            ++index;
         }

         this.state = 1;
         this.nextState = nextState;
         this.lineEnd = end;
         return true;
      } else {
         return state == 1;
      }
   }

   @Override
   public final Object next() {
      if (this.hasNext()) {
         this.state = 0;
         int end = this.lineEnd;
         int start = this.position;
         // Skips the separator; once nextState is -1 the next hasNext() call ends iteration.
         this.position = end + this.nextState;
         return this.text.subSequence(start, end).toString();
      } else {
         Preconditions.noSuchElement();
         return null;
      }
   }

   @Override
   public final void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }
}
