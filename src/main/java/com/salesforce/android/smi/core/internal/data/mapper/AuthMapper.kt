/*
 * Converts between the stored authorization token row and the Auth domain object. Reading rebuilds
 * Auth by parsing the stored JWT with its refresh token, event id and authentication flag, while
 * writing stores the raw JWT string.
 */
package com.salesforce.android.smi.core.internal.data.mapper

import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseAuthorizationToken
import com.salesforce.android.smi.network.data.domain.auth.Auth

internal fun mapToAuth(input: DatabaseAuthorizationToken): Auth =
    Auth.parseJwt(input.jwt, input.refreshToken, input.lastEventId, input.isAuthenticated)

internal fun mapToDatabaseAuth(input: Auth): DatabaseAuthorizationToken = DatabaseAuthorizationToken(
    jwt = input.rawJwt,
    refreshToken = input.refreshToken,
    lastEventId = input.lastEventId,
    isAuthenticated = input.isAuthenticated
)
