/*
 * Empty marker interface for input item click handling, declaring no members.
 */
package com.salesforce.android.smi.ui.internal.conversation.input

internal interface InputItemClickHandler
