package unnamed

/** The transaction an abort request is for: start sequence, token and target server. */
data class ActiveProfile(val sequence: Long, val token: String, val guid: String)
