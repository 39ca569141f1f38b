/*
 * Wraps one read-only Boolean, cameraDisabled, which is fixed when the instance is built.
 */
package messenger.events

class CameraState(val cameraDisabled: Boolean)
