package com.salesforce.android.smi.ui

import android.content.Context
import android.content.Intent
import com.salesforce.android.smi.ui.internal.InternalUIClient

/**
 * Interface representation of the SMI UI client for creating the conversation intents.
 */
interface UIClient {

    /**
     * Factory for creating a UI based client.
     */
    companion object {
        /**
         * Creation always goes through InternalUIClient; callers reach it through UIClient.Factory
         * rather than naming the internal type.
         */
        val Factory: UIClientFactory = InternalUIClient
    }

    /**
     * The initial configuration settings used to initiate this client
     */
    val configuration: UIConfiguration

    /**
     * Will launch a conversation activity that interacts with the on-demand chat server using the
     * current configuration settings.
     *
     * @param[context] Life cycle activity to be used to launch the Intent.
     * @see createOpenConversationIntent
     */
    fun openConversationActivity(context: Context)

    /**
     * Creates the Intent that will launch the on-demand chatbot. Useful for when you need to launch
     * the chatbot experience from [startActivityForResult]. Otherwise you can use
     * [openConversationActivity] to launch the experience.
     *
     * @param[context] Context to be used to create the Intent
     * @see openConversationActivity
     */
    fun createOpenConversationIntent(context: Context): Intent
}
