package unnamed;

/** State of one row of the node diagnosis screen. */
public enum ProbeStatus { WAITING, RUNNING, SUCCESS, FAILED }
