package unnamed;

public interface SecondaryComponent {
}
