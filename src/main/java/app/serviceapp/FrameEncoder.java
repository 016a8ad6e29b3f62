/*
 * Builds a frame from a fixed 22-byte header followed by the UTF-8 payload, and writes a one-byte
 * type into the header. Every byte from index 14 onward is summed unscrambled and then scrambled
 * with a per-byte add and a 3-bit left rotation. The 32-bit sum goes unscrambled into indices 10
 * to 13, just before the scrambled range.
 */
package app.serviceapp;

import java.io.UnsupportedEncodingException;

class FrameEncoder {

    private static final byte[] header = new byte[] { (byte)0x53, (byte)0x64, (byte)0x73, (byte)0x45, (byte)0x6E, (byte)0x63, 0x01, 0x00, 0x00, (byte)0xFF, 0x00, 0x00, 0x00, 0x00, (byte)0xEF, (byte)0xBB, (byte)0xBF, 0x23, 'A', '0', '0', '0' };


    public static byte[] encode(final String payload, final char type)
    {
        // The result stays empty only if UTF-8 were unsupported, but Java requires UTF-8, so the
        // catch does not normally leave it empty.
        byte[] result = new byte[0];

        try {
            final byte[] payloadBuffer = payload.getBytes("UTF-8");
            final int length = payloadBuffer.length + header.length;
            result = new byte[length];
            System.arraycopy(header, 0, result, 0, header.length);
            System.arraycopy(payloadBuffer, 0, result, header.length, payloadBuffer.length);
            // This lands at index 18, and only the low 8 bits of the char are stored.
            result[header.length - 4] = (byte)type;
            long sum = 0;
            // scramble every byte from the type field on and sum the original bytes
            for (int index = header.length - 8 ; index < length ; index++) {
                char ch = (char)result[index];
                // Masking undoes the byte's sign extension, so 0xEF, read as -17, becomes 239.
                char value = (char)(ch & 0xFF);
                sum += value;
                switch (value & 3) {
                    case 0:
                        value += 0x6D;
                        break;
                    case 1:
                        value += 0xCF;
                        break;
                    case 2:
                        value += 0x91;
                        break;
                    default:
                        value += 0xEB;
                        break;
                }
                value &= 0xFF;
                // Example: 0x23 (35) has low bits 3 and adds 0xEB to reach 270. That masks to 0x0E
                // and rotates to 0x70.
                char rotated = (char)(((value << 3) | (value >> 5)) & 0xFF);
                result[index] = (byte)rotated;
            }
            // Only the low 32 bits of the sum are kept, stored big-endian.
            result[header.length - 12] = (byte)((sum >> 24) & 0xFF);
            result[header.length - 11] = (byte)((sum >> 16) & 0xFF);
            result[header.length - 10] = (byte)((sum >> 8) & 0xFF);
            result[header.length - 9] = (byte)((sum) & 0xFF);
        } catch (UnsupportedEncodingException e) {
        }

        return result;
    }
}
