package unnamed;

public interface ResponseSource {
    ListenableTask resolve(Object givenKey);
}
