/*
 * Renders a GeneratedMessage as indented text by reflection. printMessage finds getters, setters
 * and has-methods, decides which properties to show, and passes each one to printField. printField
 * writes one "name: value" line per value, or a braced block for nested messages and map entries,
 * recursing with the indent plus two. Every field starts with a newline in the shared
 * StringBuilder, so any final newline is left to the caller.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

public abstract class TextPrinter {
   /**
    * The static block fills this with 80 space characters, and appendIndent copies from it in
    * chunks.
    */
   public static final char[] SPACES = new char[80];

   /**
    * Appends count spaces, at most 80 at a time: 170 is written as 80, 80 and 10. Zero or a
    * negative count appends nothing.
    */
   public static void appendIndent(int count, StringBuilder builder) {
      while(count > 0) {
         char[] spaces = SPACES;
         int length = count;
         if (count > 80) {
            length = 80;
         }

         builder.append(spaces, 0, length);
         count -= length;
      }

   }

   public static void printField(StringBuilder builder, int indent, String name, Object value) {
      // Lists and maps are flattened: each element or entry is printed under the same name, so a
      // repeated field gives one line per element and an empty collection prints nothing.
      if (value instanceof List) {
         Iterator elements = ((List)value).iterator();

         while(elements.hasNext()) {
            Object element = elements.next();
            printField(builder, indent, name, element);
         }

      } else if (value instanceof Map) {
         Iterator entries = ((Map)value).entrySet().iterator();

         while(entries.hasNext()) {
            Entry entry = (Entry)entries.next();
            printField(builder, indent, name, entry);
         }

      } else {
         builder.append('\n');
         appendIndent(indent, builder);
         String fieldName = name;
         if (!name.isEmpty()) {
            // Converts camelCase to snake_case
            StringBuilder snakeCase = new StringBuilder();
            snakeCase.append(Character.toLowerCase(name.charAt(0)));

            for(int i = 1; i < name.length(); ++i) {
               char c = name.charAt(i);
               // Each uppercase letter after the first gets an underscore before it, so "fooBar"
               // becomes "foo_bar" and "URL" becomes "u_r_l"; an empty name is written unchanged.
               if (Character.isUpperCase(c)) {
                  snakeCase.append("_");
               }

               snakeCase.append(Character.toLowerCase(c));
            }

            fieldName = snakeCase.toString();
         }

         builder.append(fieldName);
         if (value instanceof String) {
            builder.append(": \"");
            String text = (String)value;
            ByteArray empty = ByteString.EMPTY;
            // Strings are encoded as UTF-8 bytes and escaped the same way as ByteString values,
            // then quoted.
            builder.append(TextEscaper.escapeBytes(new ByteArray(text.getBytes(Bytes.UTF_8))));
            builder.append('"');
         } else if (value instanceof ByteString) {
            builder.append(": \"");
            builder.append(TextEscaper.escapeBytes((ByteString)value));
            builder.append('"');
         } else if (value instanceof GeneratedMessage) {
            // A nested message recurses with the indent plus two, and its closing brace goes on
            // its own line at the outer indent.
            builder.append(" {");
            printMessage((GeneratedMessage)value, builder, indent + 2);
            builder.append("\n");
            appendIndent(indent, builder);
            builder.append("}");
         } else if (value instanceof Entry) {
            builder.append(" {");
            Entry entry = (Entry)value;
            int innerIndent = indent + 2;
            // A map entry prints as a block holding key and value fields, each of which may
            // recurse.
            printField(builder, innerIndent, "key", entry.getKey());
            printField(builder, innerIndent, "value", entry.getValue());
            builder.append("\n");
            appendIndent(indent, builder);
            builder.append("}");
         } else {
            // Any other value, including null, is written with its string form.
            builder.append(": ");
            builder.append(value);
         }

      }
   }

   public static void printMessage(GeneratedMessage message, StringBuilder builder, int indent) {
      HashSet setters = new HashSet();
      // Setters only need their names, while has- and get-methods keep their Method. Getters are
      // sorted by name, so properties print in alphabetical order of getter name.
      HashMap hasMethods = new HashMap();
      TreeMap getters = new TreeMap();
      Method[] methods = message.getClass().getDeclaredMethods();
      int methodCount = methods.length;

      for(int i = 0; i < methodCount; ++i) {
         Method method = methods[i];
         // Static methods and names shorter than three characters are skipped; has- and
         // get-methods must also be public and take no parameters.
         if (!Modifier.isStatic(method.getModifiers()) && method.getName().length() >= 3) {
            if (method.getName().startsWith("set")) {
               setters.add(method.getName());
            } else if (Modifier.isPublic(method.getModifiers()) && method.getParameterTypes().length == 0) {
               if (method.getName().startsWith("has")) {
                  hasMethods.put(method.getName(), method);
               } else if (method.getName().startsWith("get")) {
                  getters.put(method.getName(), method);
               }
            }
         }
      }

      Iterator getterEntries = getters.entrySet().iterator();

      while(getterEntries.hasNext()) {
         Entry entry = (Entry)getterEntries.next();
         String property = (String)entry.getKey();
         property = property.substring(3);
         Method getter;
         // A getter such as getItemsList that returns List prints each element as "items". Names
         // ending in OrBuilderList, or the bare name List, fall through to the checks below.
         if (property.endsWith("List") && !property.endsWith("OrBuilderList") && !property.equals("List")) {
            getter = (Method)entry.getValue();
            if (getter != null && getter.getReturnType().equals(List.class)) {
               printField(builder, indent, property.substring(0, property.length() - 4), GeneratedMessage.invokeGetter(getter, message));
               continue;
            }
         }

         if (property.endsWith("Map") && !property.equals("Map")) {
            getter = (Method)entry.getValue();
            // A getter such as getTagsMap that returns Map, is public and is not deprecated prints
            // its entries as "tags".
            if (getter != null && getter.getReturnType().equals(Map.class) && !getter.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(getter.getModifiers())) {
               printField(builder, indent, property.substring(0, property.length() - 3), GeneratedMessage.invokeGetter(getter, message));
               continue;
            }
         }

         // Other properties need a matching setter. getFooBytes is skipped when getFoo also
         // exists, so the same field is not printed twice.
         if (setters.contains("set" + property) && (!property.endsWith("Bytes") || !getters.containsKey("get" + property.substring(0, property.length() - 5)))) {
            Method valueGetter = (Method)entry.getValue();
            Method hasMethod = (Method)hasMethods.get("has" + property);
            if (valueGetter != null) {
               Object fieldValue = GeneratedMessage.invokeGetter(valueGetter, message);
               boolean shouldPrint;
               if (hasMethod == null) {
                  // Without a has-method, only non-default values are printed
                  boolean isDefault;
                  if (fieldValue instanceof Boolean) {
                     isDefault = !(Boolean)fieldValue;
                  } else if (fieldValue instanceof Integer) {
                     isDefault = (Integer)fieldValue == 0;
                  } else if (fieldValue instanceof Float) {
                     // Raw bits are compared, so -0.0 counts as non-default and is printed.
                     isDefault = Float.floatToRawIntBits((Float)fieldValue) == 0;
                  } else if (fieldValue instanceof Double) {
                     isDefault = Double.doubleToRawLongBits((Double)fieldValue) == 0L;
                  } else if (fieldValue instanceof String) {
                     isDefault = fieldValue.equals("");
                  } else if (fieldValue instanceof ByteString) {
                     isDefault = fieldValue.equals(ByteString.EMPTY);
                  } else if (fieldValue instanceof ValueHolder) {
                     // A message value is default only when it is the defaultInstance object
                     // itself, compared by identity.
                     isDefault = fieldValue == ((ValueHolder)fieldValue).defaultInstance();
                  } else {
                     // Enums are default at ordinal 0; any other type is never treated as default
                     // and always prints.
                     isDefault = fieldValue instanceof Enum && ((Enum)fieldValue).ordinal() == 0;
                  }

                  shouldPrint = !isDefault;
               } else {
                  // With a has-method, only its result decides, so a field that is set but holds a
                  // default value still prints.
                  shouldPrint = (Boolean)GeneratedMessage.invokeGetter(hasMethod, message);
               }

               if (shouldPrint) {
                  printField(builder, indent, property, fieldValue);
               }
            }
         }
      }

      UnknownFieldSet unknownFields = message.unknownFields;
      if (unknownFields != null) {
         for(int i = 0; i < unknownFields.count; ++i) {
            // Unknown fields print under their tag shifted right by three, so tag 26 prints as
            // "3"; the digits pass through the snake_case step unchanged.
            printField(builder, indent, String.valueOf(unknownFields.tags[i] >>> 3), unknownFields.values[i]);
         }
      }

   }

   static {
      char[] spaces = SPACES;
      int length = spaces.length;

      for(int i = 0; i < length; ++i) {
         spaces[i] = 32;
      }

   }
}
