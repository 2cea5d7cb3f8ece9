package oreilly.queue

/**
 * Extra key carrying the id of the view controller to switch to.
 */
const val VIEWCONTROLLER_ID_KEY = "viewcontroller_id_key"
const val BROADCAST_CHANGE_VIEWCONTROLLER = "change_viewcontroller"
private const val EXTRA_CLOSE_DRAWER_IMMEDIATELY = "EXTRA_CLOSE_DRAWER_IMMEDIATELY"
