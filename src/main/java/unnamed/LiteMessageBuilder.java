package unnamed;

/** A message builder: b the message being built, d() before a change, c() the built message. */
public class LiteMessageBuilder {
    public Object b;

    public void d() {
    }

    public Object c() {
        return b;
    }
}
