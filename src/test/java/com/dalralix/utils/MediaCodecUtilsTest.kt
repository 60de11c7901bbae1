/*
 * Checks capabilitiesToString on capabilities that are built from a MIME type, profile and level
 * rather than read from a device codec. A video codec shows its size limit width first; an audio
 * codec shows -1x-1.
 */
package com.dalralix.utils

import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaCodecUtilsTest {

    @Test
    fun videoCodecGivesItsLimitsWidthFirstAndAnAudioOneNoResolution() {
        // H.263 level 10 is limited to QCIF: 176 wide, 144 high.
        val video = CodecCapabilities.createFromProfileLevel(MediaFormat.MIMETYPE_VIDEO_H263,
            CodecProfileLevel.H263ProfileBaseline, CodecProfileLevel.H263Level10)!!
        // createFromProfileLevel gives null for an unsupported pair, hence the !!. Both codecs
        // report 32 instances, so only the resolution tells them apart.
        assertEquals("max instances: 32, max resolution: 176x144", video.capabilitiesToString())

        val audio = CodecCapabilities.createFromProfileLevel(MediaFormat.MIMETYPE_AUDIO_AAC,
            CodecProfileLevel.AACObjectLC, 0)!!
        assertEquals("max instances: 32, max resolution: -1x-1", audio.capabilitiesToString())
    }
}
