/*
 * Parses and prints partial ISO 8601 style dates and times, in which any of year, month, day,
 * hour, minute and second may be absent. fields holds these at indexes 0 to 5, and the UTC
 * offset's hours and minutes at 6 and 7; null means absent. parse splits the text at 'T' and has
 * matchPatterns fill one shared array from the date table and then the time table. toString
 * rebuilds the text from whichever fields are present.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.DateTimeException;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PartialIsoDate {
   public static final KeyList[] datePatterns;
   public final Integer[] fields;

   public static final KeyList[] timePatterns;

   public PartialIsoDate(Integer[] fields) {
      this.fields = fields;
   }

   public static PartialIsoDate parse(String input) {
      // 84 is 'T', the separator between the date and the time part
      int separator = input.indexOf(84);
      String timePart;
      String datePart;
      if (separator < 0) {
         timePart = null;
         datePart = input;
      } else {
         datePart = input.substring(0, separator);
         // A 'T' at the very end leaves the time part null, so the text before it is handled as if
         // there were no 'T'.
         if (separator < input.length() - 1) {
            timePart = input.substring(separator + 1);
         } else {
            timePart = null;
         }
      }

      Holder holder = new Holder(29);
      KeyList[] dates = datePatterns;
      KeyList[] times = timePatterns;

      boolean matched;
      // Without a time part, the text is tried as a date first and then as a time, so a string
      // with no 'T' may hold a time alone. Text starting with 'T' is tried only as a time.
      if (timePart == null) {
         matched = matchPatterns(datePart, holder, dates);
         if (!matched) {
            matched = matchPatterns(datePart, holder, times);
         }
      } else if (datePart.isEmpty()) {
         matched = matchPatterns(timePart, holder, times);
      } else if (matchPatterns(datePart, holder, dates) && matchPatterns(timePart, holder, times)) {
         matched = true;
      } else {
         matched = false;
      }

      if (!matched) {
         throw Messages.INSTANCE.error(36, input);
      }
      Integer[] values = (Integer[])holder.value;
      // Gaps are refused: a year and day with no month, or an hour and second with no minute.
      // These fail with the same message numbers toString uses for those cases.
      if (values[0] != null && values[1] == null && values[2] != null) {
         throw Messages.INSTANCE.error(38);
      }
      if (values[3] != null && values[4] == null && values[5] != null) {
         throw Messages.INSTANCE.error(39);
      }
      return new PartialIsoDate(values);
   }

   /**
    * Tries each pattern in order with Matcher.find, so a match anywhere in the text counts, and
    * the first match decides. Only that entry writes into the holder's array. Fields whose group
    * did not take part stay as they were. Returns false when no pattern matched.
    */
   public static boolean matchPatterns(String text, Holder holder, KeyList[] patterns) {
      Integer[] values = (Integer[])holder.value;
      int count = patterns.length;
      int index = 0;

      while(true) {
         if (index >= count) {
            return false;
         }

         KeyList entry = patterns[index];
         Matcher matcher = ((Pattern)entry.pattern).matcher(text);
         if (matcher.find()) {
            int group = 0;
            int offsetMinutes = 0;
            boolean positive = false;

            Integer offsetHours;
            for(offsetHours = null; group < ((Integer[])entry.groups).length; ++group) {
               Integer field = ((Integer[]) entry.groups)[group];
               if (field != null) {
                  String value = matcher.group(group + 1);
                  if (value != null) {
                     // A leading '+' is stripped before parseInt for every field and remembered
                     // for the offset sign. Text that is not a valid integer makes parseInt throw
                     // NumberFormatException.
                     boolean hasPlus = value.startsWith("+");
                     if (hasPlus) {
                        value = value.substring(1);
                     }

                     int number = Integer.parseInt(value);
                     if (field == 0) {
                        values[0] = number;
                     } else if (field == 1) {
                        // Each field is range-checked on its own; a day of 31 passes with any
                        // month, because no calendar check is made.
                        if (number < 1 || number > 12) {
                           throw Messages.INSTANCE.error(37, "Month", 1, 12);
                        }

                        values[1] = number;
                     } else if (field == 2) {
                        if (number < 1 || number > 31) {
                           throw Messages.INSTANCE.error(37, "Date", 1, 31);
                        }

                        values[2] = number;
                     } else if (field == 3) {
                        if (number < 0 || number > 23) {
                           throw Messages.INSTANCE.error(37, "Hour", 0, 23);
                        }

                        values[3] = number;
                     } else if (field == 4) {
                        if (number < 0 || number > 59) {
                           throw Messages.INSTANCE.error(37, "Minute", 0, 59);
                        }

                        values[4] = number;
                     } else if (field == 5) {
                        if (number < 0 || number > 59) {
                           throw Messages.INSTANCE.error(37, "Second", 0, 59);
                        }

                        values[5] = number;
                     } else if (field == 6) {
                        // Field 6 takes the offset hours and whether they had a '+'. Field 7 takes
                        // the offset minutes, which stay 0 if their group is absent.
                        positive = hasPlus;
                        offsetHours = number;
                     } else if (field == 7) {
                        offsetMinutes = number;
                     }
                  }
               }
            }

            int minutes = offsetMinutes;
            // Offset minutes with no offset hours are dropped. Without a '+', the minutes are
            // negated to share the sign of the hours; for example, '-05' and '30' give
            // ofHoursMinutes(-5, -30).
            if (offsetHours != null) {
               if (!positive) {
                  minutes = -1 * offsetMinutes;
               }

               ZoneOffset offset;
               try {
                  // ZoneOffset rejects out-of-range or mixed-sign values with DateTimeException,
                  // which is rethrown here as IllegalArgumentException.
                  offset = ZoneOffset.ofHoursMinutes(offsetHours, minutes);
               } catch (DateTimeException e) {
                  throw new IllegalArgumentException(e);
               }

               if (offset == null) {
                  values[6] = null;
                  values[7] = null;
               } else {
                  // Total seconds are split back into signed hours and minutes: -19800 gives -5
                  // and -30, and '+05' with '30' gives 19800, so 5 and 30.
                  values[6] = offset.getTotalSeconds() / 3600;
                  values[7] = offset.getTotalSeconds() % 3600 / 60;
               }
            }

            return true;
         }

         ++index;
      }
   }

   /**
    * The presence checks read fixed indexes: year 0, month 1, day 2, hour 3, minute 4, second 5.
    */
   public final boolean hasDay() {
      return this.fields[2] != null;
   }

   public final boolean hasHour() {
      return this.fields[3] != null;
   }

   public final boolean hasMinute() {
      return this.fields[4] != null;
   }

   public final boolean hasMonth() {
      return this.fields[1] != null;
   }

   public final boolean hasSecond() {
      return this.fields[5] != null;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && PartialIsoDate.class == other.getClass()) {
         boolean result;
         if (!Arrays.equals(this.fields, ((PartialIsoDate)other).fields)) {
            result = false;
         } else {
            result = true;
         }

         return result;
      } else {
         return false;
      }
   }

   public final boolean hasYear() {
      return this.fields[0] != null;
   }

   @Override
   public final int hashCode() {
      return 31 + Arrays.hashCode(this.fields);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder(25);
      // Locale.ROOT symbols keep the digits ASCII whatever the default locale is, and the "00"
      // pattern pads to two digits, so 5 becomes "05". The year is not padded.
      DecimalFormat format = new DecimalFormat("00", DecimalFormatSymbols.getInstance(Locale.ROOT));
      String year;
      if (this.hasYear()) {
         year = ((Integer)this.fields[0]).toString();
      } else {
         year = null;
      }

      String month;
      if (this.hasMonth()) {
         month = format.format(this.fields[1]);
      } else {
         month = null;
      }

      String day;
      if (this.hasDay()) {
         day = format.format(this.fields[2]);
      } else {
         day = null;
      }

      // The date layout follows the present fields: year alone, "--MM", "---DD", "YYYY-MM",
      // "--MM-DD" or "YYYY-MM-DD". With no date field, nothing is written before the time.
      if (this.hasYear() && !this.hasMonth() && !this.hasDay()) {
         builder.append(year);
      } else if (!this.hasYear() && this.hasMonth() && !this.hasDay()) {
         builder.append("--");
         builder.append(month);
      } else if (!this.hasYear() && !this.hasMonth() && this.hasDay()) {
         builder.append("---");
         builder.append(day);
      } else if (this.hasYear() && this.hasMonth() && !this.hasDay()) {
         builder.append(year);
         builder.append("-");
         builder.append(month);
      } else if (!this.hasYear() && this.hasMonth() && this.hasDay()) {
         StringHelper.appendAll(builder, "--", month, "-", day);
      } else if (this.hasYear() && !this.hasMonth() && this.hasDay()) {
         // A year and day without a month cannot be written, so the failure helper is called and
         // null is returned.
         Preconditions.checkFailed(Messages.INSTANCE.message(38));
         return null;
      } else if (this.hasYear() && this.hasMonth() && this.hasDay()) {
         StringHelper.appendAll(builder, year, "-", month, "-");
         builder.append(day);
      }

      // With no time field, the date text is returned as is, so a stored offset is not printed.
      if (!this.hasHour() && !this.hasMinute() && !this.hasSecond()) {
         return builder.toString();
      } else {
         builder.append('T');
         String hour;
         if (this.hasHour()) {
            hour = format.format(this.fields[3]);
         } else {
            hour = null;
         }

         String minute;
         if (this.hasMinute()) {
            minute = format.format(this.fields[4]);
         } else {
            minute = null;
         }

         String second;
         if (this.hasSecond()) {
            second = format.format(this.fields[5]);
         } else {
            second = null;
         }

         // The time layout after 'T' is "HH", "-mm", "--ss", "HH:mm", "-mm:ss" or "HH:mm:ss". An
         // hour and second without a minute fails the same way as the date gap.
         if (this.hasHour() && !this.hasMinute() && !this.hasSecond()) {
            builder.append(hour);
         } else if (!this.hasHour() && this.hasMinute() && !this.hasSecond()) {
            builder.append("-");
            builder.append(minute);
         } else if (!this.hasHour() && !this.hasMinute() && this.hasSecond()) {
            builder.append("--");
            builder.append(second);
         } else if (this.hasHour() && this.hasMinute() && !this.hasSecond()) {
            builder.append(hour);
            builder.append(":");
            builder.append(minute);
         } else if (!this.hasHour() && this.hasMinute() && this.hasSecond()) {
            StringHelper.appendAll(builder, "-", minute, ":", second);
         } else if (this.hasHour() && !this.hasMinute() && this.hasSecond()) {
            Preconditions.checkFailed(Messages.INSTANCE.message(39));
            return null;
         } else if (this.hasHour() && this.hasMinute() && this.hasSecond()) {
            StringHelper.appendAll(builder, hour, ":", minute, ":");
            builder.append(second);
         }

         // The offset relies on fields 6 and 7 being set together, as matchPatterns sets them. The
         // sign is '-' if either part is negative, and absolute values follow; for example, -5 and
         // -30 print "-05:30".
         if (this.fields[6] != null) {
            Integer offsetHours = this.fields[6];
            Integer offsetMinutes = this.fields[7];
            String hoursText = format.format(Math.abs(offsetHours.intValue()));
            String minutesText = format.format(Math.abs(offsetMinutes.intValue()));
            char sign;
            if (offsetHours < 0 || offsetMinutes < 0) {
               sign = '-';
            } else {
               sign = '+';
            }

            builder.append(sign);
            builder.append(hoursText);
            builder.append(":");
            builder.append(minutesText);
         }

         return builder.toString();
      }
   }

   static {
      // Date entries, in trial order, fill: year; year and month; year, month and day; month and
      // day; month; day.
      KeyList[] preAllocatedArray = new KeyList[6];
      preAllocatedArray[0] = new KeyList("", new Integer[] {0});
      preAllocatedArray[1] = new KeyList("", new Integer[] {0, 1});
      preAllocatedArray[2] = new KeyList("", new Integer[] {0, 1, 2});
      preAllocatedArray[3] = new KeyList("", new Integer[] {1, 2});
      preAllocatedArray[4] = new KeyList("", new Integer[] {1});
      preAllocatedArray[5] = new KeyList("", new Integer[] {2});
      KeyList[] remainingElements = preAllocatedArray;
      datePatterns = remainingElements;

      // Time entries fill: hour; hour and minute; hour, minute and second; minute and second;
      // minute; second. Each then has one ignored group, followed by offset hours and offset
      // minutes.
      KeyList[] preAllocatedArray2 = new KeyList[6];
      preAllocatedArray2[0] = new KeyList("", new Integer[] {3, null, 6, 7});
      preAllocatedArray2[1] = new KeyList("", new Integer[] {3, 4, null, 6, 7});
      preAllocatedArray2[2] = new KeyList("", new Integer[] {3, 4, 5, null, 6, 7});
      preAllocatedArray2[3] = new KeyList("", new Integer[] {4, 5, null, 6, 7});
      preAllocatedArray2[4] = new KeyList("", new Integer[] {4, null, 6, 7});
      preAllocatedArray2[5] = new KeyList("", new Integer[] {5, null, 6, 7});
      KeyList[] remainingElementsArray = preAllocatedArray2;
      timePatterns = remainingElementsArray;

   }
}
