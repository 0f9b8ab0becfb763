/*
 * Robolectric tests that fix the exact output of the app's survey-file converters and the
 * behaviour of two Android-bound pieces, device preferences and the serial service. Each test
 * builds its input inline and compares whole strings or counts, so a change to CRLF endings,
 * three-decimal coordinates, field order or number locale fails at once. The runner supplies the
 * Application, main looper and service lifecycle that the last two tests need.
 */
package com.cyrotec.totalbt

import android.os.Looper
import com.cyrotec.totalbt.deviceadd.DevicePrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.ArrayDeque

/** The rules the jobs rest on: formats, framing and the service's event queue. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {

    /**
     * Every GSI test parses raw text through this one helper, so the output checks run on points
     * built by extractPoints.
     */
    private fun gsi(text: String) = GSI16ToGSI8Converter.extractPoints(text)

    @Test
    fun gsiWordsKeepIndexSignAndUnits() {
        // feet (unit 1) and decimal degrees (unit 3) come out in metres and gon
        val p = gsi("*110001+000000000000000A 21.103+0000000009000000 81..11-0000000000010000 82..11+0000000000000000 83..11+0000000000000000")[0]
        // 90 decimal degrees is 90 × 400 / 360 = 100 gon.
        assertEquals(100.0, p.hz, 1e-9)
        // -10.000 ft is -10 × 0.3048 = -3.048 m.
        assertEquals(-3.048, p.east, 1e-9)
        // A text row is name, east, north, height, code, then CRLF; A has no code, so the row ends
        // with an empty field.
        assertEquals("A,-3.048,0.000,0.000,\r\n", GSI16ToGSI8Converter.GSI_to_TXT(listOf(p)))
        // a station line is written back under 84..86, and a GSI-8 file converts to itself
        val gsi8 = "110001+0000STN1 84...0+00001000 85...0+00002000 86...0-00000500 88...0+00001500\r\n" +
            "110002+000000P2 21...2+10000000 31...0+00012345\r\n"
        // Round trip: GSI-8 input must come back byte for byte, with the station's 84–86 and 88
        // words kept.
        assertEquals(gsi8, GSI16ToGSI8Converter.convertToGSI8(gsi(gsi8)))
        // Neither line carries 81–83 coordinate words, and the text export is expected to yield
        // nothing for them.
        assertEquals("", GSI16ToGSI8Converter.GSI_to_TXT(gsi(gsi8)))
    }

    @Test(expected = IllegalArgumentException::class)
    fun gsi8CannotHoldMoreThanEightDigits() {
        // 4000000000 is ten digits, which cannot fit an eight-digit GSI-8 field, so conversion
        // must throw.
        GSI16ToGSI8Converter.convertToGSI8(gsi("*110001+0000000000000001 82..10+0000004000000000"))
    }

    @Test
    fun sandingDxfJoinsThePointsWithOnePolyline() {
        val dxf = GSI16ToGSI8Converter.gsi16_to_sanding_dxf(
            gsi("*110001+0000000000000001 81..10+0000000000001000 82..10+0000000000002000 83..10+0000000000000000\n" +
                "*110002+0000000000000002 81..10+0000000000003000 82..10+0000000000004000 83..10+0000000000000000")
        )
        // Two points give one polyline with two vertices, closed by SEQEND before the section and
        // file ends.
        assertEquals(1, Regex("POLYLINE").findAll(dxf).count())
        assertEquals(2, Regex("VERTEX").findAll(dxf).count())
        assertTrue(dxf.endsWith("0\nSEQEND\n0\nENDSEC\n0\nEOF\n"))
    }

    @Test
    fun gsi16IsToldFromGsi8ByItsFirstDataLine() {
        assertTrue(GSIFormatDetectorTextual.detectGSI16("\r\n*110001+0000000000000001 \r\n"))
        // Only the first data line decides, so the later '*' line does not make this GSI-16.
        assertFalse(GSIFormatDetectorTextual.detectGSI16("110001+00000001 \r\n*110002"))
        assertFalse(GSIFormatDetectorTextual.detectGSI16(""))
    }

    @Test
    fun tps1100FramesAreReadWholeAndControlBytesDropped() {
        val frame = "!0000005AB\u001aC\nD\r\n".toByteArray()
        assertEquals("ABC\nD", TPS1100SerialPayloadDecoder.decodeChunk(frame))
        val decoder = TPS1100SerialPayloadDecoder()
        // Nine bytes end mid-frame, so nothing may be published until the rest arrives.
        decoder.processChunk(frame.copyOfRange(0, 9))
        assertEquals("", decoder.concatenatedPayload)
        decoder.processChunk(frame.copyOfRange(9, frame.size))
        assertEquals("ABC\nD", decoder.concatenatedPayload)
    }

    @Test
    fun hiTargetNotesGiveCodesAndNezSwapsTheAxes() {
        val info = HTFparser().parse(
            "JOB     J7\nSTA     P1\nNOTE    P1:CURB\nNEZ     200.5,100.25,12\nSTA     P2\nNOTE    P2\nXYZ     1,2,3\nSTA     P3\n"
        )
        assertEquals("J7", info.jobName)
        // NEZ lists north first, so the row swaps it to 100.25 east, 200.5 north. "P1:CURB" gives
        // code CURB, a bare "P2" note gives none, and P3, with no coordinates, yields no row.
        assertEquals("P1,100.25,200.5,12.0,CURB\r\nP2,1.0,2.0,3.0,\r\n", HTFparser().htfInfo_to_txt(info))
    }

    @Test
    fun idexRowsAreFilteredByPointTypeAndShortTextRowsGetAnElevation() {
        val idx = TsFileUtils.TXT_to_IDEX(listOf("A 1 2", "", "B,3,4,5,C")).joinToString("\n")
            .replace("B\",\t3,\t4,\t5,\t\"C\",\t\t,\tFIX;", "B\",\t3,\t4,\t5,\t\"C\",\t\t,\tMEAS;")
        // "A 1 2" has no height and is expected to get 1000.000.
        assertEquals("A,1.000,2.000,1000.000,\r\n", TsFileUtils.IDEX_to_TXT(idx, PointType.POINT_TYPE_FIX))
        assertEquals("B,3.000,4.000,5.000,C\r\n", TsFileUtils.IDEX_to_TXT(idx, PointType.POINT_TYPE_MEASUREMENT))
        // The empty input line is expected to add no point.
        assertEquals(2, TsFileUtils.getPointsCountFromIDEXfile(idx))
        assertEquals("BM", TsFileUtils.getJobNameFromIDEXfile(idx))
    }

    @Test
    fun convertedFilesWriteADecimalPointWhateverTheLocale() {
        val idx = TsFileUtils.TXT_to_IDEX(listOf("B,3.5,4.25,5")).joinToString("\n")
        val locale = java.util.Locale.getDefault()
        // German formatting uses a decimal comma; every output must still write '.'.
        java.util.Locale.setDefault(java.util.Locale.GERMANY)
        try {
            assertEquals("B,3.500,4.250,5.000,\r\n", TsFileUtils.IDEX_to_TXT(idx, PointType.POINT_TYPE_FIX))
            assertTrue(TsFileUtils.IDEX_to_DXF(idx).contains("\n3.5\n"))
            val htf = HTFparser().parse("STA     P2\nXYZ     1.5,2,3\n")
            assertTrue(HTFparser().htfInfo_to_dxf(htf).contains("\n1.5\n"))
        } finally {
            // Restores the default so later tests in the same JVM see the usual locale.
            java.util.Locale.setDefault(locale)
        }
    }

    @Test
    fun aRegisteredDeviceIsStoredOnce() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(0, DevicePrefs.addToArrayList(app, "MAC: 01\nS/N: 1", "DEVICES"))
        // A duplicate entry returns -1 and leaves the stored list at one item.
        assertEquals(-1, DevicePrefs.addToArrayList(app, "MAC: 01\nS/N: 1", "DEVICES"))
        assertEquals(listOf("MAC: 01\nS/N: 1"), DevicePrefs.getArrayList(app, "DEVICES"))
    }

    @Test
    fun serialEventsWaitUntilAListenerIsAttached() {
        val service = Robolectric.setupService(SerialService::class.java)
        service.onSerialRead(byteArrayOf(1))
        service.onSerialConnectError(Exception("no device"))
        // Runs posted main-looper work, so the events are queued before any listener exists.
        shadowOf(Looper.getMainLooper()).idle()
        val seen = mutableListOf<String>()
        service.attach(object : SerialListener {
            override fun onSerialConnect() { seen += "connect" }
            override fun onSerialConnectError(e: Exception) { seen += "error ${e.message}" }
            override fun onSerialRead(data: ByteArray) { seen += "read ${data.size}" }
            override fun onSerialRead(datas: ArrayDeque<ByteArray>?) { seen += "reads" }
            override fun onSerialIoError(e: Exception) { seen += "io" }
        })
        // Queued events replay in arrival order once a listener attaches.
        assertEquals(listOf("read 1", "error no device"), seen)
        assertFalse(service.isConnected)
    }
}
