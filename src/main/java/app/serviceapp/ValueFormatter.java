/*
 * Turns raw readings into display text, choosing the rendering by the TextFormat constant passed
 * in. Both public methods first try six suppression rules: a map entry under "400", "401", "402",
 * "500", "501" or "502" holding exactly "00@n" blanks the output when contains finds the id in the
 * matching code array. Only when no rule fires does formatString pad or cut a text value, or
 * formatValue map, round or hex-format a number. Several numeric formats also read flag entries
 * from the same map, parsing the text before the first '@' as hex.
 */
package app.serviceapp;

import java.util.Locale;
import java.util.Map;

public class ValueFormatter {

  /**
   * Formats with no case fall to each method's default: formatString returns the value unchanged,
   * and formatValue returns an empty string.
   */
  public enum TextFormat {
    TXT_FORMAT_NONE,
    TXT_FORMAT_1,
    TXT_FORMAT_2,
    TXT_FORMAT_3,
    TXT_FORMAT_4,
    TXT_FORMAT_5,
    TXT_FORMAT_5J,
    TXT_FORMAT_6,
    TXT_FORMAT_7,
    TXT_FORMAT_8,
    TXT_FORMAT_9,
    TXT_FORMAT_10,
    TXT_FORMAT_11,
    TXT_FORMAT_12,
    TXT_FORMAT_13,
    TXT_FORMAT_14,
    TXT_FORMAT_15,
    TXT_FORMAT_15A,
    TXT_FORMAT_16,
    TXT_FORMAT_17,
    TXT_FORMAT_18,
    TXT_FORMAT_18A,
    TXT_FORMAT_18B,
    TXT_FORMAT_18C,
    TXT_FORMAT_19,
    TXT_FORMAT_19A,
    TXT_FORMAT_20,
    TXT_FORMAT_20A,
    TXT_FORMAT_21,
    TXT_FORMAT_22,
    TXT_FORMAT_25,
    TXT_FORMAT_26,
    TXT_FORMAT_27,
    TXT_FORMAT_28,
    TXT_FORMAT_30,
  }

  /**
   * These ids are blanked when map key "400" holds "00@n". The match is exact and case-sensitive,
   * so "415a" matches but "415A" does not. The other five arrays follow the same scheme for their
   * own keys.
   */
  private static final String[] codesFor400= new String[]{
      "403","406","409","412","415","418","421","424","427","430",
      "433","436","439","442","445","448","451","454","457","460",
      "463","466","469","472","475","478","481","484","487","490",
      "493","415a","418a","421a","424a",};
  private static final String[] codesFor401= new String[]{
      "404","407","410","413","416","419","422","425","428","431",
      "434","437","440","443","446","449","452","455","458","461",
      "464","467","470","473","476","479","482","485","488","491",
      "494","416a","419a","422a","425a",};

  private static final String[] codesFor402= new String[]{
      "405","408","411","414","417","420","423","426","429","432",
      "435","438","441","444","447","450","453","456","459","462",
      "465","468","471","474","477","480","483","486","489","492",
      "495","417a","420a","423a","426a"};

  private static final String[] codesFor500= new String[]{
      "503","504","505","506","515","516","517","518","519","520","521","522","523","524","525","526",
      "551","552","553","554","555","556","557","558","575","576","577","578","579","580","581","582",
      "599","600","601","602","603","604","605","606","623","624","625","626","627","628","629","630",
      "647","648","649","650","659","660","661","662","671","672","673","674","683","684","685","686",
      "695","696","697","698","707","708","709","710","719","720","721","722","731","734"};

  private static final String[] codesFor501= new String[]{
      "507","508","509","510","527","528","529","530","531","532","533","534","535","536","537","538",
      "559","560","561","562","563","564","565","566","583","584","585","586","587","588","589","590",
      "607","608","609","610","611","612","613","614","631","632","633","634","635","636","637","638",
      "651","652","653","654","663","664","665","666","675","676","677","678","687","688","689","690",
      "699","700","701","702","711","712","713","714","723","724","725","726","732","735"};

  private static final String[] codesFor502= new String[]{
      "511","512","513","514","539","540","541","542","543","544","545","546","547","548","549","550",
      "567","568","569","570","571","572","573","574","591","592","593","594","595","596","597","598",
      "615","616","617","618","619","620","621","622","639","640","641","642","643","644","645","646",
      "655","656","657","658","667","668","669","670","679","680","681","682","691","692","693","694",
      "703","704","705","706","715","716","717","718","727","728","729","730","733","736"};

  /**
   * Returns the text reshaped for display, or "" when a suppression rule fires. map must be
   * non-null. A null id throws only once some rule's map entry has matched, because contains runs
   * last in each && chain.
   */
  public static String formatString(TextFormat textFormat, String id, Map<String, String> map, String value){
      String result = value;

      // Rules are tried in order and the first hit wins. Every hit gives the same empty string, so
      // the order only changes how many arrays are scanned. containsKey guards get so that an
      // absent key never reaches equals.
      if (map.containsKey("400") && map.get("400").equals("00@n") && contains(id,codesFor400)){
          result = "";
      } else if(map.containsKey("401") && map.get("401").equals("00@n") && contains(id,codesFor401)){
          result = "";
      } else if(map.containsKey("402") && map.get("402").equals("00@n") && contains(id,codesFor402)){
          result = "";
      } else if(map.containsKey("500") && map.get("500").equals("00@n") && contains(id,codesFor500)){
          result = "";
      }else if(map.containsKey("501") && map.get("501").equals("00@n") && contains(id,codesFor501)){
          result = "";
      }else if(map.containsKey("502") && map.get("502").equals("00@n") && contains(id,codesFor502)){
          result = "";
      } else {
          switch (textFormat) {
              case TXT_FORMAT_13:
                  // Width 5 turns "42" into "   42", while a six-character value loses its first
                  // character.
                  result = padLeft(value, 5);
                  break;
              case TXT_FORMAT_14:
                  // 8 is the largest width padLeft accepts.
                  result = padLeft(value, 8);
                  break;
              case TXT_FORMAT_16:
                  // Keeps the first three characters; a value shorter than three throws
                  // StringIndexOutOfBoundsException.
                  result = value.substring(0, 3);
                  break;
              default:
                  result = value;
                  break;
          }
      }
      return result;
  }


    /**
     * Renders a numeric reading. result starts empty, so suppressed ids and formats without a case
     * both return "". Coded values are compared with exact double equality, so 2.0000001 matches
     * no code and falls to each case's fallback. The TXT_FORMAT_11 and TXT_FORMAT_18C cases print
     * to standard output. Cases that parse map entries can throw NumberFormatException or
     * NullPointerException.
     */
    public static String formatValue(TextFormat type, final String id, final Map<String, String> map, double value) {
        String result = "";

        // Same six suppression rules as formatString, in the same order.
        if (map.containsKey("400") && map.get("400").equals("00@n") && contains(id,codesFor400)){
            result = "";
        } else if(map.containsKey("401") && map.get("401").equals("00@n") && contains(id,codesFor401)){
            result = "";
        } else if(map.containsKey("402") && map.get("402").equals("00@n") && contains(id,codesFor402)){
            result = "";
        } else if(map.containsKey("500") && map.get("500").equals("00@n") && contains(id,codesFor500)){
            result = "";
        }else if(map.containsKey("501") && map.get("501").equals("00@n") && contains(id,codesFor501)){
            result = "";
        }else if(map.containsKey("502") && map.get("502").equals("00@n") && contains(id,codesFor502)){
            result = "";
        } else {
            switch (type) {
                case TXT_FORMAT_1:
                    // 1.5 gives "--", exactly 2 gives "OFF", and 3 gives "ON".
                    if (value < 2) {
                        result = "--";
                    } else if (value == 2D) {
                        result = "OFF";
                    } else {
                        result = "ON";
                    }
                    break;
                case TXT_FORMAT_2:
                    if (value > 0xFFFF) {  //for overflow
                        result = "--";
                    } else {
                        // Four wide with one decimal, so 3.456 gives " 3.5". Negative readings are
                        // formatted, not rejected.
                        result = String.format(Locale.US, "%4.1f", value);
                    }
                    break;
                case TXT_FORMAT_3:
                    if (value > 0xFFFF) {  //for overflow
                        result = "--";
                    } else {
                        // No decimals, so 7.0 gives "   7".
                        result = String.format(Locale.US, "%4.0f", value);
                    }
                    break;
                case TXT_FORMAT_4:
                    // Only the whole values 1 to 15 have codes; 0, 16 or a fraction such as 1.5
                    // get the starred fallback.
                    if (value == 1) {
                        result = "33920-";
                    } else if (value == 2) {
                        result = "32900-";
                    } else if (value == 3) {
                        result = "36770-";
                    } else if (value == 4) {
                        result = "33930-";
                    } else if (value == 5) {
                        result = "33940-";
                    } else if (value == 6) {
                        result = "33950-";
                    } else if (value == 7) {
                        result = "33960-";
                    } else if (value == 8) {
                        result = "33970-";
                    } else if (value == 9) {
                        result = "33980-";
                    } else if (value == 10) {
                        result = "33990-";
                    } else if (value == 11) {
                        result = "339A0-";
                    } else if (value == 12) {
                        result = "339B0-";
                    } else if (value == 13) {
                        result = "339C0-";
                    } else if (value == 14) {
                        result = "339D0-";
                    } else if (value == 15) {
                        result = "339E0-";
                    } else {
                        result = "*****-";
                    }
                    break;
                case TXT_FORMAT_5:
                    // 1 maps to "4" and 2 to "2"; every other reading, including fractions, gives
                    // "*".
                    if (value == 1) {
                        result = "4";
                    } else if (value == 2) {
                        result = "2";
                    } else {
                        result = "*";
                    }
                    break;
                case TXT_FORMAT_5J:
                    // Only exactly 255 gives "0"; any other reading, including 0, gives "1".
                    if (value == 255.0) {
                        result = "0";
                    } else {
                        result = "1";
                    }
                    break;
                case TXT_FORMAT_6:
                    // The sign picks the prefix, and the magnitude follows in a two-wide field. So
                    // -5 gives "ATDC 5" and 12 gives "BTDC12"; values of 100 or more make the text
                    // longer.
                    if (value < 0) {
                        result = "ATDC" + String.format(Locale.US, "%2.0f", value * -1);
                    } else if (value == 0) {
                        // This text is six characters, matching the signed texts for one- and
                        // two-digit values.
                        result = " DTC  ";
                    } else {
                        result = "BTDC" + String.format(Locale.US, "%2.0f", value);
                    }
                    break;
                case TXT_FORMAT_7:

                    // 4, 2 and 1 are the only coded readings; anything else yields the literal
                    // text "false".
                    if (value == 4D) {
                        result = "FORWARD";
                    } else if (value == 2D) {
                        result = "NEUTRAL";
                    } else if (value == 1D) {
                        result = "REVERSE";
                    } else {
                        result = "false";
                    }
                    break;
                case TXT_FORMAT_8:

                    // Any nonzero reading, negatives included, counts as on.
                    if (value == 0) {
                        result = "@@SWITCH@@0001@@off";
                    } else {
                        result = "@@SWITCH@@0001@@on";
                    }
                    break;
                case TXT_FORMAT_9:
                    // Each coded suffix is the reading in two uppercase hex digits, so 0xF3 (243)
                    // gives "@@PAT@@0001@@F3". Unlisted readings such as 0xF8 give "**".
                    if (value == 0xF0) {
                        result = "@@PAT@@0001@@F0";
                    } else if (value == 0xF1) {
                        result = "@@PAT@@0001@@F1";
                    } else if (value == 0xF2) {
                        result = "@@PAT@@0001@@F2";
                    } else if (value == 0xF3) {
                        result = "@@PAT@@0001@@F3";
                    } else if (value == 0xF4) {
                        result = "@@PAT@@0001@@F4";
                    } else if (value == 0xF5) {
                        result = "@@PAT@@0001@@F5";
                    } else if (value == 0xF6) {
                        result = "@@PAT@@0001@@F6";
                    } else if (value == 0xF7) {
                        result = "@@PAT@@0001@@F7";
                    } else if (value == 0x00) {
                        result = "@@PAT@@0001@@00";
                    } else {
                        result = "@@PAT@@0001@@**";
                    }
                    break;
                case TXT_FORMAT_10:
                    // Same scheme with 0003 in the middle, covering 0xE0 through 0xE8 and 0; 0xE9
                    // already falls to "**".
                    if (value == 0xE0) {
                        result = "@@PAT@@0003@@E0";
                    } else if (value == 0xE1) {
                        result = "@@PAT@@0003@@E1";
                    } else if (value == 0xE2) {
                        result = "@@PAT@@0003@@E2";
                    } else if (value == 0xE3) {
                        result = "@@PAT@@0003@@E3";
                    } else if (value == 0xE4) {
                        result = "@@PAT@@0003@@E4";
                    } else if (value == 0xE5) {
                        result = "@@PAT@@0003@@E5";
                    } else if (value == 0xE6) {
                        result = "@@PAT@@0003@@E6";
                    } else if (value == 0xE7) {
                        result = "@@PAT@@0003@@E7";
                    } else if (value == 0xE8) {
                        result = "@@PAT@@0003@@E8";
                    } else if (value == 0x00) {
                        result = "@@PAT@@0003@@00";
                    } else {

                        result = "@@PAT@@0003@@**";
                    }
                    break;
                case TXT_FORMAT_11:
                    System.out.println("format11");
                    // The fixed Port/Stbd/Center labels are the default. Only a BCM902 entry whose
                    // text before '@' parses as hex 1 switches to the SYS903 text.
                    boolean notSupportDE914 = true;
                    if (map.containsKey("BCM902")) {
                        // " 01 @x" yields "01" here after trim. A prefix that is not hex throws
                        // NumberFormatException out of formatValue.
                        final String valueForBCM902 = map.get("BCM902").split("@")[0].trim();
                        System.out.println(valueForBCM902);
                        final int output = Integer.parseInt(valueForBCM902, 16);
                        if (output == 1) {
                            notSupportDE914 = false;
                        }
                    }

                    if (notSupportDE914) {
                        if (value == 1) {
                            result = "Port";
                        } else if (value == 2) {
                            result = "Stbd";
                        } else if (value == 3) {
                            result = "Center";
                        } else {
                            result = "--";
                        }
                    } else {
                        // If BCM902 is 1 but there is no SYS903 entry, result keeps the empty
                        // string it started with.
                        if (map.containsKey("SYS903")) {
                            result = map.get("SYS903").split("@")[0].trim();
                        }
                    }

                    break;
                case TXT_FORMAT_12:
                    // No Locale here, and the cast truncates toward zero, so 255.9 gives "00ff". A
                    // negative reading gives eight hex digits, e.g. -1 gives "ffffffff".
                    result = String.format("%04x", (int)value);
                    break;
                case TXT_FORMAT_15:
                    // Uppercase with at least two digits: 10 gives "0A", and 300 gives "12C".
                    result = String.format(Locale.US, "%02X", (int)value);
                    break;
                case TXT_FORMAT_15A:
                    // Example: 0x3C (60) formats as "3C", and the next line leaves "C".
                    result = String.format(Locale.US, "%01X", (int)value);
                    // keep only the lowest hex digit
                    result = result.substring(result.length() - 1);
                    break;

                case TXT_FORMAT_17:
                    // Space-padded to four, so 255 gives "  FF".
                    result = String.format(Locale.US, "%4X", (int)value);
                    break;
                case TXT_FORMAT_18:
                    // Math.round sends halves toward positive infinity before formatting, so 2.5
                    // gives "   3" and -2.5 gives "  -2".
                    result = String.format(Locale.US, "%4.0f", (double) Math.round(value));
                    break;
                case TXT_FORMAT_18A:
                    // 65536 is treated as a marker shown as "-"; TXT_FORMAT_18B shows "--" for the
                    // same marker.
                    if(value == 65536D){
                        result = "-";
                    } else{
                        result = String.format(Locale.US, "%4.0f", (double) Math.round(value));
                    }

                    break;
                case TXT_FORMAT_18B:
                    if(value == 65536D){
                        result = "--";
                    } else{
                        result = String.format(Locale.US, "%4.0f", (double) Math.round(value));
                    }

                    break;
                case TXT_FORMAT_18C:
                    System.out.println("format18c");
                    // Requires an "A" entry; without one, get returns null and split throws
                    // NullPointerException. The hex before '@' is compared with the three
                    // constants below, 0x102, 0x103 and 0x104 (258, 259 and 260).
                    final int address = Integer.parseInt(map.get("A").split("@")[0], 16);
                    final int ksp15 = Integer.parseInt("0102", 16);
                    final int ksp25 = Integer.parseInt("0103", 16);
                    final int ksp25hf = Integer.parseInt("0104", 16);

                    if (address == ksp15 || address == ksp25 || address == ksp25hf) {
                        // For those addresses, bit 0 of DE897 decides the result. A missing entry
                        // gives "", a set bit gives "x", and a clear bit gives the TXT_FORMAT_18
                        // text.
                        if (! map.containsKey("DE897")) {
                            result = "";
                        } else {
                            System.out.println("in");
                            final String valueForDE897 = map.get("DE897").split("@")[0].trim();
                            boolean flag = (Integer.parseInt(valueForDE897, 16) & 0x1) != 0;
                            if (flag) {
                                System.out.println("ng");
                                result = "x";
                            } else {
                                System.out.println("ok");
                                // The recursive call repeats the suppression checks, which already
                                // failed for this id. TXT_FORMAT_18 does not recurse, so this
                                // stops after one level.
                                result = formatValue(TextFormat.TXT_FORMAT_18, id, map, value);
                            }
                        }
                    } else {
                        System.out.println("!DE897");
                        result = formatValue(TextFormat.TXT_FORMAT_18, id, map, value);
                    }
                    break;

                case TXT_FORMAT_19:
                    // Rounds to one decimal before formatting: 3.14159 becomes 31.4159, rounds to
                    // 31, and prints as "  3.1".
                    result = String.format(Locale.US, "%5.1f", Math.round(value * 10) / 10D);
                    break;
                case TXT_FORMAT_19A:
                    if(value == 65536D){
                        result = "-";
                    } else{
                        result = String.format(Locale.US, "%5.1f", Math.round(value * 10) / 10D);
                    }

                    break;
                case TXT_FORMAT_20:
                    // Two decimals: 2.346 becomes 234.6, rounds to 235, and prints as " 2.35".
                    result = String.format(Locale.US, "%5.2f", Math.round(value * 100) / 100D);
                    break;
                case TXT_FORMAT_20A:
                    if(value == 65536D){
                        result = "-";
                    } else{
                        result = String.format(Locale.US, "%5.2f", Math.round(value * 100) / 100D);
                    }

                    break;
                case TXT_FORMAT_21:
                    // Three decimals in width 5, so 1.23456 gives "1.235"; values of 10 or more
                    // make the text longer.
                    result = String.format(Locale.US, "%5.3f", Math.round(value * 1000) / 1000D);
                    break;
                case TXT_FORMAT_22:
                    // Same rounding as TXT_FORMAT_18, in a five-wide field.
                    result = String.format(Locale.US, "%5.0f", (double) Math.round(value));
                    break;
                case TXT_FORMAT_25:
                    // A set bit 0 in the DE entry hides the reading as "x". Unlike the next four
                    // formats, a missing DE entry also gives "x" instead of throwing.
                    if (map.containsKey("DE")) {
                        final String valueForDE = map.get("DE").split("@")[0].trim();
                        final int output = Integer.parseInt(valueForDE, 16);
                        if ((output & 0x1) == 0) {
                            result = String.format(Locale.US, "%4.0f", (double) Math.round(value));
                        } else {
                            result = "x";
                        }
                    } else {
                        result = "x";
                    }
                    break;
                case TXT_FORMAT_26:
                    // Needs a DE entry, or split throws NullPointerException. Bit 1 (0x2) hides
                    // the reading. For example, DE "0A" is 10 with bits 1 and 3 set, so
                    // TXT_FORMAT_26 and TXT_FORMAT_28 show "x" while TXT_FORMAT_25, 27 and 30 show
                    // values.
                    final String valueForDE = map.get("DE").split("@")[0].trim();
                    final int output = Integer.parseInt(valueForDE, 16);
                    if ((output & 0x2) == 0) {
                        result = String.format(Locale.US, "%5.1f", Math.round(value * 10) / 10D);
                    } else {
                        result = "x";
                    }
                    break;
                case TXT_FORMAT_27:
                    final String valueForDE2 = map.get("DE").split("@")[0].trim();
                    final int output2 = Integer.parseInt(valueForDE2, 16);
                    // Same check on bit 2 (0x4), with the four-wide rounded format.
                    if ((output2 & 0x4) == 0) {
                        result = String.format(Locale.US, "%4.0f", (double) Math.round(value));
                    } else {
                        result = "x";
                    }
                    break;
                case TXT_FORMAT_28:
                    final String valueForDE3 = map.get("DE").split("@")[0].trim();
                    final int output3 = Integer.parseInt(valueForDE3, 16);
                    // Same check on bit 3 (0x8).
                    if ((output3 & 0x8) == 0) {
                        result = String.format(Locale.US, "%4.0f", (double) Math.round(value));
                    } else {
                        result = "x";
                    }
                    break;
                case TXT_FORMAT_30:
                    final String valueForDE4 = map.get("DE").split("@")[0].trim();
                    final int output4 = Integer.parseInt(valueForDE4, 16);
                    // When bit 4 (0x10) is clear, the output matches TXT_FORMAT_8.
                    if ((output4 & 0x10) == 0) {
                        if (value == 0) {
                            result = "@@SWITCH@@0001@@off";
                        } else {
                            result = "@@SWITCH@@0001@@on";
                        }
                    } else {
                        result = "x";
                    }
                    break;
                // TXT_FORMAT_NONE, 13, 14 and 16 have no numeric case and return the empty string.
                default:
                    break;
            }
        }

    return result;

    }


    /**
     * Linear scan using code.equals, so a null code throws NullPointerException.
     */
    private static boolean contains(String code, String[] codes) {
      boolean result = false;
      for (String tmp : codes) {
        if (code.equals(tmp)) {
          result = true;
          break;
        }
      }
      return result;
    }

    // Right-aligns the value and keeps only its last "width" characters.
    private static String padLeft(String value, int width) {
        // A width above 8 throws, because the space string is only eight long. With width 5 and
        // "123456", padded is "     123456" (11 long), and cutting from index 6 gives "23456".
        String padded = "        ".substring(0, width) + value;
        return padded.substring(padded.length() - width);
    }
}
