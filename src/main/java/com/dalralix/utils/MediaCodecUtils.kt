/*
 * Summarizes codec capabilities as one line: instance limit and largest supported resolution.
 */
package com.dalralix.utils

import android.media.MediaCodecInfo
import android.util.Range

internal fun MediaCodecInfo.CodecCapabilities.capabilitiesToString(): String {
    // Non-video codecs report a -1x-1 resolution.
    val heights = videoCapabilities?.supportedHeights ?: Range(-1, -1)
    val widths = videoCapabilities?.supportedWidths ?: Range(-1, -1)
    val instances = maxSupportedInstances
    return "max instances: $instances, max resolution: ${widths.upper}x${heights.upper}"
}
