package oreilly.queue.data.sources.remote.auth

/**
 * Helper functions for producing request body param payloads for auth network requests.
 */
class GrootServiceBodies {
    /**
     * The key names are the server's field names. Changing one breaks every body that uses it.
     */
    companion object {
        const val PARAM_PASSWORD = "password"
        const val PARAM_OLD_PASSWORD = "old_password"
        const val PARAM_NEW_PASSWORD = "new_password"
        const val PARAM_EMAIL = "email"
        const val PARAM_RESET_PASSWORD_TOKEN = "reset_password_token"
        const val PARAM_VERIFY_PASSWORD = "verify_password"
        const val PARAM_PAIRING_CODE = "pairing_code"
        const val PARAM_REFRESH_TOKEN = "refresh_token"
        const val PARAM_DEVICE_ID = "device_id"

        /**
         * Create the param payload for the authenticate request
         */
        fun createAuthenticationBody(email: String, password: String): Map<String, String> = mapOf(
            PARAM_EMAIL to email,
            PARAM_PASSWORD to password
        )

        /**
         * Create the param payload for the refresh jwt request.
         */
        fun createRefreshJwtBody(refreshToken: String): Map<String, String> = mapOf(
            PARAM_REFRESH_TOKEN to refreshToken
        )

        /**
         * Produce the param payload for the reset password request
         */
        fun createResetPasswordBody(
            oldPassword: String,
            newPassword: String,
            verifyPassword: String
        ): Map<String, String> = mapOf(
            PARAM_OLD_PASSWORD to oldPassword,
            PARAM_NEW_PASSWORD to newPassword,
            PARAM_VERIFY_PASSWORD to verifyPassword
        )

        /**
         * Produce the param payload for request password request
         */
        fun createRequestPasswordResetBody(email: String): Map<String, String> = mapOf(
            PARAM_EMAIL to email
        )

        /**
         * Produce the param payload for complete password reset
         */
        fun createCompletePasswordResetBody(
            resetPasswordToken: String,
            password: String,
            verifyPassword: String
        ): Map<String, String> = mapOf(
            PARAM_RESET_PASSWORD_TOKEN to resetPasswordToken,
            PARAM_PASSWORD to password,
            PARAM_VERIFY_PASSWORD to verifyPassword
        )

        /**
         * Produce the param payload for the validate pairing code request
         */
        fun createValidatePairingCodeBody(
            deviceId: String,
            pairingCode: String,
            email: String
        ): Map<String, String> = mapOf(
            PARAM_DEVICE_ID to deviceId,
            PARAM_PAIRING_CODE to pairingCode,
            PARAM_EMAIL to email
        )
    }
}
