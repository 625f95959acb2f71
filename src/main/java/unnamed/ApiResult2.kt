package unnamed

import com.belvetec.ang.external.ExternalAccountResponse

/** Outcome of one external account action: the checked account, or the error code (and wait) why not. */
sealed class ApiResult2

class SuccessResult2(@JvmField val account: ExternalAccountResponse) : ApiResult2()

class UnavailableResult(@JvmField val retryAfterSeconds: Int, @JvmField val error: String) : ApiResult2() {
    constructor(error: String) : this(0, error)

    override fun toString() = "UnavailableResult(error=$error, retryAfterSeconds=$retryAfterSeconds)"
}
