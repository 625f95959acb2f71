package unnamed;

import java.util.AbstractList;
import java.util.regex.Matcher;

public final class GroupValueList extends AbstractList<String> {
    private final Matcher matcher;

    public GroupValueList(Matcher matcher) { this.matcher = matcher; }

    @Override public String get(int index) {
        String g = matcher.group(index);
        return g == null ? "" : g;
    }

    @Override public int size() { return matcher.groupCount() + 1; }
}
