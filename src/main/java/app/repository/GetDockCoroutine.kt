/*
 * Fetches a dock through the client API, either from ready params or by building timestamped
 * params and wrapping the call in safeApiCall.
 */
package app.repository

import app.model.Profile
import com.calrinor.client.data.network.response.base.BaseResponse
import java.util.TreeMap
import java.util.Date
import app.response.Result
import com.calrinor.client.data.network.response.boats.GetDockResponse

suspend fun BoatRepository.getDockCoroutine(
    node: Profile,
    params: TreeMap<String, String>,
    locale: String?,
    token: String?
): BaseResponse = clientApi.getDock(buildHeaders(context, node, params), locale, token)

/** Fetches the dock with this id on the repository's dispatcher. */
suspend fun BoatRepository.getDockCoroutine(node: Profile?, dockId: String): Result<GetDockResponse> {
    // Current time in epoch milliseconds as a decimal string, which is signed as current_time.
    val now = Date().time.toString()
    val params = TreeMap<String, String>().apply { put("current_time", now); put("dock_id", dockId) }
    // The non-null assertion on node and the cast both run inside the block, so a null profile or
    // a different response type becomes Result.Error rather than an escaping exception.
    return safeApiCall(dispatcher) { getDockCoroutine(node!!, params, now, dockId) as GetDockResponse }
}
