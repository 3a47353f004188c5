/*
 * Shared constants pair an action string with a distinct integer request code for two intent
 * kinds.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades

const val CUSTOM_INTENT_USER_ACTION: String = "USER-ACTIVITY-DETECTION-INTENT-ACTION"
const val CUSTOM_REQUEST_CODE_USER_ACTION: Int = 1000

const val CUSTOM_INTENT_GEOFENCE: String = "GEOFENCE-TRANSITION-INTENT-ACTION"
const val CUSTOM_REQUEST_CODE_GEOFENCE: Int = 1001
