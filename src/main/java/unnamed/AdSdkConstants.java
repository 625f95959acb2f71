package unnamed;

public interface AdSdkConstants {
    dramerex.gu0 defaultInstance = dramerex.gu0.a;
}
