/*
 * Returns the outermost vCard read by one call, working line by line from a character reader. Each
 * pass of the outer loop unfolds one property line and splits it into group, name, parameters and
 * value, then decodes a quoted-printable value. It then handles the line as BEGIN, END, VERSION or
 * an ordinary property. BEGIN and END keep a stack of open component names with their syntax
 * styles beside a stack of cards under construction, and ordinary properties are turned into
 * objects by a scribe and stored in the innermost card. Reading stops when the outermost card
 * closes, so a later call resumes from the reader's position. parse casts the object to
 * VCardTextReader, so it works only on that subclass.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.xml.namespace.QName;

public abstract class VCardReader implements Closeable {
    /**
     * Cleared at the start of each parse, then fed with scribe warnings, parse failures and the
     * warnings of embedded readers.
     */
    public final ArrayList warnings = new ArrayList<>();
    /**
     * Context handed to scribes; parse replaces it on each call and resets its version, line
     * number and property name before every property.
     */
    public ConnectionPool state;
    /**
     * Consulted by upper-cased property name before the standard scribes; an embedded reader is
     * given this same registry.
     */
    public VCardPropertyRegistry factories = new VCardPropertyRegistry();

    public final VCard parse() throws IOException {
        this.warnings.clear();
        // A fresh context with its own warning list, so no warnings from an earlier call reach
        // this one.
        ConnectionPool parseState = new ConnectionPool(17, false);
        parseState.warnings = new ArrayList<>();
        this.state = parseState;
        // parse assumes this object is a VCardTextReader; on any other subclass this cast throws.
        VCardTextReader textReader = (VCardTextReader) this;
        ParseListener listener = new ParseListener(textReader);
        CardStack stack = (CardStack) listener.stack;
        PropertyLineReader reader = textReader.reader;
        SyntaxState syntaxRules = reader.syntaxRules;
        RealScaleDetector buffer = reader.buffer;
        SyntaxState syntaxStack = reader.syntaxStack;
        ReadContext readContext = reader.context;
        // Cleared so that a reader stopped at the end of one card can be read again; the next call
        // continues at the reader's current position and line number.
        readContext.stopped = false;
        RealScaleDetector unfoldedLine = (RealScaleDetector) readContext.unfoldedLine;
        readLoop:
        while (!reader.eof && !readContext.stopped) {
            readContext.lineNumber = reader.lineNumber;
            StringBuilder valueBuilder = (StringBuilder) buffer.value;
            // Both buffers are reused across lines and emptied first: buffer collects the current
            // token (group, name, parameter or value) and unfoldedLine collects every kept
            // character of the line.
            valueBuilder.setLength(0);
            StringBuilder lineBuilder = (StringBuilder) unfoldedLine.value;
            lineBuilder.setLength(0);
            PropertyParameters parameters = new PropertyParameters();
            PropertyLine property = new PropertyLine();
            property.group = null;
            property.name = null;
            property.parameters = parameters;
            property.value = null;
            // The current style is the top of the style stack, or null before any component is
            // open; it decides escapes, quoting and whitespace trimming for this line.
            ArrayList styles = (ArrayList) syntaxStack.entries;
            SyntaxStyle style;
            if (styles.isEmpty()) {
                style = null;
            } else {
                style = (SyntaxStyle) styles.get(styles.size() - 1);
            }
            ArrayList componentNames = (ArrayList) syntaxStack.names;
            // inValue turns true after the first unquoted ':', previousChar detects CRLF pairs and
            // folds, escapeChar holds a pending escape, and paramName is set while a parameter
            // value is being read.
            boolean inValue = false;
            char previousChar = '\0';
            boolean softLineBreak = false;
            char escapeChar = '\0';
            boolean unfolding = false;
            String paramName = null;
            boolean inQuotes = false;
            // Reads one unfolded property line.
            while (true) {
                // A character read past the end of the previous line is consumed before reading
                // more input.
                int next = reader.pushback;
                if (next >= 0) {
                    reader.pushback = -1;
                } else {
                    next = reader.input.read();
                }
                if (next < 0) {
                    reader.eof = true;
                    break;
                }
                char ch = (char) next;
                // The '\n' of a CRLF pair is skipped, so the pair counts as one line break and
                // raises lineNumber once.
                if (previousChar == '\r' && ch == '\n') {
                    previousChar = ch;
                    continue;
                }
                if (ch == '\n' || ch == '\r') {
                    // A '=' at the end of a quoted-printable value continues on the next line.
                    softLineBreak = inValue && previousChar == '=' && property.parameters.isQuotedPrintable();
                    if (softLineBreak) {
                        // Drops the trailing '=' from both buffers, so 'A=' followed by a line
                        // break and 'B' leaves 'AB' in the still encoded value.
                        if (valueBuilder.length() > 0) {
                            valueBuilder.setLength(valueBuilder.length() - 1);
                        }
                        if (lineBuilder.length() > 0) {
                            lineBuilder.setLength(lineBuilder.length() - 1);
                        }
                    }
                    // Blank lines after a property are absorbed into that property's line here,
                    // each one counted in lineNumber.
                    reader.lineNumber++;
                    previousChar = ch;
                    continue;
                }
                if (previousChar == '\n' || previousChar == '\r') {
                    // Leading whitespace marks a folded continuation line.
                    if (ch == ' ' || ch == '\t') {
                        previousChar = ch;
                        unfolding = true;
                        continue;
                    }
                    // The first character of the next line is pushed back for the next pass, which
                    // ends this line; after a soft line break it instead continues the same value.
                    if (!softLineBreak) {
                        reader.pushback = ch;
                        break;
                    }
                }
                SyntaxStyle oldStyle = SyntaxStyle.OLD;
                if (unfolding) {
                    // A fold drops only the whitespace character that marked it, except in the OLD
                    // style, where all leading whitespace of the continuation is dropped; e.g. a
                    // space and a tab before 'X' give 'X' in OLD but a tab and 'X' otherwise.
                    if ((ch == ' ' || ch == '\t') && style == oldStyle) {
                        previousChar = ch;
                        continue;
                    }
                    unfolding = false;
                }
                unfoldedLine.append(ch);
                // After the first ':' every character is kept verbatim, with no escape or quote
                // handling.
                if (inValue) {
                    buffer.append(ch);
                } else if (escapeChar != '\0') {
                    // Escapes are decoded only inside parameter values. After a backslash, ';' and
                    // '\' lose the backslash and any other pair is kept whole. After a caret, an
                    // apostrophe becomes a double quote, a second caret becomes one caret and 'n'
                    // becomes the reader's newline; any other pair is kept whole.
                    if (escapeChar != '\\') {
                        if (escapeChar == '^') {
                            if (ch == '\'') {
                                buffer.append('"');
                            } else if (ch == '^') {
                                buffer.append(ch);
                            } else if (ch == 'n') {
                                valueBuilder.append(reader.newline);
                            } else {
                                valueBuilder.append(escapeChar);
                                buffer.append(ch);
                            }
                        } else {
                            valueBuilder.append(escapeChar);
                            buffer.append(ch);
                        }
                    } else if (ch == ';') {
                        buffer.append(ch);
                    } else if (ch == '\\') {
                        buffer.append(ch);
                    } else {
                        valueBuilder.append(escapeChar);
                        buffer.append(ch);
                    }
                    escapeChar = '\0';
                } else {
                    if (paramName != null) {
                        int ordinal = style.ordinal();
                        // A style with ordinal 0 starts an escape at a backslash; one with ordinal
                        // 1 starts it at a caret, and only when the reader's caretDecoding flag is
                        // set.
                        if (ordinal != 0 ? ordinal == 1 && ch == '^' && reader.caretDecoding : ch == '\\') {
                            escapeChar = ch;
                            previousChar = escapeChar;
                            continue;
                        }
                    }
                    // Only a '.' before the name ends a group, e.g. 'item1.TEL:' gives group
                    // 'item1' and name 'TEL'; any later dot stays in the token.
                    if (ch == '.' && property.group == null && property.name == null) {
                        property.group = buffer.getAndClear();
                    } else if (ch != ';' && ch != ':' || inQuotes) {
                        if (property.name != null) {
                            // Outside quotes and outside the OLD style, a comma ends one parameter
                            // value, so 'TYPE=work,voice' stores 'work' here and 'voice' at the
                            // following ';' or ':'.
                            if (ch == ',' && paramName != null && !inQuotes && style != oldStyle) {
                                String paramValue = buffer.getAndClear();
                                LinkedHashMap map = property.parameters.map;
                                String key = paramName.toUpperCase();
                                List values = (List) map.get(key);
                                if (values == null) {
                                    values = new ArrayList<>();
                                    map.put(key, values);
                                }
                                values.add(paramValue);
                            } else if (ch == '=' && paramName == null) {
                                // Only the first '=' names the parameter; later '=' characters
                                // stay in its value.
                                paramName = buffer.getAndClear().toUpperCase();
                                // The OLD style trims trailing whitespace from the name, so 'TYPE
                                // =' gives 'TYPE'.
                                if (style == oldStyle) {
                                    int end;
                                    for (end = paramName.length() - 1; end >= 0
                                            && Character.isWhitespace(paramName.charAt(end)); end--) {}
                                    end++;
                                    paramName = paramName.substring(0, end);
                                }
                            } else if (ch == '"' && paramName != null && style != oldStyle) {
                                // Quote characters are dropped and only toggle inQuotes, which
                                // makes ';', ':' and ',' literal; the OLD style never toggles it.
                                inQuotes = !inQuotes;
                            } else {
                                buffer.append(ch);
                            }
                        } else {
                            buffer.append(ch);
                        }
                    } else {
                        // The first unquoted ';' or ':' ends the property name; each later one
                        // ends a parameter value.
                        if (property.name == null) {
                            property.name = buffer.getAndClear();
                        } else {
                            String paramValue = buffer.getAndClear();
                            if (style == oldStyle) {
                                int start;
                                for (start = 0; start < paramValue.length()
                                        && Character.isWhitespace(paramValue.charAt(start)); start++) {}
                                paramValue = paramValue.substring(start);
                            }
                            LinkedHashMap map = property.parameters.map;
                            String key;
                            // A parameter without '=' is stored under a null key, e.g. 'TEL;HOME:'
                            // stores 'HOME' under null to be classified later.
                            if (paramName == null) {
                                key = null;
                            } else {
                                key = paramName.toUpperCase();
                            }
                            List values = (List) map.get(key);
                            if (values == null) {
                                values = new ArrayList<>();
                                map.put(key, values);
                            }
                            values.add(paramValue);
                            paramName = null;
                        }
                        // The first unquoted ':' switches the rest of the line to value mode.
                        if (ch == ':') {
                            inValue = true;
                        }
                    }
                }
                previousChar = ch;
            }
            decode:
            {
                // A line that never reached ':' yields no property.
                if (!inValue) {
                    property = null;
                } else {
                    property.value = buffer.getAndClear();
                    if (property.parameters.isQuotedPrintable()) {
                        Charset charset;
                        try {
                            PropertyParameters propertyParameters = property.parameters;
                            String key = "CHARSET".toUpperCase();
                            List values = (List) propertyParameters.map.get(key);
                            String charsetName;
                            // Only the first CHARSET value counts; an unknown or malformed name
                            // gives warning 6, and the reader's default charset is used instead.
                            if (values != null && !values.isEmpty()) {
                                charsetName = (String) values.get(0);
                            } else {
                                charsetName = null;
                            }
                            if (charsetName != null) {
                                charset = Charset.forName(charsetName);
                            } else {
                                charset = null;
                            }
                        } catch (IllegalCharsetNameException | UnsupportedCharsetException e) {
                            listener.reportWarning(6, property, readContext);
                            charset = null;
                        }
                        if (charset == null) {
                            charset = reader.defaultCharset;
                        }
                        String encoded = property.value;
                        QuotedPrintableDecoder decoder = new QuotedPrintableDecoder(charset.name());
                        String decoded;
                        try {
                            // If decoding fails, warning 7 is reported and the value is kept still
                            // encoded.
                            decoded = decoder.decode(encoded);
                        } catch (DecoderException e) {
                            listener.reportWarning(7, property, readContext);
                            break decode;
                        }
                        property.value = decoded;
                    }
                }
            }
            // An unfolded line with no kept characters, as at end of input, ends the whole read
            // loop and not just this line.
            if (lineBuilder.length() == 0) {
                break;
            }
            if (property == null) {
                // A line without ':' gives warning 1 and is otherwise skipped.
                listener.reportWarning(1, null, readContext);
            } else if ("BEGIN".equalsIgnoreCase(property.name.trim())) {
                // Component names are compared trimmed and upper-cased; an empty name gives
                // warning 2 and opens nothing.
                String componentName = property.value.trim().toUpperCase();
                if (componentName.length() == 0) {
                    listener.reportWarning(2, null, readContext);
                } else {
                    if ("VCARD".equals(componentName)) {
                        // A VCARD opens a card with the reader's default version; the first one
                        // opened at the outermost level becomes the result, and each card gets a
                        // list where labels wait until its END.
                        VCard card = new VCard(textReader.defaultVersion);
                        if (stack.items.isEmpty()) {
                            listener.firstCard = card;
                        }
                        stack.items.add(new CardStackItem(card, new ArrayList<>()));
                        // Hands the new card to a property that was waiting for its embedded vCard.
                        EmbeddedCardException embedded = (EmbeddedCardException) listener.embeddedException;
                        if (embedded != null) {
                            RealScaleDetector target = embedded.target;
                            if (target != null) {
                                CloudAuthenticator embeddedProperty = (CloudAuthenticator) target.value;
                                embeddedProperty.embeddedCard = card;
                                embeddedProperty.reference = null;
                            }
                            listener.embeddedException = null;
                        }
                    }
                    // Every component, VCARD or not, is pushed with a copy of its parent's style,
                    // so nested components inherit the syntax until a VERSION line changes it.
                    componentNames.add(componentName);
                    SyntaxStyle parentStyle;
                    if (styles.isEmpty()) {
                        parentStyle = null;
                    } else {
                        parentStyle = (SyntaxStyle) styles.get(styles.size() - 1);
                    }
                    styles.add(parentStyle);
                }
            } else if (!"END".equalsIgnoreCase(property.name.trim())) {
                // A VERSION line is checked against the rules of the innermost component; if that
                // component has no rules, the line is treated as an ordinary property without a
                // warning.
                if ("VERSION".equalsIgnoreCase(property.name)) {
                    String component;
                    if (componentNames.isEmpty()) {
                        component = null;
                    } else {
                        component = (String) componentNames.get(componentNames.size() - 1);
                    }
                    String componentKey;
                    if (component != null) {
                        componentKey = component.toUpperCase();
                    } else {
                        componentKey = component;
                    }
                    if (((HashMap) syntaxRules.entries).containsKey(componentKey)) {
                        String versionValue = property.value;
                        String ruleKey = component == null ? null : component.toUpperCase();
                        Map rules = (Map) ((HashMap) syntaxRules.entries).get(ruleKey);
                        SyntaxStyle versionStyle;
                        if (rules == null) {
                            versionStyle = null;
                        } else {
                            versionStyle = (SyntaxStyle) rules.get(versionValue);
                        }
                        // A version known to the rules sets the style for the rest of the
                        // component and the version of the context and the innermost card, and the
                        // line is not stored; an unknown version gives warning 5 and falls through
                        // to ordinary handling.
                        if (versionStyle != null) {
                            String versionString = property.value;
                            VCardVersion found = null;
                            // The version stays null if no enum constant has exactly this text.
                            for (VCardVersion candidate : VCardVersion.values()) {
                                if (candidate.versionString.equals(versionString)) {
                                    found = candidate;
                                    break;
                                }
                            }
                            textReader.state.version = found;
                            stack.peek().root.version = found;
                            styles.set(styles.size() - 1, versionStyle);
                            continue readLoop;
                        }
                        listener.reportWarning(5, property, readContext);
                    }
                }
                List parents = (List) readContext.parentComponents;
                // Properties are built only when the innermost component recorded in readContext
                // is VCARD; lines of other components are dropped.
                if (parents.isEmpty() ? false : "VCARD".equals((String) parents.get(parents.size() - 1))) {
                    EmbeddedCardException pending = (EmbeddedCardException) listener.embeddedException;
                    // A property still waiting for its embedded card gives up once an ordinary
                    // property comes first: its card and reference are cleared.
                    if (pending != null) {
                        RealScaleDetector target = pending.target;
                        if (target != null) {
                            CloudAuthenticator embeddedProperty = (CloudAuthenticator) target.value;
                            embeddedProperty.embeddedCard = null;
                            embeddedProperty.reference = null;
                        }
                        listener.embeddedException = null;
                    }
                    VCard card = stack.peek().root;
                    VCardVersion version = card.version;
                    int lineNumber = readContext.lineNumber;
                    String group = property.group;
                    String name = property.name;
                    LinkedHashMap parameterMap = property.parameters.map;
                    VCardParameters vcardParameters = new VCardParameters(parameterMap);
                    String value = property.value;
                    ConnectionPool context = textReader.state;
                    ArrayList readerWarnings = textReader.warnings;
                    ((ArrayList) context.warnings).clear();
                    context.version = version;
                    context.lineNumber = lineNumber;
                    context.propertyName = name;
                    // Parameters without a name get their name from their value.
                    List nameless = (List) parameterMap.remove(vcardParameters.sanitizeKey(null));
                    List namelessValues;
                    // The values are copied before the removed list is cleared, because the loop
                    // below iterates over the copy.
                    if (nameless == null) {
                        namelessValues = Collections.EMPTY_LIST;
                    } else {
                        namelessValues = Collections.unmodifiableList(new ArrayList<>(nameless));
                        nameless.clear();
                    }
                    CaseClasses dataTypes = VCardDataType.lookup;
                    Iterator iterator = namelessValues.iterator();
                    while (iterator.hasNext()) {
                        String namelessValue = (String) iterator.next();
                        String parameterName = "TYPE";
                        // A value found by the data type lookup becomes VALUE, one found by the
                        // encoding lookup becomes ENCODING, and any other becomes TYPE.
                        if ((VCardDataType) dataTypes.find(namelessValue) != null) {
                            parameterName = "VALUE";
                        } else if ((Encoding) Encoding.lookup.find(namelessValue) != null) {
                            parameterName = "ENCODING";
                        }
                        vcardParameters.put(parameterName, namelessValue);
                    }
                    // Values under version 2.1 are left as they are. For other versions, only the
                    // first TYPE value containing a comma is split, and the list is cleared before
                    // the pieces are added. E.g. 'work,voice' becomes 'work' and 'voice', and 'a,'
                    // gives 'a' and an empty piece.
                    if (version != VCardVersion.V2_1) {
                        // Splits a comma-separated TYPE value into separate values.
                        ParameterList types = vcardParameters.getAll("TYPE");
                        if (!types.isEmpty()) {
                            Iterator typeIterator = types.iterator();
                            String commaList;
                            do {
                                ParameterIterator typeValues = (ParameterIterator) typeIterator;
                                if (!typeValues.hasNext()) {
                                    commaList = null;
                                    break;
                                }
                                commaList = (String) typeValues.next();
                            } while (commaList.indexOf(',') < 0);
                            if (commaList != null) {
                                types.clear();
                                int end = -1;
                                int start;
                                while (true) {
                                    start = end + 1;
                                    end = commaList.indexOf(',', start);
                                    if (end < 0) {
                                        break;
                                    }
                                    types.add(commaList.substring(start, end));
                                }
                                types.add(commaList.substring(start));
                            }
                        }
                    }
                    VCardPropertyRegistry registry = textReader.factories;
                    String upperName = name.toUpperCase();
                    // Custom scribes win over standard ones for the same upper-cased name; an
                    // unknown name gets a generic scribe built with RawProperty.class and the
                    // name.
                    PropertyScribe scribe = (PropertyScribe) registry.custom.get(upperName);
                    if (scribe == null) {
                        scribe = (PropertyScribe) VCardPropertyRegistry.standard.get(upperName);
                    }
                    if (scribe == null) {
                        scribe = new GenericScribe(6, RawProperty.class, name);
                    }
                    // The first VALUE parameter picks the data type, and all VALUE parameters are
                    // then removed from the property; without one, the scribe's default for the
                    // card's version is used.
                    String valueParameter = (String) vcardParameters.first("VALUE");
                    VCardDataType dataType;
                    if (valueParameter == null) {
                        dataType = null;
                    } else {
                        dataType = (VCardDataType) dataTypes.get(valueParameter);
                    }
                    Object valueKey = vcardParameters.sanitizeKey("VALUE");
                    List removedValues = (List) vcardParameters.map.remove(valueKey);
                    if (removedValues != null) {
                        Collections.unmodifiableList(new ArrayList<>(removedValues));
                        removedValues.clear();
                    }
                    if (dataType == null) {
                        dataType = scribe.defaultDataType(version);
                    }
                    VCardProperty parsed;
                    try {
                        // Scribe warnings are copied into the reader's list only after a
                        // successful parse.
                        parsed = scribe.parseText(value, dataType, vcardParameters, textReader.state);
                        parsed.parameters = vcardParameters;
                        readerWarnings.addAll((ArrayList) textReader.state.warnings);
                    } catch (CannotParseException e) {
                        ConnectionPool failedContext = textReader.state;
                        Integer line = (Integer) failedContext.lineNumber;
                        String propertyName = (String) failedContext.propertyName;
                        Integer code = e.code;
                        int codeValue = code;
                        Object[] args = e.args;
                        String message = Messages.INSTANCE.getParseMessage(codeValue, args);
                        readerWarnings.add(new ConnectionPool(line, propertyName, code, message));
                        new QName("urn:ietf:params:xml:ns:vcard-4.0", name.toLowerCase());
                        RawProperty raw = new RawProperty(value);
                        parsed = raw;
                        raw.propertyName = name;
                        raw.dataType = dataType;
                        parsed.parameters = vcardParameters;
                    } catch (EmbeddedCardException e) {
                        boolean empty = value.trim().isEmpty();
                        RealScaleDetector target = e.target;
                        if (empty) {
                            // The embedded vCard follows as nested BEGIN/END lines.
                            listener.embeddedException = e;
                        } else {
                            String unescaped = ValueCodec.unescape(0, value, value.length());
                            VCardTextReader embeddedReader = new VCardTextReader(unescaped);
                            ArrayList embeddedWarnings = embeddedReader.warnings;
                            boolean caretDecoding = reader.caretDecoding;
                            PropertyLineReader embeddedLineReader = embeddedReader.reader;
                            embeddedLineReader.caretDecoding = caretDecoding;
                            embeddedLineReader.defaultCharset = reader.defaultCharset;
                            embeddedReader.factories = textReader.factories;
                            try {
                                VCard embeddedCard = embeddedReader.parse();
                                if (embeddedCard != null && target != null) {
                                    CloudAuthenticator embeddedProperty = (CloudAuthenticator) target.value;
                                    embeddedProperty.embeddedCard = embeddedCard;
                                    embeddedProperty.reference = null;
                                }
                            } catch (IOException ignored) {
                                // the warnings collected so far are still kept
                            } finally {
                                readerWarnings.addAll(new ArrayList<>(embeddedWarnings));
                                try {
                                    embeddedReader.close();
                                } catch (IOException ignored) {
                                }
                            }
                        }
                        // Either way, the property to store comes from the exception's target; an
                        // empty value leaves it waiting for the next BEGIN:VCARD.
                        parsed = target == null ? null : (CloudAuthenticator) target.value;
                    }
                    parsed.group = group;
                    if (parsed instanceof AddressLabel) {
                        // Labels are matched with addresses when the vCard ends.
                        AddressLabel label = (AddressLabel) parsed;
                        stack.peek().properties.add(label);
                        // Setting parsed to null keeps the label out of the card for now.
                        parsed = null;
                    } else if (parsed instanceof PostalAddress) {
                        VCardProperty address = (PostalAddress) parsed;
                        // A LABEL parameter on an address has each literal backslash-n pair turned
                        // into a newline and is stored back as its only LABEL value, so 'A\nB'
                        // becomes two lines.
                        String labelText = (String) address.parameters.first("LABEL");
                        if (labelText != null) {
                            String unescapedLabel = labelText.replace("\\n", Newlines.NEWLINE);
                            VCardParameters addressParameters = address.parameters;
                            Object labelKey = addressParameters.sanitizeKey("LABEL");
                            List labels = (List) addressParameters.map.remove(labelKey);
                            if (labels != null) {
                                Collections.unmodifiableList(new ArrayList<>(labels));
                                labels.clear();
                            }
                            if (unescapedLabel != null) {
                                addressParameters.put("LABEL", unescapedLabel);
                            }
                        }
                    }
                    if (parsed != null) {
                        // Properties are stored in the card under their own class.
                        card.registry.put(parsed.getClass(), parsed);
                    }
                }
            } else {
                // An empty name gives warning 3, and a name that is not open gives warning 4.
                String componentName = property.value.trim().toUpperCase();
                if (componentName.length() == 0) {
                    listener.reportWarning(3, null, readContext);
                } else {
                    // The count covers the named component and everything opened after it; e.g.
                    // with VCARD, X and Y open, END:X gives 3 - 1 = 2 and closes Y, then X.
                    int lastIndex = componentNames.lastIndexOf(componentName);
                    int count;
                    if (lastIndex < 0) {
                        count = 0;
                    } else {
                        count = componentNames.size() - lastIndex;
                    }
                    if (count == 0) {
                        listener.reportWarning(4, null, readContext);
                    } else {
                        // Closes the named component and every component opened inside it.
                        for (; count > 0; count--) {
                            styles.remove(styles.size() - 1);
                            if ("VCARD".equals((String) componentNames.remove(componentNames.size() - 1))) {
                                ArrayList items = stack.items;
                                CardStackItem item;
                                if (items.isEmpty()) {
                                    item = null;
                                } else {
                                    // Each closed VCARD takes its card off the card stack together
                                    // with that card's waiting labels.
                                    item = (CardStackItem) items.remove(items.size() - 1);
                                }
                                VCard root = item.root;
                                ArrayList labels = item.properties;
                                AbstractList addresses = new PropertyListView(root, PostalAddress.class);
                                // A label goes to the first unlabelled address with the same types,
                                // otherwise it is kept as a property of its own.
                                for (AddressLabel label : (ArrayList<AddressLabel>) labels) {
                                    // The label's types are compared as a set with a set built
                                    // from the address's components(), so order and duplicates do
                                    // not matter.
                                    HashSet labelTypes = new HashSet<>(
                                            new WrappedCollection(Objects.requireNonNull(label.types), 2));
                                    Iterator iterator = addresses.iterator();
                                    while (true) {
                                        if (!iterator.hasNext()) {
                                            // With no matching address left, the label is stored
                                            // in the card as a property of its own.
                                            root.registry.put(AddressLabel.class, label);
                                            break;
                                        }
                                        PostalAddress address = (PostalAddress) iterator.next();
                                        // Addresses that already have a LABEL are passed over, so
                                        // two labels with the same types go to two different
                                        // addresses.
                                        if ((String) address.parameters.first("LABEL") != null) {
                                            continue;
                                        }
                                        if (!new HashSet<>(address.components()).equals(labelTypes)) {
                                            continue;
                                        }
                                        // The first match gets the label's text as its single
                                        // LABEL value, replacing any earlier one, and the label
                                        // itself is not stored.
                                        String text = (String) label.text;
                                        VCardParameters addressParameters = address.parameters;
                                        Object labelKey = addressParameters.sanitizeKey("LABEL");
                                        List oldLabels = (List) addressParameters.map.remove(labelKey);
                                        if (oldLabels != null) {
                                            Collections.unmodifiableList(new ArrayList<>(oldLabels));
                                            oldLabels.clear();
                                        }
                                        if (text != null) {
                                            addressParameters.put("LABEL", text);
                                        }
                                        break;
                                    }
                                }
                                // Closing the outermost card stops the outer loop, so one call
                                // reads at most one top-level card.
                                if (items.isEmpty()) {
                                    readContext.stopped = true;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Returns the outermost card opened in this call, even if the input ended before its END.
        return (VCard) listener.firstCard;
    }
}
