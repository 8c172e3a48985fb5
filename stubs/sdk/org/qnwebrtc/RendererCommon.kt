/*
 * Stand-in for the RTC SDK's renderer types (no registry serves the SDK): only the scaling
 * types that the app names.
 */
package org.qnwebrtc

object RendererCommon {
    enum class ScalingType { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED }
}
