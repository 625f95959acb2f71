/*
 * Reads a JSON array of shape entries into a list through ShapeItemParser, then links each entry
 * to the next. When peek returns 6 at the start, the composition logs that expressions are
 * unsupported and an empty list is returned. Members under the selected name are parsed; any
 * others are skipped. An object value is parsed once if its first token peeks as 7, otherwise once
 * per remaining member with the flag true, and any other value is parsed directly. Linking copies
 * each next entry's out flag into the current entry's in flag, and fills a missing out value from
 * the next entry's in value.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ShapeListParser {
   public static final KeyList NAMES = KeyList.of("");

   public static ArrayList parseShapes(JsonReader reader, SubscriptionTask2 composition, float scale, ValueMapper2 animatableTransformFactory, boolean isMergePathsSupported) {
      ArrayList shapes = new ArrayList();

      if (reader.peek() == 6) {
         composition.log("Lottie doesn't support expressions.");
         return shapes;
      } else {
         reader.beginArray();

         while(reader.hasNext()) {
            if (reader.selectName(NAMES) != 0) {
               reader.skipValue();
            } else if (reader.peek() == 1) {
               reader.beginObject();
               if (reader.peek() == 7) {
                  shapes.add(ShapeItemParser.parse(reader, composition, scale, animatableTransformFactory, false, isMergePathsSupported));
               } else {
                  while(reader.hasNext()) {
                     shapes.add(ShapeItemParser.parse(reader, composition, scale, animatableTransformFactory, true, isMergePathsSupported));
                  }
               }

               reader.endObject();
            } else {
               shapes.add(ShapeItemParser.parse(reader, composition, scale, animatableTransformFactory, false, isMergePathsSupported));
            }
         }

         reader.endArray();
         linkKeyframes(shapes);
         return shapes;
      }
   }

   public static void linkKeyframes(ArrayList shapes) {
      int i = 0;
      int lastIndex = shapes.size() - 1;

      for(; i < lastIndex; ++i) {
         ShapeData sc = (ShapeData)shapes.get(i);
         ShapeData next = (ShapeData)shapes.get(i + 1);
         sc.hasInValue = next.hasOutValue;
         if (sc.outValue == null) {
            Object inValue = next.inValue;
            if (inValue != null) {
               sc.outValue = inValue;
               // A curve rebuilds its path because its out value has just changed.
               if (sc instanceof CurvePath) {
                  ((CurvePath)sc).buildPath();
               }
            }
         }
      }

      ShapeData last = (ShapeData)shapes.get(lastIndex);
      // A final entry missing either value is dropped, unless it is the only entry.
      if ((last.inValue == null || last.outValue == null) && shapes.size() > 1) {
         shapes.remove(last);
      }

   }
}
