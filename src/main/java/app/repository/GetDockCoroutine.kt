package app.repository

import app.model.Profile
import com.calrinor.client.data.network.response.base.BaseResponse
import java.util.TreeMap

/**
 * Headers are signed over params. locale and token are passed through unchanged and may be null.
 */
suspend fun BoatRepository.getDockCoroutine(
    node: Profile,
    params: TreeMap<String, String>,
    locale: String?,
    token: String?
): BaseResponse = clientApi.getDock(buildHeaders(context, node, params), locale, token)
