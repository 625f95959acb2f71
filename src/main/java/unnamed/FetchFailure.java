package unnamed;

/** Kind of a failed fetch, as FetchErrorClassifier sorts exceptions. */
public enum FetchFailure { DNS, TIMEOUT, TLS, IO, HTTP_4XX, HTTP_5XX, HTTP_OTHER, OTHER }
