package com.salesforce.android.smi.core
