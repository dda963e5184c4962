package com.talsatra.android.model

/**
 * Logged when the sign-in page's token address is not on the account's server.
 */
class ServerAndTokenUrlMismatchException(
    serverDisplay: String?,
    tokenUrl: String?,
    server: String?,
    accountCount: Int
) : Exception(
    "Server $serverDisplay ($server) and token url $tokenUrl differ; $accountCount accounts"
)
