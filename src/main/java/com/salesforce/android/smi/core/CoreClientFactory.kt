package com.salesforce.android.smi.core

import android.content.Context

/**
 * A factory function used for constructing and releasing a [CoreClient].
 */
interface CoreClientFactory {
    /**
     * Creates and builds a configured [CoreClient].
     *
     * To create the [CoreClient], you will need to pass in a [Context], likely
     * an Activity or an Application context. We'll use this context to
     * store events, configuration, and data.  Receiving push, and more!
     *
     * [CoreClient]s used with push notifications, should use `ApplicationContext`
     * per the Android documentation. Android communicates using intents to the application
     * and services to start an instance of an Activity. By using `ApplicationContext`
     * pushes the responsibility to properly resume the conversation to the Android framework.
     *
     * [CoreClient]s used in-app specifically our [SMIClient], in-app instances, should always use
     * `ActivityContext`. In-app experiences are likely to have the full context to ensure
     * the user has the best possible experience walking back through the activity hierarchy.
     * Developers can choose to use a `ApplicationContext` instance, but will need
     * to configure it or introspect the back stack properly. Namely, passing in const.FLAG_ACTIVITY_NEW_TASK with the
     * Intent on a fresh conversation ensure the right stack builds as expected.
     *
     * As [CoreClient] is meant to be used once per context. The [Context] provided will
     * be used on the *next* initialization to recover a constructed [CoreClient].
     *
     * To construct a [ConversationClient] for each conversation, use
     * either [CoreClient.conversationClient] to begin a new conversation a continue
     * an old conversation.
     */
    fun create(
        context: Context,
        configuration: Configuration,
    ): CoreClient

    /**
     * Completely cleans up the [CoreClient] and removes it from disk.
     *
     * The passed [context] will destroy its associated [CoreClient].
     */
    fun destroy(context: Context)

    /**
     * Versioning information for the SDK.
     */
    val sdkVersion: String
}
