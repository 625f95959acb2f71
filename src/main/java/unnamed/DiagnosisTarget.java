/*
 * Value type describing one diagnosis target by label, URL and global flag. Its equality, hashing
 * and text form are all built from these three fields.
 */
package unnamed;

public final class DiagnosisTarget {
  public final String label;
  public final String url;
  public final boolean global;

  public DiagnosisTarget(String label, String url, boolean global) {
    this.label = label;
    this.url = url;
    this.global = global;
  }

  @Override // java.lang.Object
  public String toString() {
    return StringHelpers.appendBooleanToBuilder(StringHelpers.newBuilderFiveStrings("DiagnosisTarget(label=", label, ", url=", url, ", global="), global, ")");
  }

  @Override // java.lang.Object
  public int hashCode() {
    // The hash comes from the label, the URL and the flag, the same three fields that equals
    // compares, so equal targets get equal hashes.
    int iHashStringCombine = StringHelpers.hashStringCombine(label.hashCode() * 31, this.url, 31);
    return Boolean.hashCode(this.global) + iHashStringCombine;
  }

  @Override // java.lang.Object
  public boolean equals(Object other) {
    if(this == other) {
      return true;
    }
    // Both strings are compared by equals, and the flag must match too.
    return other instanceof DiagnosisTarget && label.equals(((DiagnosisTarget)other).label) && url.equals(((DiagnosisTarget)other).url) && global == ((DiagnosisTarget)other).global;
  }
}
