/*
 * Immutable result of an image fetch that holds the image, a sampled flag and its data source.
 * equals, hashCode and toString all work on these three fields.
 */
package unnamed;

public final class ImageFetchResult implements FetchOutcome {
    public final FetchedImage image;
    public final boolean isSampled;
    public final ImageDataSource dataSource;

    public ImageFetchResult(FetchedImage image, boolean isSampled, ImageDataSource dataSource) {
        this.image = image;
        this.isSampled = isSampled;
        this.dataSource = dataSource;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ImageFetchResult)) {
            return false;
        }
        ImageFetchResult imageFetchResult = (ImageFetchResult) object;
        // image is compared with equals and dataSource by identity, so both must be non-null here.
        return this.image.equals(imageFetchResult.image) && this.isSampled == imageFetchResult.isSampled && this.dataSource == imageFetchResult.dataSource;
    }

    public int hashCode() {
        int hashCode = this.image.hashCode();
        // The image hash is multiplied by 31, isSampled is mixed in through HashCodes.combine, and
        // the dataSource hash is added last; equal results therefore hash alike.
        return this.dataSource.hashCode() + HashCodes.combine(hashCode * 31, 31, this.isSampled);
    }

    public String toString() {
        return "ImageFetchResult(image=" + this.image + ", isSampled=" + this.isSampled + ", dataSource=" + this.dataSource + ")";
    }
}
