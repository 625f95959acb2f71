/*
 * Immutable value holding an installation response's uri, fid, refresh token, auth token and
 * response code. equals and hashCode cover all five fields and treat null strings and tokens as
 * equal only to null. A response code of 0 is handled as absent: it equals only another 0 and adds
 * 0 to the hash, while other codes go through FormatUtils.
 */
package unnamed;

public final class InstallationResponse {
    public final String uri;
    public final String fid;
    public final String refreshToken;
    public final AuthToken authToken;
    public final int responseCode;

    public InstallationResponse(String uri, String fid, String refreshToken, AuthToken authToken, int responseCode) {
        this.uri = uri;
        this.fid = fid;
        this.refreshToken = refreshToken;
        this.authToken = authToken;
        this.responseCode = responseCode;
    }

    @Override
    public final boolean equals(Object obj) {
        // Same instance short-circuits; any other type, including null, falls through to false.
        if (obj == this) {
            return true;
        }

        if (obj instanceof InstallationResponse) {
            InstallationResponse other = (InstallationResponse) obj;
            String uri = this.uri;
            String otherUri = other.uri;
            if (uri != null ? uri.equals(otherUri) : otherUri == null) {
                String fid = this.fid;
                String otherFid = other.fid;
                if (fid != null ? fid.equals(otherFid) : otherFid == null) {
                    String refreshToken = this.refreshToken;
                    String otherRefreshToken = other.refreshToken;
                    if (refreshToken != null ? refreshToken.equals(otherRefreshToken) : otherRefreshToken == null) {
                        AuthToken authToken = this.authToken;
                        AuthToken otherAuthToken = other.authToken;
                        if (authToken != null ? authToken.equals(otherAuthToken) : otherAuthToken == null) {
                            int responseCode = this.responseCode;
                            int otherResponseCode = other.responseCode;
                            if (responseCode == 0 ? otherResponseCode == 0 : FormatUtils.equalsInt(responseCode, otherResponseCode)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Multiply-and-xor with 1000003 over the fields in declaration order. Example: with every
        // field null and code 0, the first line gives 1000003 ^ 0 = 1000003, and each later step
        // multiplies by 1000003 and xors 0.
        int h = 1000003 ^ (uri == null ? 0 : uri.hashCode());
        h = (h * 1000003) ^ (fid == null ? 0 : fid.hashCode());
        h = (h * 1000003) ^ (refreshToken == null ? 0 : refreshToken.hashCode());
        h = (h * 1000003) ^ (authToken == null ? 0 : authToken.hashCode());
        return (h * 1000003) ^ (responseCode != 0 ? FormatUtils.hashOf(responseCode) : 0);
    }

    @Override
    public final String toString() {
        return "InstallationResponse{uri=" + uri + ", fid=" + fid + ", refreshToken=" + refreshToken + ", authToken=" + authToken + ", responseCode=" + FormatUtils.responseCodeName(responseCode) + "}";
    }
}
