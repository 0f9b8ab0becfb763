/*
 * Pulls text payloads out of a byte stream framed by a 0x21 start byte, an 8-byte header and a CR
 * LF end. processChunk buffers bytes and, for each complete frame, keeps the bytes between the
 * header and CR LF, filtered to printable ASCII and newline; partial frames wait in the buffer.
 * decodeChunk uses a fresh decoder, so it returns only frames wholly inside its one chunk.
 */
package com.cyrotec.totalbt;

import java.util.ArrayList;
import java.util.List;

public class TPS1100SerialPayloadDecoder {

    private final List<Byte> buffer = new ArrayList<>();
    private final List<String> payloads = new ArrayList<>();

    public void processChunk(byte[] chunk) {
        // Append the chunk to the buffer
        for (byte b : chunk) {
            buffer.add(b);
        }
        // Search for packets in the buffer
        while (true) {
            int headerPos = findHeader();
            if (headerPos == -1) {
                break;
            }
            // Needs the 8 header bytes plus the 2-byte footer past the start position before
            // looking for the footer.
            if (buffer.size() < headerPos + 10) {
                // Not enough data to process the payload
                break;
            }
            // Skip the 8-byte header
            int payloadStart = headerPos + 8;
            int payloadEnd = findFooter(payloadStart);
            if (payloadEnd == -1) {
                // Not enough data to process the payload
                break;
            }
            int payloadLength = payloadEnd - payloadStart;
            byte[] payloadBytes = new byte[payloadLength];
            for (int i = 0; i < payloadLength; i++) {
                payloadBytes[i] = buffer.get(payloadStart + i);
            }
            // Filter the payload to only printable ASCII characters and newline
            String filteredPayload = new String(payloadBytes).replaceAll("[^\\x20-\\x7E\\n]", "");
            payloads.add(filteredPayload);
            // Remove the processed packet (including footer) from the buffer
            buffer.subList(0, payloadEnd + 2).clear();
        }
    }

    public String getConcatenatedPayload() {
        return String.join("", payloads);
    }

    private int findHeader() {
        // A start byte counts only once at least eight bytes, itself included, are buffered from
        // it.
        for (int start = 0; start <= buffer.size() - 8; start++) {
            if (buffer.get(start) == 0x21) {
                return start;
            }
        }
        return -1;
    }

    private int findFooter(int start) {
        for (int i = start; i < buffer.size() - 1; i++) {
            if (buffer.get(i) == 0x0D && buffer.get(i + 1) == 0x0A) {
                return i;
            }
        }
        return -1;
    }


    public static String decodeChunk(byte[] chunk) {
        TPS1100SerialPayloadDecoder decoder = new TPS1100SerialPayloadDecoder();
        decoder.processChunk(chunk);
        return decoder.getConcatenatedPayload();
    }

}
