/*
 * Multipurpose holder whose kind field selects its role; every role shares three loosely typed
 * slots, payload, owner and index. The roles are: an image view tint helper, a complex color
 * result parsed from a gradient or selector resource, a growing key/value array for building an
 * immutable map, an HTTP status line, a byte transform that XORs data with 8-byte key blocks, and
 * an event record builder. Each method casts the slots to the types its own role expects, so
 * calling it on a holder built for another role can fail with a class cast exception.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Xml;
import android.widget.ImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ResourceHolder implements ByteStreamTransform {
   // Selects which of the roles below this instance was built for
   public final int kind;

   /**
    * Role-dependent slot: tint info for the image view, a color state list for complex colors, a
    * duplicate-key record for the map builder, the reason phrase for a status line, or the key
    * source for the byte transform.
    */
   public Object owner;
   /**
    * Role-dependent slot: the image view, a shader, the flat key/value array, the protocol, or the
    * currently loaded 8-byte key block.
    */
   public Object payload;
   /**
    * Role-dependent number: the count of stored map entries, the status code, the default color,
    * or the number of the key block now held in payload.
    */
   public int index;


   /**
    * General constructor; the gradient parser uses it with kind 2, putting a shader or null in
    * payload, a color state list or null in owner, and the default color in index.
    */
   public ResourceHolder(Object payload, Object owner, int index, int kind) {
      this.kind = kind;
      this.payload = payload;
      this.owner = owner;
      this.index = index;
   }

   /**
    * Map builder role: each pair takes two adjacent slots, so capacity 4 allocates 8 slots holding
    * no entries yet.
    */
   public ResourceHolder(int capacity) {
      this.kind = 3;
      this.payload = new Object[capacity * 2];
      this.index = 0;
   }

   /**
    * Sets only kind and leaves every slot at its null or zero default.
    */
   public ResourceHolder(int kind, byte unused) {
      this.kind = kind;
   }

   /**
    * Status line role: protocol in payload, status code in index and reason phrase in owner, which
    * is the layout toString reads back.
    */
   public ResourceHolder(Protocol protocol, int code, String message) {
      this.kind = 5;
      this.payload = protocol;
      this.index = code;
      this.owner = message;
   }

   /**
    * Image view role: owner starts null, so applyTint does nothing until tint info is stored
    * there.
    */
   public ResourceHolder(ImageView view) {
      this.kind = 0;
      this.index = 0;
      this.payload = view;
   }

   /**
    * Kind 9 record: the index, the string and the first list go into the slots.
    */
   public ResourceHolder(int index, String owner, ArrayList payload, ArrayList list) {
      this.kind = 9;
      this.index = index;
      this.owner = owner;
      this.payload = payload;
   }

   /**
    * Byte transform role: starts with an empty 8-byte block and an initial block number.
    * decodeByte compares that number with the block of each position it reads.
    */
   public ResourceHolder(dramerex.mu3 keySource) {
      this.kind = 6;
      int initialBlock = IntMixer.mix(~1539942439 & 0x7b6460e3 | 0x419f187d, 0x5bc9a827 & 0xba78e09a | 0x801c9e39, 164110942, 67728125)
            ^ 1143565421 % 981914693;
      this.index = initialBlock;
      this.payload = new byte[8];
      this.owner = keySource;
   }

   /**
    * Parses a complex color XML resource. A selector becomes a color state list, with its default
    * color kept in index. A gradient becomes a shader. Both results use kind 2, and any other root
    * tag throws.
    */
   public static ResourceHolder inflateGradient(Resources resources, int id, Resources.Theme theme) throws IOException, XmlPullParserException {
      XmlPullParser parser = resources.getXml(id);
      AttributeSet attrs = Xml.asAttributeSet(parser);

      int type;
      // Skips events until the first start tag (2) or the end of the document (1); a file with no
      // element throws.
      do {
         type = parser.next();
      } while(type != 2 && type != 1);

      if(type != 2) {
         throw new XmlPullParserException("No start tag found");
      } else {
         String tagName = parser.getName();
         tagName.getClass();
         if(!tagName.equals("gradient")) {
            if(!tagName.equals("selector")) {
               throw new XmlPullParserException(parser.getPositionDescription() + ": unsupported complex color tag " + tagName);
            } else {
               ColorStateList colorStateList = ColorStateListParser.parse(resources, parser, attrs, theme);
               return new ResourceHolder(null, colorStateList, colorStateList.getDefaultColor(), 2);
            }
         } else {
            String gradientName = parser.getName();
            if(!gradientName.equals("gradient")) {
               throw new XmlPullParserException(parser.getPositionDescription() + ": invalid gradient color tag " + gradientName);
            } else {
               // Each attribute is read from the typed array only when the raw XML carries it, so
               // an absent one stays 0 instead of taking a theme or style default.
               TypedArray array = CloseableUtil.obtainAttributes(resources, theme, attrs, ColorStyleables.GRADIENT);
               float startX = 0.0F;
               if(parser.getAttributeValue("http://schemas.android.com/apk/res/android", "startX") != null) {
                  startX = array.getFloat(8, 0.0F);
               }

               float startY = 0.0F;
               if(parser.getAttributeValue("http://schemas.android.com/apk/res/android", "startY") != null) {
                  startY = array.getFloat(9, 0.0F);
               }

               float endX = 0.0F;
               if(parser.getAttributeValue("http://schemas.android.com/apk/res/android", "endX") != null) {
                  endX = array.getFloat(10, 0.0F);
               }

               float endY = 0.0F;
               if(parser.getAttributeValue("http://schemas.android.com/apk/res/android", "endY") != null) {
                  endY = array.getFloat(11, 0.0F);
               }

               float centerX = 0.0F;
               if(parser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerX") != null) {
                  centerX = array.getFloat(3, 0.0F);
               }

               float centerY = 0.0F;
               if(parser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerY") != null) {
                  centerY = array.getFloat(4, 0.0F);
               }

               int gradientType = 0;
               if(parser.getAttributeValue("http://schemas.android.com/apk/res/android", "type") != null) {
                  gradientType = array.getInt(2, 0);
               }

               int startColor = 0;
               if(parser.getAttributeValue("http://schemas.android.com/apk/res/android", "startColor") != null) {
                  startColor = array.getColor(0, 0);
               }

               // Whether centerColor is present decides between a three-color and a two-color
               // gradient when no item children are given.
               boolean hasCenterColor = false;
               if(parser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerColor") != null) {
                  hasCenterColor = true;
               }

               int centerColor = 0;
               if(parser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerColor") != null) {
                  centerColor = array.getColor(7, 0);
               }

               int endColor = 0;
               if(parser.getAttributeValue("http://schemas.android.com/apk/res/android", "endColor") != null) {
                  endColor = array.getColor(1, 0);
               }

               int tileMode = 0;
               if(parser.getAttributeValue("http://schemas.android.com/apk/res/android", "tileMode") != null) {
                  tileMode = array.getInt(6, 0);
               }

               float gradientRadius = 0.0F;
               if(parser.getAttributeValue("http://schemas.android.com/apk/res/android", "gradientRadius") != null) {
                  gradientRadius = array.getFloat(5, 0.0F);
               }

               array.recycle();
               // Only items one level below the gradient are collected; deeper tags are passed
               // over, and the loop stops at the gradient's own end tag or at the end of the
               // document.
               int itemDepth = parser.getDepth() + 1;
               ArrayList offsets = new ArrayList(20);
               ArrayList colors = new ArrayList(20);

               while(true) {
                  int event = parser.next();
                  if(event == 1) {
                     break;
                  }

                  int depth = parser.getDepth();
                  if(depth < itemDepth && event == 3) {
                     break;
                  }

                  if(event == 2 && depth <= itemDepth && parser.getName().equals("item")) {
                     TypedArray itemArray = CloseableUtil.obtainAttributes(resources, theme, attrs, ColorStyleables.GRADIENT_ITEM);
                     boolean hasColor = itemArray.hasValue(0);
                     boolean hasOffset = itemArray.hasValue(1);

                     // Every item needs both a color and an offset; if either is missing the parse
                     // throws.
                     if(!hasColor || !hasOffset) {
                        throw new XmlPullParserException(parser.getPositionDescription() + ": <item> tag requires a \'color\' attribute and a \'offset\' attribute!");
                     }

                     int itemColor = itemArray.getColor(0, 0);
                     float itemOffset = itemArray.getFloat(1, 0.0F);
                     itemArray.recycle();
                     colors.add(Integer.valueOf(itemColor));
                     offsets.add(Float.valueOf(itemOffset));
                  }
               }

               // Item stops win over the startColor, centerColor and endColor attributes, which
               // are used only when no item was found.
               ColorStops stops;
               if(colors.size() > 0) {
                  stops = new ColorStops(colors, offsets);
               } else {
                  stops = null;
               }

               if(stops == null) {
                  if(hasCenterColor) {
                     stops = new ColorStops(startColor, centerColor, endColor);
                  } else {
                     stops = new ColorStops(startColor, endColor);
                  }
               }

               Shader shader;
               // Type 1 is radial, 2 is sweep and any other value is linear; for tileMode, 1
               // repeats, 2 mirrors and any other value clamps.
               switch(gradientType) {
                  case 1:
                     // A zero or negative radius throws, and so does an absent gradientRadius,
                     // because it then stays 0.
                     if(gradientRadius <= 0.0F) {
                        throw new XmlPullParserException("<gradient> tag requires \'gradientRadius\' attribute with radial type");
                     }

                     Shader.TileMode radialTileMode;
                     switch(tileMode) {
                     case 1:
                        radialTileMode = Shader.TileMode.REPEAT;
                        break;
                     case 2:
                        radialTileMode = Shader.TileMode.MIRROR;
                        break;
                     default:
                        radialTileMode = Shader.TileMode.CLAMP;
                     }

                     shader = new RadialGradient(centerX, centerY, gradientRadius, (int[])stops.colors, (float[])stops.offsets, radialTileMode);
                     break;
                  case 2:
                     // A sweep gradient uses only the center point and the stops; tileMode and the
                     // start and end points are ignored.
                     shader = new SweepGradient(centerX, centerY, (int[])stops.colors, (float[])stops.offsets);
                     break;
                  default:
                     Shader.TileMode linearTileMode;
                     switch(tileMode) {
                     case 1:
                        linearTileMode = Shader.TileMode.REPEAT;
                        break;
                     case 2:
                        linearTileMode = Shader.TileMode.MIRROR;
                        break;
                     default:
                        linearTileMode = Shader.TileMode.CLAMP;
                     }

                     shader = new LinearGradient(startX, startY, endX, endY, (int[])stops.colors, (float[])stops.offsets, linearTileMode);
                     break;
               }

               // A shader result has a null color state list and a default color of 0.
               return new ResourceHolder(shader, null, 0, 2);
            }
         }
      }
   }

   /**
    * Applies the stored tint info to the view's current drawable, using the view's drawable state.
    * It does nothing when the view has no drawable or no tint is stored.
    */
   public final void applyTint() {
      ImageView view = (ImageView)payload;
      Drawable drawable = view.getDrawable();
      if(drawable != null) {
         DrawableUtils.fixDrawable(drawable);
      }

      if(drawable != null) {
         TintInfo tint = (TintInfo)owner;
         if(tint != null) {
            TintManager.applyTint(drawable, tint, view.getDrawableState());
         }
      }

   }

   /**
    * Builds an event record from the text in payload, the Long in owner and the count in index.
    */
   public final EventRecord build() {
      if("".isEmpty()) {
         String text = (String)payload;
         long value = (Long)owner;
         int count = index;
         return new EventRecord(value, text, count);
      }
      Preconditions.fail("Missing required properties:".concat(""));
      return null;
   }

   /**
    * Creates the immutable map from the first index pairs of the array and passes this holder
    * along. owner is checked both before and after creation, and any duplicate-key record found
    * there is thrown as its exception.
    */
   public final RegularImmutableMap resolve() {
      DuplicateKey duplicate = (DuplicateKey)owner;
      if(duplicate != null) {
         throw duplicate.toException();
      } else {
         RegularImmutableMap map = RegularImmutableMap.create(index, (Object[])payload, this);
         duplicate = (DuplicateKey)owner;
         if(duplicate != null) {
            throw duplicate.toException();
         } else {
            return map;
         }
      }
   }

   // XORs the byte at the given position with the current 8-byte key block
   @Override
   public final byte decodeByte(dramerex.zt3 data, int position) {
      byte[] block = (byte[])payload;
      // The shift turns a position into a block number. When that number differs from the loaded
      // block, the number and the block array are passed to the owner's method, and index records
      // the new number. Sequential reads therefore reach the owner only when they cross into a new
      // block.
      int blockIndex = position >>> (IntMixer.mix(~143154913 & 0x3b285280 | 0x1a31be66, 0x8885ee1 & 0x61084082 | 0x4846107f, -122082883, 1967905751) ^ 2033018190 % 70061690);
      if(blockIndex != index) {
         ((dramerex.mu3)owner).a(blockIndex, block);
         index = blockIndex;
      }

      // The key byte is block[position % 8], so each position within a block pairs with its own
      // key byte. The two shifts sign-extend the low 8 bits, which leaves the byte value
      // unchanged.
      return (byte)((data.a(position) ^ block[position % 8]) << 24 >> 24);
   }

   /**
    * Reads the image view's source and tint attributes from XML. A resource id at index 1 is
    * loaded only when the view has no drawable yet; the tint list (2) and tint mode (3) are
    * applied only when present.
    */
   public final void loadAttributes(AttributeSet attrs, int defStyleAttr) {
      ImageView view = (ImageView)payload;
      Context context = view.getContext();
      int[] styleable = ViewStyleables.IMAGE_VIEW;
      SelectionGuard guard = SelectionGuard.obtain(context, attrs, styleable, defStyleAttr);
      TypedArray array = (TypedArray)guard.typedArray;
      ViewCompatUtils.saveAttributeData(view, view.getContext(), styleable, attrs, (TypedArray)guard.typedArray, defStyleAttr, 0);

      try {
         Drawable drawable = view.getDrawable();
         if(drawable == null) {
            int resourceId = array.getResourceId(1, -1);
            if(resourceId != -1) {
               drawable = Refresher.getDrawable(view.getContext(), resourceId);
               if(drawable != null) {
                  view.setImageDrawable(drawable);
               }
            }
         }

         if(drawable != null) {
            DrawableUtils.fixDrawable(drawable);
         }

         if(array.hasValue(2)) {
            view.setImageTintList(guard.getColorStateList(2));
         }

         if(array.hasValue(3)) {
            view.setImageTintMode(DrawableUtils.parseTintMode(array.getInt(3, -1), null));
         }
      } finally {
         // Runs even when a read throws, so the typed array is always released.
         guard.recycle();
      }

   }

   /**
    * Appends a key/value pair, growing the flat array first when needed. For example, with 3
    * entries stored the new pair needs slots 6 and 7, so required is 8 and an array of 6 slots
    * grows before the write.
    */
   public final void put(Object key, Object value) {
      int required = (index + 1) * 2;
      Object[] entries = (Object[])payload;
      if(required > entries.length) {
         payload = Arrays.copyOf(entries, ArrayBuilder.newCapacity(entries.length, required));
      }

      // The entry check runs before the pair is written or the count changes.
      EntryChecks.checkEntryNotNull(key, value);
      entries = (Object[])payload;
      int size = index;
      int slot = size * 2;
      entries[slot] = key;
      entries[slot + 1] = value;
      index = size + 1;
   }

   @Override
   public final dramerex.zt3 read(dramerex.zt3 data, int start, int end) {
      if(start >= 0 && start <= end && end <= data.a.length) {
         int length = end - start;
         byte[] decoded = new byte[length];
         int offset = 0;

         while(start < end) {
            // Each byte goes through decodeByte, so a change of block is handled at the exact
            // position where it happens.
            decoded[offset] = this.decodeByte(data, start);
            ++start;
            ++offset;
         }

         byte[] result;
         if(length == 0) {
            result = new byte[0];
         } else {
            result = new byte[length];
            System.arraycopy(decoded, 0, result, 0, length);
         }

         return new dramerex.zt3(result);
      } else {
         throw new IndexOutOfBoundsException();
      }
   }

   // Starts a fresh key stream over the same key source
   @Override
   public final ByteStreamTransform copy() {
      return new ResourceHolder((dramerex.mu3)owner);
   }

   public final void setImageResource(int resId) {
      ImageView view = (ImageView)payload;
      // Id 0 clears the image; otherwise the drawable is loaded and set. In both cases the stored
      // tint is applied again afterwards.
      if(resId != 0) {
         Drawable drawable = Refresher.getDrawable(view.getContext(), resId);
         if(drawable != null) {
            DrawableUtils.fixDrawable(drawable);
         }

         view.setImageDrawable(drawable);
      } else {
         view.setImageDrawable((Drawable)null);
      }

      applyTint();
   }

   @Override
   public final String toString() {
      // Kind 5 formats a status line such as HTTP/1.1 200 OK; any protocol other than HTTP_1_0
      // prints as HTTP/1.1. Every other kind uses the default object string.
      switch(kind) {
      case 5:
         StringBuilder builder = new StringBuilder();
         if((Protocol)payload == Protocol.HTTP_1_0) {
            builder.append("HTTP/1.0");
         } else {
            builder.append("HTTP/1.1");
         }

         builder.append(' ');
         builder.append(index);
         builder.append(' ');
         builder.append((String)owner);
         return builder.toString();
      default:
         return super.toString();
      }
   }

   /**
    * True only for a color state list result that is stateful; a shader result or a missing list
    * gives false.
    */
   public final boolean hasStatefulTint() {
      boolean stateful = false;
      boolean result;
      if((Shader)payload == null) {
         ColorStateList colors = (ColorStateList)owner;
         result = stateful;
         if(colors != null) {
            result = stateful;
            if(colors.isStateful()) {
               return true;
            }
         }
      } else {
         result = false;
      }

      return result;
   }
}
