/*
 * Tests the decoding chain on its own pieces, with no activity running. CodeDecoder turns
 * "value@type" strings into text, ValueConverter scales numbers, and ValueFormatter pads them and
 * blanks suppressed ids. QrDecodeData joins these to build display texts from the XML layouts, and
 * FrameEncoder writes the encoded file frame.
 */
package app.serviceapp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static app.serviceapp.TestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DecodeRulesTest {

    /**
     * Takes key and value pairs in turn. An odd count throws on the last key's missing value.
     */
    private static Map<String, String> map(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    @Test
    public void codeDecoderHandlesEachIdentifier() {
        // Each stored value ends in "@" and a type letter, which picks the decoding. The "n" type
        // reads hex, so "04D2" decodes to 1234, while an unknown key gives "".
        Map<String, String> values = map("E", "41000A42@c", "114", "04D2@n", "SERIAL", "123451000789@s", "X", "ABC@t", "Y", "12@q");
        assertEquals("A  ", CodeDecoder.decode("E", values));
        assertEquals("1234", CodeDecoder.decode("114", values).trim());
        assertEquals("12345Z-000789", CodeDecoder.decode("SERIAL", values));
        assertEquals("ABC", CodeDecoder.decode("X", values));
        assertEquals("", CodeDecoder.decode("Y", values));
        assertEquals("", CodeDecoder.decode("missing", values));
        // a number that does not parse gives ""
        assertEquals("", CodeDecoder.decode("114", map("114", "ZZ@n")));
    }

    @Test
    public void converterFormsUsedByTheDataFiles() {
        // CALC_25 doubles (1234 to 2468) and CALC_13 divides by ten (291 to 29.1). CALC_1 maps 255
        // to 65536 rather than scaling it, and CALC_NONE returns its input unchanged.
        assertEquals(2468, ValueConverter.convert(ValueConverter.CalcType.CALC_25, "100", null, 1234), 0);
        assertEquals(29.1, ValueConverter.convert(ValueConverter.CalcType.CALC_13, "ECONA", null, 291), 1e-9);
        assertEquals(27.5, ValueConverter.convert(ValueConverter.CalcType.CALC_1, "41", null, 300), 0);
        assertEquals(65536, ValueConverter.convert(ValueConverter.CalcType.CALC_1, "41", null, 255), 0);
        assertEquals(212, ValueConverter.convert(ValueConverter.CalcType.CALC_6, "28", null, 140), 1e-9);
        assertEquals(-27, ValueConverter.convert(ValueConverter.CalcType.CALC_7, "23", null, 32), 0);
        assertEquals(7, ValueConverter.convert(ValueConverter.CalcType.CALC_NONE, "x", null, 7), 0);
    }

    @Test
    public void formatterFormsUsedByTheDataFiles() {
        Map<String, String> none = map();
        // TXT_FORMAT_18 rounds to a four-wide integer, so 12.5 gives "  13". TXT_FORMAT_12 writes
        // four zero-padded hex digits, so 32 gives "0020".
        assertEquals("  13", ValueFormatter.formatValue(ValueFormatter.TextFormat.TXT_FORMAT_18, "114", none, 12.5));
        assertEquals(" 29.1", ValueFormatter.formatValue(ValueFormatter.TextFormat.TXT_FORMAT_19, "ECONA", none, 29.14));
        assertEquals("0020", ValueFormatter.formatValue(ValueFormatter.TextFormat.TXT_FORMAT_12, "A", none, 32));
        assertEquals("33920-", ValueFormatter.formatValue(ValueFormatter.TextFormat.TXT_FORMAT_4, "C", none, 1));
        assertEquals("*****-", ValueFormatter.formatValue(ValueFormatter.TextFormat.TXT_FORMAT_4, "C", none, 16));
        assertEquals("", ValueFormatter.formatValue(ValueFormatter.TextFormat.TXT_FORMAT_NONE, "x", none, 1));
        // TXT_FORMAT_16 keeps the text before "-", and TXT_FORMAT_13 right-aligns to a width of
        // five.
        assertEquals("V6A", ValueFormatter.formatString(ValueFormatter.TextFormat.TXT_FORMAT_16, "E", none, "V6A-X"));
        assertEquals("   42", ValueFormatter.formatString(ValueFormatter.TextFormat.TXT_FORMAT_13, "D", none, "42"));
    }

    @Test
    public void suppressionGroupsBlankTheirIds() {
        // With switch 500 at "00", id 503 is blanked while 507 is not, and switch 401 blanks 416a.
        // With 500 at "01", id 503 shows again.
        Map<String, String> off = map("500", "00@n", "401", "00@n");
        assertEquals("", ValueFormatter.formatValue(ValueFormatter.TextFormat.TXT_FORMAT_18, "503", off, 5));
        assertEquals("", ValueFormatter.formatString(ValueFormatter.TextFormat.TXT_FORMAT_NONE, "416a", off, "abc"));
        assertEquals("   5", ValueFormatter.formatValue(ValueFormatter.TextFormat.TXT_FORMAT_18, "507", off, 5));
        Map<String, String> on = map("500", "01@n");
        assertEquals("   5", ValueFormatter.formatValue(ValueFormatter.TextFormat.TXT_FORMAT_18, "503", on, 5));
    }

    @Test
    public void qrDecodeDataFillsListedIdsAndAppliesChecks() {
        QrDecodeData data = new QrDecodeData(qrText(), context());
        // A standard reading sets switches 500 to 502 to "01@n", the value under which the
        // suppression test above shows its ids.
        assertEquals("01@n", data.values.get("500"));
        assertEquals("01@n", data.values.get("501"));
        assertEquals("01@n", data.values.get("502"));
        assertEquals("1f513@n", data.values.get("NmeaID"));
        assertEquals("0001", data.decodeValue("A"));
        String shown = data.buildDisplayText(context().getResources().getXml(R.xml.dsptxt1c));
        assertTrue(shown.startsWith("ENGINE No.       : " + ENGINE_NO + "\n"));
        assertTrue(shown.contains("HOUR METER       : 1234 h\n"));
        // MODEL GROUP shows only for some payloads: this one leaves it out, and the next one shows
        // "B".
        assertFalse(shown.contains("MODEL GROUP"));

        String[] lines = qrLines(payload("123450000789", "0104"), UNIQUE_ID, NMEA_ID);
        data = new QrDecodeData(lines[0] + "\r\n" + lines[1] + "\r\n" + lines[2], context());
        assertTrue(data.buildDisplayText(context().getResources().getXml(R.xml.dsptxt1c)).contains("MODEL GROUP      : B\n"));
        // the line is dropped when its first value decodes to "x"
        data.putValue("E", "x@t");
        assertFalse(data.buildDisplayText(context().getResources().getXml(R.xml.dsptxt2c)).contains("ENGINE TYPE"));

        // Text that is not a QR set leaves values null.
        assertNull(new QrDecodeData("0000", context()).values);
    }

    @Test
    public void frameEncoderKeepsHeaderAndSumsTheOriginalBytes() {
        // Two text bytes give a 24-byte frame that starts with the "SdsEnc" marker.
        byte[] frame = FrameEncoder.encode("AB", 'A');
        assertEquals(24, frame.length);
        assertEquals("SdsEnc", new String(frame, 0, 6));
        // The checksum adds the UTF-8 byte order mark, '#', the key letter, three '0' characters
        // and the text, and is stored big-endian in bytes 12 and 13.
        int sum = 0xEF + 0xBB + 0xBF + 0x23 + 'A' + '0' * 3 + 'A' + 'B';
        assertEquals(0, frame[10]);
        assertEquals(0, frame[11]);
        assertEquals((byte) (sum >> 8), frame[12]);
        assertEquals((byte) sum, frame[13]);
        // 'A' (0x41) gets 0xCF added and is rotated left by 3: 0x10, then 0x80
        assertEquals((byte) 0x80, frame[18]);
        assertEquals((byte) 0x80, frame[22]);
        // A different key letter changes the same encoded byte.
        assertNotEquals(frame[18], FrameEncoder.encode("AB", 'B')[18]);
    }
}
