package unnamed;

import java.util.regex.Matcher;

/** One regex match and its group values (group 0 first, "" for groups that did not take part). */
public final class RegexMatch {
    private final GroupValueList groupValues;

    public RegexMatch(Matcher matcher, CharSequence input) { groupValues = new GroupValueList(matcher); }

    public GroupValueList getGroupValues() { return groupValues; }
}
