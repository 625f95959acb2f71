/*
 * Holds static lookup tables of vCard property descriptors keyed by name, index and token. The
 * static initializer registers 49 descriptors once when the class loads. register puts each
 * descriptor into all three maps, so it can be found by any of its keys. The maps are shared
 * across all instances and are plain HashMaps.
 */
package unnamed;

import java.util.HashMap;

public final class VCardPropertyRegistry {
    /**
     * Keys are upper-cased names, so a lookup finds an entry only with an upper-case key, for
     * example SORT-STRING.
     */
    public static final HashMap byName = new HashMap();
    public static final HashMap byIndex = new HashMap();
    /**
     * Keys come from each descriptor's token field.
     */
    public static final HashMap byToken = new HashMap();
    public final HashMap map = new HashMap(0);

    public VCardPropertyRegistry() {
        new HashMap(0);
        new HashMap(0);
    }

    static {
        // Registration order matters: a later descriptor with the same name, index or token
        // replaces the earlier one in that map only, while the other maps keep their own entries.
        register(new IndexedPropertyDescriptor(0, AddressProperty.class, "ADR"));
        register(new IndexedPropertyDescriptor(1, AgentProperty.class, "AGENT"));
        register(new DatePropertyDescriptor(0, AnniversaryProperty.class, "ANNIVERSARY"));
        register(new DatePropertyDescriptor(1, BirthdayProperty.class, "BDAY"));
        register(new UriPropertyDescriptor(0, CalAdrUriProperty.class, "CALADRURI"));
        register(new UriPropertyDescriptor(1, CalUriProperty.class, "CALURI"));
        register(new ListPropertyDescriptor(0, DefaultPlaceholderState.class, "CATEGORIES"));
        register(new TextPropertyDescriptor(0, ClassProperty.class, "CLASS"));
        register(new IndexedPropertyDescriptor(2, PidUriRecord.class, "CLIENTPIDMAP"));
        register(new TextPropertyDescriptor(1, ObjectWrapper2.class, "EMAIL"));
        register(new UriPropertyDescriptor(2, WrappedValue4.class, "FBURL"));
        register(new TextPropertyDescriptor(3, WrappedValue3.class, "FN"));
        register(new IndexedPropertyDescriptor(3, GenderProperty.class, "GENDER"));
        register(new IndexedPropertyDescriptor(4, UriPayload.class, "GEO"));
        // IMPP uses SimplePropertyDescriptor, which takes no leading number, unlike the other
        // descriptor classes.
        register(new SimplePropertyDescriptor(InstantMessengerProperty.class, "IMPP"));
        register(new EntryFactory(0, NameEntry.class, "KEY"));
        register(new TextPropertyDescriptor(6, ValueWrapper.class, "KIND"));
        register(new TextPropertyDescriptor(7, WrappedValue6.class, "LABEL"));
        // LANG passes PropertyDataType.LANGUAGE in place of a leading number.
        register(new TextPropertyDescriptor(LanguageProperty.class, "LANG", PropertyDataType.LANGUAGE));
        register(new BinaryPropertyDescriptor(0, ContentBody.class, "LOGO"));
        register(new TextPropertyDescriptor(9, MailerProperty.class, "MAILER"));
        register(new TextPropertyDescriptor(10, MemberProperty.class, "MEMBER"));
        register(new ListPropertyDescriptor(1, NicknameProperty.class, "NICKNAME"));
        register(new TextPropertyDescriptor(11, NoteProperty.class, "NOTE"));
        register(new IndexedPropertyDescriptor(5, CameraStreamSink.class, "ORG"));
        register(new BinaryPropertyDescriptor(1, PhotoProperty.class, "PHOTO"));
        register(new TextPropertyDescriptor(13, WrappedValue5.class, "PRODID"));
        register(new TextPropertyDescriptor(14, ObjectWrapper.class, "PROFILE"));
        register(new IndexedPropertyDescriptor(7, RelatedProperty.class, "RELATED"));
        register(new IndexedPropertyDescriptor(8, RevisionProperty.class, "REV"));
        register(new TextPropertyDescriptor(15, RoleProperty.class, "ROLE"));
        register(new TextPropertyDescriptor(16, SortStringProperty.class, "SORT-STRING"));
        register(new EntryFactory(1, ByteEntry.class, "SOUND"));
        register(new TextPropertyDescriptor(17, NameProperty.class, "NAME"));
        register(new UriPropertyDescriptor(3, SourceProperty.class, "SOURCE"));
        register(new IndexedPropertyDescriptor(9, StructuredNameProperty.class, "N"));
        register(new IndexedPropertyDescriptor(10, LinkDescriptor.class, "TEL"));
        register(new IndexedPropertyDescriptor(11, ZoneOffsetText.class, "TZ"));
        register(new TextPropertyDescriptor(18, TitleProperty.class, "TITLE"));
        register(new UriPropertyDescriptor(4, WrappedValue.class, "UID"));
        register(new UriPropertyDescriptor(5, UrlProperty.class, "URL"));
        register(new IndexedPropertyDescriptor(12, XmlProperty.class, "XML"));
        // These last six registrations run after all earlier ones, so they win any key collisions
        // with them.
        register(new GeoTextPropertyDescriptor(0, BirthPlaceProperty.class, "BIRTHPLACE"));
        register(new DatePropertyDescriptor(2, DeathDateProperty.class, "DEATHDATE"));
        register(new GeoTextPropertyDescriptor(1, EmptyEvent.class, "DEATHPLACE"));
        register(new TextPropertyDescriptor(2, WrappedValue2.class, "EXPERTISE"));
        register(new TextPropertyDescriptor(12, OrgDirectoryProperty.class, "ORG-DIRECTORY"));
        register(new TextPropertyDescriptor(5, InterestProperty.class, "INTEREST"));
        register(new TextPropertyDescriptor(4, HobbyProperty.class, "HOBBY"));
    }

    /**
     * Each of the three put calls overwrites any existing value under its key. As a result, two
     * descriptors that collide on only one key end up split across the maps.
     */
    public static void register(VCardProperty vCardProperty) {
        // Upper-casing the name stores, for example, sort-string under SORT-STRING.
        String upperKey = vCardProperty.name.toUpperCase();
        byName.put(upperKey, vCardProperty);
        byIndex.put(vCardProperty.index, vCardProperty);
        byToken.put(vCardProperty.token, vCardProperty);
    }
}
