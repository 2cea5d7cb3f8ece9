/*
 * Two permission kinds, used as the argument of ActionEvent.ShowPermissionsDialog.
 */
package com.salesforce.android.smi.ui.internal.dialog

/** The permissions whose denial the permission dialog explains. */
enum class PermissionType {
    Camera,
    Storage,
}
