/*
 * Reads one JSON object into a new TextDocument, field by field. Each name is matched against
 * NAMES by position, and its value is read with the matching reader call. Names not in the table
 * are skipped together with their values. Fields that never appear keep the defaults set at the
 * top of map(). The document is built only after endObject(), so a partly read object never yields
 * one.
 */
package unnamed;

public final class TextDocumentParser implements ValueMapper2 {
    public static final TextDocumentParser INSTANCE = new TextDocumentParser();
    /**
     * The order here defines the case numbers in map(): "t" is 0 and "of" is 10.
     */
    public static final KeyList NAMES = KeyList.of(
            "t", "f", "s", "j", "tr", "lh", "ls", "fc", "sc", "sw", "of"
    );

    @Override
    public final Object map(JsonStreamReader reader, float scale) {
        String text = null;
        String font = null;
        float fontSize = 0.0F;
        // 3 is the default justification; an out-of-range input also falls back to it.
        int justification = 3;
        int tracking = 0;
        float lineHeight = 0.0F;
        float lineSpacing = 0.0F;
        int fillColor = 0;
        int strokeColor = 0;
        float strokeWidth = 0.0F;
        boolean overflow = true;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0 -> text = reader.nextString();
                case 1 -> font = reader.nextString();
                case 2 -> fontSize = (float) reader.nextDouble();
                case 3 -> {
                    int value = reader.nextInt();
                    // Only 0, 1 and 2 index FormatUtils.valuesOf(3); anything else, such as 5 or
                    // -1, gives 3.
                    justification = (value > 2 || value < 0) ? 3 : FormatUtils.valuesOf(3)[value];
                }
                case 4 -> tracking = reader.nextInt();
                case 5 -> lineHeight = (float) reader.nextDouble();
                case 6 -> lineSpacing = (float) reader.nextDouble();
                // Colors are read by ColorParser from the current reader position rather than by a
                // single reader call.
                case 7 -> fillColor = ColorParser.parseColor(reader);
                case 8 -> strokeColor = ColorParser.parseColor(reader);
                case 9 -> strokeWidth = (float) reader.nextDouble();
                case 10 -> overflow = reader.nextBoolean();
                // The name and its value must both be consumed so the loop resumes at the next
                // name.
                default -> {
                    reader.skipName();
                    reader.skipValue();
                }
            }
        }
        reader.endObject();
        TextDocument document = new TextDocument();
        document.text = text;
        document.font = font;
        document.fontSize = fontSize;
        document.justification = justification;
        document.tracking = tracking;
        document.lineHeight = lineHeight;
        document.lineSpacing = lineSpacing;
        document.fillColor = fillColor;
        document.strokeColor = strokeColor;
        document.strokeWidth = strokeWidth;
        document.overflow = overflow;
        return document;
    }
}
