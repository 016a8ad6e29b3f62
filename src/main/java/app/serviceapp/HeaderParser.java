/*
 * Splits one scanned text line into fixed-width header fields plus a payload, and unscrambles hex
 * payloads. parseHeader cuts 2, 8, 6 and 4 characters off the front of the line in turn, parses
 * them into page/total, unique id, NMEA id and sum, and keeps the rest as payload. decodePayload
 * takes an 8-character key such as a header's uniqueId, rotates each payload byte right, xors it,
 * and returns uppercase hex. Callers parse the headers first, then pass the joined payloads and a
 * key to decodePayload.
 */
package app.serviceapp;

import android.util.Log;

public class HeaderParser {

    /**
     * The widths add up to 20, which is the minimum line length checked in parseHeader.
     */
    private final static int SEGMENT_LENGTHS[] = {2,8,6,4}; //セグメント毎の長さ

    //ヘッダー解析 ---------------------------------------------------------
    public static QrHeader parseHeader(String alldata){
        Log.i("qrdebug" ,"HeaderAnalyzeResult" );
        Log.i("qrdebug" ,alldata );

        QrHeader qrheader = new QrHeader();

        try {
            // 4 * 5 = 20 is the total of SEGMENT_LENGTHS, so every substring below has enough
            // characters. A shorter line gives valid = false with all fields left unset.
            if (4 * 5 <= alldata.length()) {

                for (int i = 0; i < SEGMENT_LENGTHS.length; i++) {
                    // Each pass takes the front segment and then drops it, so after the loop
                    // alldata holds only the payload.
                    String target = alldata.substring(0, SEGMENT_LENGTHS[i]);
                    alldata = alldata.substring(SEGMENT_LENGTHS[i]);
                    Log.i("qrdebug","target = " + target );
                    switch (i) {
                        case 0:
                            // Two hex digits split into a high and a low nibble, each 0 to 15. For
                            // example, "23" is 0x23 = 35, which gives page 2 and total 3.
                            int kindData = Integer.parseInt(target, 16);
                            qrheader.page = kindData / 16;
                            qrheader.total = kindData % 16;
                            break;
                        case 1:
                            qrheader.uniqueId = target;
                            break;
                        case 2:
                            // A non-hex segment throws NumberFormatException. The catch below then
                            // marks the header invalid, while fields parsed before it keep their
                            // values.
                            qrheader.nmeaId = Integer.parseInt(target, 16);
                            break;
                        case 3:
                            qrheader.sum = Integer.parseInt(target, 16);
                            break;
                        default:
                            break;
                    }
                }

                qrheader.payload = alldata;
                qrheader.valid = true;

            } else {
                qrheader.valid = false;
            }
        } catch (Exception e) {
            // Any parse failure yields an invalid header rather than an exception, so callers must
            // check valid.
            e.printStackTrace();
            qrheader.valid = false;
        }
        return qrheader;

    }

    /**
     * key needs at least 8 hex characters: the first 4 give the rotation and the next 4 the xor
     * key. With an odd rawdata length, the last character is ignored.
     */
    public static String decodePayload(String rawdata,String key) {
        //key の前半4桁からシフト量、後半4桁からxorキーを取得
        int shiftKey = Integer.parseInt(key.substring(0,4),16);
        // The key needs at least 8 characters, or substring throws. Only the low 8 bits of xorKey
        // reach the output, because of the final & 0xff.
        int xorKey = Integer.parseInt(key.substring(4,8),16);

        //rawdata 2文字単位にint変換
        int byteCount = rawdata.length() / 2;
        int[] rawbuff = new int[byteCount];
        for(int i = 0; i < byteCount; i++) {
            rawbuff[i] = Integer.parseInt(rawdata.substring(i*2,(i*2)+2),16) & 0xff;
        }

        //右ローテート量（0の場合は1）
        byte shift = (byte) (shiftKey % 8);
        // shiftKey % 8 lies in 0 to 7, and 0 becomes 1, so the rotation is always 1 to 7 bits. For
        // example, shiftKey 0x0010 = 16 gives 0, which becomes 1.
        if (shift == 0) {
            shift = 1;
        }

        //各バイトを右ローテートしてxorキーを適用
        for (int i = 0; i < byteCount; i++) {
            // & binds tighter than ^, so the 8-bit rotation is masked first, then xored, then
            // masked again. For example, byte 0x81 with shift 1 and xor 0x12: 0x40 | 0x4080 masks
            // to 0xC0, then 0xC0 ^ 0x12 = 0xD2.
            rawbuff[i] = ((rawbuff[i] >> shift | rawbuff[i] << 8 - shift) & 0xff ^ xorKey) & 0xff;
        }

        //ヘキサ変換
        String result = "";
        for (int i = 0; i < byteCount; i++) {
            // The high nibble and the low nibble each become one digit, so every byte yields
            // exactly two characters. For example, 0x0A becomes "0A".
            result = result + Integer.toHexString(rawbuff[i] / 16).toUpperCase() + Integer.toHexString(rawbuff[i] % 16).toUpperCase();
        }
        return result;
    }

}
