/*
 * Specializes the shared event flow for CoreEvent, keeping its default one-event replay and
 * drop-oldest overflow.
 */
package com.salesforce.android.smi.core.internal.events

import com.salesforce.android.smi.core.events.CoreEvent
import com.salesforce.android.smi.core.internal.util.AbstractEventFlow

internal class CoreEventFlow : AbstractEventFlow<CoreEvent>()
