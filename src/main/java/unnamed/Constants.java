package unnamed;

public interface Constants {
    dramerex.br0 defaultValue = dramerex.br0.a;
}
