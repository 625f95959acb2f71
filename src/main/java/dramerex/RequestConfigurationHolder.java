package dramerex;
public final class RequestConfigurationHolder { public unnamed.un1 a; }
