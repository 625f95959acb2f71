/*
 * Value key joining an architecture, a library name and a build id, with equals, hashCode and
 * toString all built from those three fields.
 */
package unnamed;

public final class BuildIdMapping extends MappingKey {

    public final String arch;
    public final String libraryName;
    public final String buildId;

    public BuildIdMapping(String arch, String libraryName, String buildId) {
        this.arch = arch;
        this.libraryName = libraryName;
        this.buildId = buildId;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof MappingKey) {
            BuildIdMapping other = (BuildIdMapping) o;
            if (arch.equals(other.arch) && libraryName.equals(other.libraryName) && buildId.equals(other.buildId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds arch into a fixed seed, then mixes in libraryName and buildId with the multiplier
        // 1000003, so objects that are equal on all three fields hash alike.
        int h = ((arch.hashCode() ^ 0xf4243) * 1000003 ^ libraryName.hashCode()) * 1000003;
        return buildId.hashCode() ^ h;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("BuildIdMappingForArch{arch=").append(arch).append(", libraryName=")
                .append(libraryName).append(", buildId=");
        // StringHelpers.appendTwoToBuilder finishes the text from buildId and the closing brace.
        return StringHelpers.appendTwoToBuilder(buildId, "}", builder);
    }
}
