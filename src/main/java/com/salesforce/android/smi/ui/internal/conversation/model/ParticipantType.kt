package com.salesforce.android.smi.ui.internal.conversation.model

/**
 * The type of participant.
 */
enum class ParticipantType {
    /**
     * valueOf lookups depend on these exact, case-sensitive constant names.
     */
    Agent,
    Chatbot,
    AutomatedProcess
}
