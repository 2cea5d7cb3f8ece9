package com.salesforce.android.smi.network;

/**
 * A convenience class to access compiled resources in the network module.
 */
public final class R {
}
