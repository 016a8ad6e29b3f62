/*
 * Turns one encoded response value into display text, based on its key and on the value's last
 * character. decode looks the key up in the caller's map and cuts off a trailing one-character
 * identifier and the separator before it. It then hands the remaining part to one of four
 * decoders: hex-pair text, hex number, per-digit string, or the part unchanged. The text and
 * number decoders look up a ValueConverter.CalcType and a ValueFormatter.TextFormat in the static
 * entries table under the same key. They pass the caller's whole map on to ValueConverter and
 * ValueFormatter. An absent key or an unrecognised identifier gives an empty string.
 */
package app.serviceapp;

import java.util.HashMap;
import java.util.Map;

//
// 応答コード変換クラス
//
class CodeDecoder {

    //
    // 応答コード種別に応じてValueConverterとValueFormatterを分ける
    //
    private final static Map<String,HandlerPair> entries = new HashMap<String,HandlerPair>(){
        {
            // entries is an anonymous HashMap subclass whose instance initializer runs these puts
            // once, while the class is initialized and before any static method here can run. Each
            // HandlerPair carries a CalcType as first and a TextFormat as second, and decodeText
            // and decodeNumber read them as entries.get(key).first and .second. Keys are matched
            // by exact String equality, so "1" and "01" are different keys. Putting a key a second
            // time replaces the earlier pair, and the later put wins regardless of where in the
            // list it sits.
            this.put("1", new HandlerPair(ValueConverter.CalcType.CALC_27,   ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("2", new HandlerPair(ValueConverter.CalcType.CALC_35,   ValueFormatter.TextFormat.TXT_FORMAT_6));
            // Keys "3", "4", "5" and "6", "7", "8" form two identical triples: CALC_33 with
            // TXT_FORMAT_18, CALC_32 with TXT_FORMAT_19, CALC_31 with TXT_FORMAT_20. Each put
            // builds its own HandlerPair, so editing the line for "6" changes nothing for "3". An
            // 'n' value under either key goes through the same conversion and format.
            this.put("3", new HandlerPair(ValueConverter.CalcType.CALC_33,   ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("4", new HandlerPair(ValueConverter.CalcType.CALC_32,   ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("5", new HandlerPair(ValueConverter.CalcType.CALC_31,   ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("6", new HandlerPair(ValueConverter.CalcType.CALC_33,   ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("7", new HandlerPair(ValueConverter.CalcType.CALC_32,   ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("8", new HandlerPair(ValueConverter.CalcType.CALC_31,   ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("9", new HandlerPair(ValueConverter.CalcType.CALC_36,   ValueFormatter.TextFormat.TXT_FORMAT_18));
            // Keys "9" and "11" use CALC_36 and keys "10" and "12" use CALC_6, all with
            // TXT_FORMAT_18. The same 36/6 alternation under TXT_FORMAT_18 recurs further down for
            // many later key ranges.
            this.put("10", new HandlerPair(ValueConverter.CalcType.CALC_6,   ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("11", new HandlerPair(ValueConverter.CalcType.CALC_36,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("12", new HandlerPair(ValueConverter.CalcType.CALC_6,   ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("13", new HandlerPair(ValueConverter.CalcType.CALC_26,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            // Key "14" pairs CALC_28 with TXT_FORMAT_22. An 'n' value under this key is converted
            // with CALC_28 and then formatted with TXT_FORMAT_22. A 'c' value under the same key
            // uses TXT_FORMAT_22 alone, because decodeText never reads the CalcType.
            this.put("14", new HandlerPair(ValueConverter.CalcType.CALC_28,  ValueFormatter.TextFormat.TXT_FORMAT_22));
            this.put("15", new HandlerPair(ValueConverter.CalcType.CALC_37,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("16", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("17", new HandlerPair(ValueConverter.CalcType.CALC_20,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("18", new HandlerPair(ValueConverter.CalcType.CALC_21,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("19", new HandlerPair(ValueConverter.CalcType.CALC_21,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("20", new HandlerPair(ValueConverter.CalcType.CALC_14,  ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("21", new HandlerPair(ValueConverter.CalcType.CALC_18,  ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("22", new HandlerPair(ValueConverter.CalcType.CALC_17,  ValueFormatter.TextFormat.TXT_FORMAT_19));
            // "22x" is a key of its own, not a variant of "22" that the code works out. decode
            // uses the caller's key unchanged, so this pair applies only when the caller asks for
            // "22x". Both keys convert with CALC_17, so for an 'n' value the number is the same
            // and only the formatting differs: TXT_FORMAT_19 for "22", TXT_FORMAT_26 for "22x".
            this.put("22x",new HandlerPair(ValueConverter.CalcType.CALC_17,  ValueFormatter.TextFormat.TXT_FORMAT_26));
            this.put("23", new HandlerPair(ValueConverter.CalcType.CALC_7,   ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("24", new HandlerPair(ValueConverter.CalcType.CALC_9,   ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("25", new HandlerPair(ValueConverter.CalcType.CALC_7,   ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("26", new HandlerPair(ValueConverter.CalcType.CALC_9,   ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("27", new HandlerPair(ValueConverter.CalcType.CALC_36,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            // The "x" keys "27x", "28x", "39x" and "40x" swap both halves of the pair compared
            // with "27", "28", "39" and "40". They use the B CalcType (CALC_36B, CALC_6B,
            // CALC_34B, CALC_5B) and TXT_FORMAT_18B where the plain keys use the base CalcType and
            // TXT_FORMAT_18.
            this.put("27x",new HandlerPair(ValueConverter.CalcType.CALC_36B, ValueFormatter.TextFormat.TXT_FORMAT_18B));
            this.put("28", new HandlerPair(ValueConverter.CalcType.CALC_6,   ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("28x",new HandlerPair(ValueConverter.CalcType.CALC_6B,  ValueFormatter.TextFormat.TXT_FORMAT_18B));
            this.put("29", new HandlerPair(ValueConverter.CalcType.CALC_23,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("30", new HandlerPair(ValueConverter.CalcType.CALC_23,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("31", new HandlerPair(ValueConverter.CalcType.CALC_30,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("32", new HandlerPair(ValueConverter.CalcType.CALC_23,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("33", new HandlerPair(ValueConverter.CalcType.CALC_30,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("34", new HandlerPair(ValueConverter.CalcType.CALC_30,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("35", new HandlerPair(ValueConverter.CalcType.CALC_30,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("36", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("37", new HandlerPair(ValueConverter.CalcType.CALC_30,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            // "37a" repeats the pair of "37" (CALC_30, TXT_FORMAT_20). The letter suffix makes it
            // a separate lookup key with its own, currently equal, settings.
            this.put("37a",new HandlerPair(ValueConverter.CalcType.CALC_30,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("38", new HandlerPair(ValueConverter.CalcType.CALC_29,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("39", new HandlerPair(ValueConverter.CalcType.CALC_34,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("39x",new HandlerPair(ValueConverter.CalcType.CALC_34B, ValueFormatter.TextFormat.TXT_FORMAT_18B));
            this.put("40", new HandlerPair(ValueConverter.CalcType.CALC_5,   ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("40x",new HandlerPair(ValueConverter.CalcType.CALC_5B,  ValueFormatter.TextFormat.TXT_FORMAT_18B));
            // Keys "41" and "42" share CALC_1 and TXT_FORMAT_2. For an 'n' value, decodeNumber
            // passes the hex-parsed long to ValueConverter.convert with CALC_1 and formats the
            // double it gets back with TXT_FORMAT_2.
            this.put("41", new HandlerPair(ValueConverter.CalcType.CALC_1,   ValueFormatter.TextFormat.TXT_FORMAT_2));
            this.put("42", new HandlerPair(ValueConverter.CalcType.CALC_1,   ValueFormatter.TextFormat.TXT_FORMAT_2));
            // Keys "43" through "48b" mostly format with TXT_FORMAT_8 but convert with several
            // different CalcTypes (38, 44, 41, 39, 45, 42). "46" uses CALC_40 with TXT_FORMAT_1,
            // and "48b" is set apart. A change to one of these conversions has to be made per key,
            // not once for the group.
            this.put("43", new HandlerPair(ValueConverter.CalcType.CALC_38,  ValueFormatter.TextFormat.TXT_FORMAT_8));
            this.put("44", new HandlerPair(ValueConverter.CalcType.CALC_44,  ValueFormatter.TextFormat.TXT_FORMAT_8));
            this.put("45", new HandlerPair(ValueConverter.CalcType.CALC_38,  ValueFormatter.TextFormat.TXT_FORMAT_8));
            this.put("45a",new HandlerPair(ValueConverter.CalcType.CALC_41,  ValueFormatter.TextFormat.TXT_FORMAT_8));
            this.put("45b",new HandlerPair(ValueConverter.CalcType.CALC_39,  ValueFormatter.TextFormat.TXT_FORMAT_8));
            this.put("46", new HandlerPair(ValueConverter.CalcType.CALC_40,  ValueFormatter.TextFormat.TXT_FORMAT_1));
            this.put("47", new HandlerPair(ValueConverter.CalcType.CALC_41,  ValueFormatter.TextFormat.TXT_FORMAT_8));
            this.put("48", new HandlerPair(ValueConverter.CalcType.CALC_45,  ValueFormatter.TextFormat.TXT_FORMAT_8));
            this.put("48a",new HandlerPair(ValueConverter.CalcType.CALC_42,  ValueFormatter.TextFormat.TXT_FORMAT_8));
            // "48b" pairs CALC_NONE with TXT_FORMAT_30. For an 'n' value, ValueConverter.convert
            // receives CALC_NONE, the same CalcType decodeNumber uses for a key with no entry at
            // all. The TextFormat still differs from the TXT_FORMAT_NONE fallback, so the output
            // can still differ from that of a key with no entry.
            this.put("48b",new HandlerPair(ValueConverter.CalcType.CALC_NONE,ValueFormatter.TextFormat.TXT_FORMAT_30));
            // Keys "49" and "50" both use CALC_43 with TXT_FORMAT_7.
            this.put("49", new HandlerPair(ValueConverter.CalcType.CALC_43,  ValueFormatter.TextFormat.TXT_FORMAT_7));
            this.put("50", new HandlerPair(ValueConverter.CalcType.CALC_43,  ValueFormatter.TextFormat.TXT_FORMAT_7));
            // Keys "51" to "57" all convert with CALC_12 and format with TXT_FORMAT_3. A numeric
            // value under any of them is handled identically.
            this.put("51", new HandlerPair(ValueConverter.CalcType.CALC_12,  ValueFormatter.TextFormat.TXT_FORMAT_3));
            this.put("52", new HandlerPair(ValueConverter.CalcType.CALC_12,  ValueFormatter.TextFormat.TXT_FORMAT_3));
            this.put("53", new HandlerPair(ValueConverter.CalcType.CALC_12,  ValueFormatter.TextFormat.TXT_FORMAT_3));
            this.put("54", new HandlerPair(ValueConverter.CalcType.CALC_12,  ValueFormatter.TextFormat.TXT_FORMAT_3));
            this.put("55", new HandlerPair(ValueConverter.CalcType.CALC_12,  ValueFormatter.TextFormat.TXT_FORMAT_3));
            this.put("56", new HandlerPair(ValueConverter.CalcType.CALC_12,  ValueFormatter.TextFormat.TXT_FORMAT_3));
            this.put("57", new HandlerPair(ValueConverter.CalcType.CALC_12,  ValueFormatter.TextFormat.TXT_FORMAT_3));
            // "57a" and "57b" both convert with CALC_11 but format differently: TXT_FORMAT_18 for
            // "57a", TXT_FORMAT_25 for "57b". For 'c' values only that format difference matters.
            this.put("57a",new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("57b",new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_25));
            this.put("58", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("59", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("60", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("61", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("61a",new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("62", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("63", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("64", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("65", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("65a",new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            // The "65ax", "65bx", "65cx" and "65x" keys pair CALC_NONE with TXT_FORMAT_28 or
            // TXT_FORMAT_27. The keys they are named after ("65a", "65b", "65c", "65") use CALC_11
            // with TXT_FORMAT_18, and "65d" has no "x" key beside it. Because lookups are exact,
            // asking for "65dx" finds nothing and falls back to the NONE defaults.
            this.put("65ax",new HandlerPair(ValueConverter.CalcType.CALC_NONE,ValueFormatter.TextFormat.TXT_FORMAT_28));
            this.put("65b",new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("65bx",new HandlerPair(ValueConverter.CalcType.CALC_NONE,ValueFormatter.TextFormat.TXT_FORMAT_27));
            this.put("65c",new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("65cx",new HandlerPair(ValueConverter.CalcType.CALC_NONE,ValueFormatter.TextFormat.TXT_FORMAT_28));
            this.put("65d",new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("65x",new HandlerPair(ValueConverter.CalcType.CALC_NONE,ValueFormatter.TextFormat.TXT_FORMAT_27));
            this.put("66", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("67", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("68", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("69", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("69a",new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("70", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("71", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("72", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("73", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("74", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("75", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("76", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("77", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("78", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("79", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("80", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            // "80a" differs from its neighbours only in using TXT_FORMAT_18C instead of
            // TXT_FORMAT_18. The CalcType stays CALC_11.
            this.put("80a",new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18C));
            this.put("81", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("82", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("83", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("84", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("85", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("86", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("87", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("87a",new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("87b",new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("88", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("89", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("90", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("91", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("92", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("93", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("94", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("95", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("96", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            // "97" keeps CALC_11 but formats with TXT_FORMAT_11, unlike the keys from "58" to "98"
            // around it.
            this.put("97", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_11));
            this.put("98", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            // Keys "99" to "113" switch to CALC_25 while keeping TXT_FORMAT_18. The keys from
            // "114" onward return to CALC_11.
            this.put("99", new HandlerPair(ValueConverter.CalcType.CALC_25,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("100", new HandlerPair(ValueConverter.CalcType.CALC_25, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("101", new HandlerPair(ValueConverter.CalcType.CALC_25, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("102", new HandlerPair(ValueConverter.CalcType.CALC_25, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("103", new HandlerPair(ValueConverter.CalcType.CALC_25, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("104", new HandlerPair(ValueConverter.CalcType.CALC_25, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("105", new HandlerPair(ValueConverter.CalcType.CALC_25, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("106", new HandlerPair(ValueConverter.CalcType.CALC_25, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("107", new HandlerPair(ValueConverter.CalcType.CALC_25, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("108", new HandlerPair(ValueConverter.CalcType.CALC_25, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("109", new HandlerPair(ValueConverter.CalcType.CALC_25, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("110", new HandlerPair(ValueConverter.CalcType.CALC_25, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("111", new HandlerPair(ValueConverter.CalcType.CALC_25, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("112", new HandlerPair(ValueConverter.CalcType.CALC_25, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("113", new HandlerPair(ValueConverter.CalcType.CALC_25, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("114", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("115", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            // The numbering goes from "115" to "117". A lookup of "116" finds no pair, so
            // decodeText formats with TXT_FORMAT_NONE and decodeNumber converts with CALC_NONE and
            // formats with TXT_FORMAT_NONE.
            this.put("117", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("118", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            // "119" uses CALC_25 even though the keys on both sides of it use CALC_11. Each key's
            // pair is independent.
            this.put("119", new HandlerPair(ValueConverter.CalcType.CALC_25, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("120", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("121", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("122", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("123", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("124", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("125", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("126", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("127", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("128", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("129", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("130", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("131", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("132", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("133", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("134", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("135", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("136", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            // "136a" to "136h" use CALC_25, while "136" itself and the keys that follow use
            // CALC_11. All of them format with TXT_FORMAT_18.
            this.put("136a",new HandlerPair(ValueConverter.CalcType.CALC_25, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("136b",new HandlerPair(ValueConverter.CalcType.CALC_25, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("136c",new HandlerPair(ValueConverter.CalcType.CALC_25, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("136d",new HandlerPair(ValueConverter.CalcType.CALC_25, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("136e",new HandlerPair(ValueConverter.CalcType.CALC_25, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("136f",new HandlerPair(ValueConverter.CalcType.CALC_25, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("136g",new HandlerPair(ValueConverter.CalcType.CALC_25, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("136h",new HandlerPair(ValueConverter.CalcType.CALC_25, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("137", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("138", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("139", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("140", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("141", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("142", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("143", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("144", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            // "145" pairs CALC_13 with TXT_FORMAT_19, the same pair as the named key "ECONA" near
            // the end of the table. Changing one of these lines does not change the other.
            this.put("145", new HandlerPair(ValueConverter.CalcType.CALC_13, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("146", new HandlerPair(ValueConverter.CalcType.CALC_25, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("147", new HandlerPair(ValueConverter.CalcType.CALC_27, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("148", new HandlerPair(ValueConverter.CalcType.CALC_27, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("149", new HandlerPair(ValueConverter.CalcType.CALC_27, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("150", new HandlerPair(ValueConverter.CalcType.CALC_27, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("151", new HandlerPair(ValueConverter.CalcType.CALC_27, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("152", new HandlerPair(ValueConverter.CalcType.CALC_27, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("153", new HandlerPair(ValueConverter.CalcType.CALC_27, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("154", new HandlerPair(ValueConverter.CalcType.CALC_27, ValueFormatter.TextFormat.TXT_FORMAT_18));
            // "155" converts with CALC_23 like "29", "30" and "32", but formats with TXT_FORMAT_18
            // instead of TXT_FORMAT_20. The same CalcType can appear with different formats
            // because each key carries its own pair.
            this.put("155", new HandlerPair(ValueConverter.CalcType.CALC_23, ValueFormatter.TextFormat.TXT_FORMAT_18));
            // Keys "156" to "161" form two triples: CALC_4 with TXT_FORMAT_18, CALC_24 with
            // TXT_FORMAT_19, and CALC_3 with TXT_FORMAT_20. The CALC_24/19 and CALC_3/20 pairs
            // come back in the "271"–"312" cycle and in the "409"–"414" and "519"–"550" groups.
            this.put("156", new HandlerPair(ValueConverter.CalcType.CALC_4,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("157", new HandlerPair(ValueConverter.CalcType.CALC_24, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("158", new HandlerPair(ValueConverter.CalcType.CALC_3,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("159", new HandlerPair(ValueConverter.CalcType.CALC_4,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("160", new HandlerPair(ValueConverter.CalcType.CALC_24, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("161", new HandlerPair(ValueConverter.CalcType.CALC_3,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            // From "162" to "169", even keys use CALC_36 and odd keys use CALC_6, all with
            // TXT_FORMAT_18.
            this.put("162", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("163", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("164", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("165", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("166", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("167", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("168", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("169", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            // Keys "170" through "178d" all format with TXT_FORMAT_21. "170"–"172" and "178a"
            // convert with CALC_22, "173"–"178", "178b" and "178c" with CALC_21, and "178d" with
            // CALC_36D.
            this.put("170", new HandlerPair(ValueConverter.CalcType.CALC_22, ValueFormatter.TextFormat.TXT_FORMAT_21));
            this.put("171", new HandlerPair(ValueConverter.CalcType.CALC_22, ValueFormatter.TextFormat.TXT_FORMAT_21));
            this.put("172", new HandlerPair(ValueConverter.CalcType.CALC_22, ValueFormatter.TextFormat.TXT_FORMAT_21));
            this.put("173", new HandlerPair(ValueConverter.CalcType.CALC_21, ValueFormatter.TextFormat.TXT_FORMAT_21));
            this.put("174", new HandlerPair(ValueConverter.CalcType.CALC_21, ValueFormatter.TextFormat.TXT_FORMAT_21));
            this.put("175", new HandlerPair(ValueConverter.CalcType.CALC_21, ValueFormatter.TextFormat.TXT_FORMAT_21));
            this.put("176", new HandlerPair(ValueConverter.CalcType.CALC_21, ValueFormatter.TextFormat.TXT_FORMAT_21));
            this.put("177", new HandlerPair(ValueConverter.CalcType.CALC_21, ValueFormatter.TextFormat.TXT_FORMAT_21));
            this.put("178", new HandlerPair(ValueConverter.CalcType.CALC_21, ValueFormatter.TextFormat.TXT_FORMAT_21));
            this.put("178a",new HandlerPair(ValueConverter.CalcType.CALC_22, ValueFormatter.TextFormat.TXT_FORMAT_21));
            this.put("178b",new HandlerPair(ValueConverter.CalcType.CALC_21, ValueFormatter.TextFormat.TXT_FORMAT_21));
            this.put("178c",new HandlerPair(ValueConverter.CalcType.CALC_21, ValueFormatter.TextFormat.TXT_FORMAT_21));
            // "178d" keeps the group's TXT_FORMAT_21 but is the one key in it that converts with
            // CALC_36D.
            this.put("178d",new HandlerPair(ValueConverter.CalcType.CALC_36D,ValueFormatter.TextFormat.TXT_FORMAT_21));
            // Keys "179" to "199" repeat a cycle of three: CALC_11 with TXT_FORMAT_15, CALC_11
            // with TXT_FORMAT_18, then CALC_25 with TXT_FORMAT_18. For example "185" (3 steps of 3
            // after "179") is a first-of-cycle key and uses TXT_FORMAT_15.
            this.put("179", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_15));
            this.put("180", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("181", new HandlerPair(ValueConverter.CalcType.CALC_25, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("182", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_15));
            this.put("183", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("184", new HandlerPair(ValueConverter.CalcType.CALC_25, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("185", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_15));
            this.put("186", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("187", new HandlerPair(ValueConverter.CalcType.CALC_25, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("188", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_15));
            this.put("189", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("190", new HandlerPair(ValueConverter.CalcType.CALC_25, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("191", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_15));
            this.put("192", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("193", new HandlerPair(ValueConverter.CalcType.CALC_25, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("194", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_15));
            this.put("195", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("196", new HandlerPair(ValueConverter.CalcType.CALC_25, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("197", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_15));
            this.put("198", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("199", new HandlerPair(ValueConverter.CalcType.CALC_25, ValueFormatter.TextFormat.TXT_FORMAT_18));
            // Each key from "201" to "270" maps to CALC_15 with TXT_FORMAT_19, so all 70 keys
            // decode a numeric value the same way. "200" is not put, so it gets the NONE fallbacks
            // in decodeText and decodeNumber.
            this.put("201", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("202", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("203", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("204", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("205", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("206", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("207", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("208", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("209", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("210", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("211", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("212", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("213", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("214", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("215", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("216", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("217", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("218", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("219", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("220", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("221", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("222", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("223", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("224", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("225", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("226", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("227", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("228", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("229", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("230", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("231", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("232", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("233", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("234", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("235", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("236", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("237", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("238", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("239", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("240", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("241", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("242", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("243", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("244", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("245", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("246", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("247", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("248", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("249", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("250", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("251", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("252", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("253", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("254", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("255", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("256", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("257", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("258", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("259", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("260", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("261", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("262", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("263", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("264", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("265", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("266", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("267", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("268", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("269", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("270", new HandlerPair(ValueConverter.CalcType.CALC_15, ValueFormatter.TextFormat.TXT_FORMAT_19));
            // Keys "271" to "312" repeat a cycle of three: CALC_24 with TXT_FORMAT_19, CALC_3 with
            // TXT_FORMAT_20, CALC_33 with TXT_FORMAT_18. To find a key's position, subtract 271
            // and take the remainder mod 3. For "290": 19 mod 3 = 1, which is the CALC_3 line.
            this.put("271", new HandlerPair(ValueConverter.CalcType.CALC_24, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("272", new HandlerPair(ValueConverter.CalcType.CALC_3,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("273", new HandlerPair(ValueConverter.CalcType.CALC_33, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("274", new HandlerPair(ValueConverter.CalcType.CALC_24, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("275", new HandlerPair(ValueConverter.CalcType.CALC_3,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("276", new HandlerPair(ValueConverter.CalcType.CALC_33, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("277", new HandlerPair(ValueConverter.CalcType.CALC_24, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("278", new HandlerPair(ValueConverter.CalcType.CALC_3,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("279", new HandlerPair(ValueConverter.CalcType.CALC_33, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("280", new HandlerPair(ValueConverter.CalcType.CALC_24, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("281", new HandlerPair(ValueConverter.CalcType.CALC_3,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("282", new HandlerPair(ValueConverter.CalcType.CALC_33, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("283", new HandlerPair(ValueConverter.CalcType.CALC_24, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("284", new HandlerPair(ValueConverter.CalcType.CALC_3,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("285", new HandlerPair(ValueConverter.CalcType.CALC_33, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("286", new HandlerPair(ValueConverter.CalcType.CALC_24, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("287", new HandlerPair(ValueConverter.CalcType.CALC_3,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("288", new HandlerPair(ValueConverter.CalcType.CALC_33, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("289", new HandlerPair(ValueConverter.CalcType.CALC_24, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("290", new HandlerPair(ValueConverter.CalcType.CALC_3,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("291", new HandlerPair(ValueConverter.CalcType.CALC_33, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("292", new HandlerPair(ValueConverter.CalcType.CALC_24, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("293", new HandlerPair(ValueConverter.CalcType.CALC_3,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("294", new HandlerPair(ValueConverter.CalcType.CALC_33, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("295", new HandlerPair(ValueConverter.CalcType.CALC_24, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("296", new HandlerPair(ValueConverter.CalcType.CALC_3,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("297", new HandlerPair(ValueConverter.CalcType.CALC_33, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("298", new HandlerPair(ValueConverter.CalcType.CALC_24, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("299", new HandlerPair(ValueConverter.CalcType.CALC_3,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("300", new HandlerPair(ValueConverter.CalcType.CALC_33, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("301", new HandlerPair(ValueConverter.CalcType.CALC_24, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("302", new HandlerPair(ValueConverter.CalcType.CALC_3,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("303", new HandlerPair(ValueConverter.CalcType.CALC_33, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("304", new HandlerPair(ValueConverter.CalcType.CALC_24, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("305", new HandlerPair(ValueConverter.CalcType.CALC_3,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("306", new HandlerPair(ValueConverter.CalcType.CALC_33, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("307", new HandlerPair(ValueConverter.CalcType.CALC_24, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("308", new HandlerPair(ValueConverter.CalcType.CALC_3,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("309", new HandlerPair(ValueConverter.CalcType.CALC_33, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("310", new HandlerPair(ValueConverter.CalcType.CALC_24, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("311", new HandlerPair(ValueConverter.CalcType.CALC_3,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("312", new HandlerPair(ValueConverter.CalcType.CALC_33, ValueFormatter.TextFormat.TXT_FORMAT_18));
            // From "313" to "340", odd keys use CALC_36 and even keys use CALC_6, all with
            // TXT_FORMAT_18. This is the same alternation as "162"–"169", with the parity
            // reversed.
            this.put("313", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("314", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("315", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("316", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("317", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("318", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("319", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("320", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("321", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("322", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("323", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("324", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("325", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("326", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("327", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("328", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("329", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("330", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("331", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("332", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("333", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("334", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("335", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("336", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("337", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("338", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("339", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("340", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            // Keys "341" to "354" each come with an "a" key. The plain key converts with CALC_21
            // and its "a" key with CALC_18, and both format with TXT_FORMAT_19. The caller chooses
            // between them only by the key string it passes to decode.
            this.put("341", new HandlerPair(ValueConverter.CalcType.CALC_21, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("341a",new HandlerPair(ValueConverter.CalcType.CALC_18, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("342", new HandlerPair(ValueConverter.CalcType.CALC_21, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("342a",new HandlerPair(ValueConverter.CalcType.CALC_18, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("343", new HandlerPair(ValueConverter.CalcType.CALC_21, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("343a",new HandlerPair(ValueConverter.CalcType.CALC_18, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("344", new HandlerPair(ValueConverter.CalcType.CALC_21, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("344a",new HandlerPair(ValueConverter.CalcType.CALC_18, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("345", new HandlerPair(ValueConverter.CalcType.CALC_21, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("345a",new HandlerPair(ValueConverter.CalcType.CALC_18, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("346", new HandlerPair(ValueConverter.CalcType.CALC_21, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("346a",new HandlerPair(ValueConverter.CalcType.CALC_18, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("347", new HandlerPair(ValueConverter.CalcType.CALC_21, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("347a",new HandlerPair(ValueConverter.CalcType.CALC_18, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("348", new HandlerPair(ValueConverter.CalcType.CALC_21, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("348a",new HandlerPair(ValueConverter.CalcType.CALC_18, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("349", new HandlerPair(ValueConverter.CalcType.CALC_21, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("349a",new HandlerPair(ValueConverter.CalcType.CALC_18, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("350", new HandlerPair(ValueConverter.CalcType.CALC_21, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("350a",new HandlerPair(ValueConverter.CalcType.CALC_18, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("351", new HandlerPair(ValueConverter.CalcType.CALC_21, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("351a",new HandlerPair(ValueConverter.CalcType.CALC_18, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("352", new HandlerPair(ValueConverter.CalcType.CALC_21, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("352a",new HandlerPair(ValueConverter.CalcType.CALC_18, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("353", new HandlerPair(ValueConverter.CalcType.CALC_21, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("353a",new HandlerPair(ValueConverter.CalcType.CALC_18, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("354", new HandlerPair(ValueConverter.CalcType.CALC_21, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("354a",new HandlerPair(ValueConverter.CalcType.CALC_18, ValueFormatter.TextFormat.TXT_FORMAT_19));
            // "355" to "382" return to the odd CALC_36 / even CALC_6 alternation with
            // TXT_FORMAT_18.
            this.put("355", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("356", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("357", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("358", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("359", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("360", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("361", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("362", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("363", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("364", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("365", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("366", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("367", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("368", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("369", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("370", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("371", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("372", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("373", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("374", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("375", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("376", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("377", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("378", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("379", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("380", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("381", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("382", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            // No keys are put between "382" and "400". Keys "400" to "402" use CALC_11 with
            // TXT_FORMAT_9, and the matching "500" to "502" group below uses CALC_11 with
            // TXT_FORMAT_10.
            this.put("400", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_9));
            this.put("401", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_9));
            this.put("402", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_9));
            // Keys "403" to "414" form four runs of three: CALC_27/18, CALC_33/18, CALC_24/19 and
            // CALC_3/20. The same pairs make up the "271"–"312" cycle, here grouped by run instead
            // of interleaved.
            this.put("403", new HandlerPair(ValueConverter.CalcType.CALC_27, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("404", new HandlerPair(ValueConverter.CalcType.CALC_27, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("405", new HandlerPair(ValueConverter.CalcType.CALC_27, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("406", new HandlerPair(ValueConverter.CalcType.CALC_33, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("407", new HandlerPair(ValueConverter.CalcType.CALC_33, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("408", new HandlerPair(ValueConverter.CalcType.CALC_33, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("409", new HandlerPair(ValueConverter.CalcType.CALC_24, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("410", new HandlerPair(ValueConverter.CalcType.CALC_24, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("411", new HandlerPair(ValueConverter.CalcType.CALC_24, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("412", new HandlerPair(ValueConverter.CalcType.CALC_3,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("413", new HandlerPair(ValueConverter.CalcType.CALC_3,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("414", new HandlerPair(ValueConverter.CalcType.CALC_3,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            // Keys "415" to "426" each have an "a" key. Plain keys use CALC_7, CALC_9, CALC_8 or
            // CALC_10 in runs of three. Their "a" keys use CALC_36 (after 7 and 8) or CALC_6
            // (after 9 and 10). All of them format with TXT_FORMAT_18.
            this.put("415", new HandlerPair(ValueConverter.CalcType.CALC_7,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("415a",new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("416", new HandlerPair(ValueConverter.CalcType.CALC_7,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("416a",new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("417", new HandlerPair(ValueConverter.CalcType.CALC_7,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("417a",new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("418", new HandlerPair(ValueConverter.CalcType.CALC_9,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("418a",new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("419", new HandlerPair(ValueConverter.CalcType.CALC_9,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("419a",new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("420", new HandlerPair(ValueConverter.CalcType.CALC_9,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("420a",new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("421", new HandlerPair(ValueConverter.CalcType.CALC_8,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("421a",new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("422", new HandlerPair(ValueConverter.CalcType.CALC_8,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("422a",new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("423", new HandlerPair(ValueConverter.CalcType.CALC_8,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("423a",new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("424", new HandlerPair(ValueConverter.CalcType.CALC_10, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("424a",new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("425", new HandlerPair(ValueConverter.CalcType.CALC_10, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("425a",new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("426", new HandlerPair(ValueConverter.CalcType.CALC_10, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("426a",new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("427", new HandlerPair(ValueConverter.CalcType.CALC_7,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("428", new HandlerPair(ValueConverter.CalcType.CALC_7,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("429", new HandlerPair(ValueConverter.CalcType.CALC_7,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("430", new HandlerPair(ValueConverter.CalcType.CALC_9,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("431", new HandlerPair(ValueConverter.CalcType.CALC_9,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("432", new HandlerPair(ValueConverter.CalcType.CALC_9,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("433", new HandlerPair(ValueConverter.CalcType.CALC_7,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("434", new HandlerPair(ValueConverter.CalcType.CALC_7,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("435", new HandlerPair(ValueConverter.CalcType.CALC_7,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("436", new HandlerPair(ValueConverter.CalcType.CALC_9,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("437", new HandlerPair(ValueConverter.CalcType.CALC_9,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("438", new HandlerPair(ValueConverter.CalcType.CALC_9,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            // Keys "439" to "450" pair the B CalcTypes with TXT_FORMAT_18A: three keys each for
            // CALC_36B, CALC_6B, CALC_34B and CALC_5B. The "27x", "28x", "39x" and "40x" keys use
            // those same CalcTypes with TXT_FORMAT_18B instead.
            this.put("439", new HandlerPair(ValueConverter.CalcType.CALC_36B,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("440", new HandlerPair(ValueConverter.CalcType.CALC_36B,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("441", new HandlerPair(ValueConverter.CalcType.CALC_36B,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("442", new HandlerPair(ValueConverter.CalcType.CALC_6B, ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("443", new HandlerPair(ValueConverter.CalcType.CALC_6B, ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("444", new HandlerPair(ValueConverter.CalcType.CALC_6B, ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("445", new HandlerPair(ValueConverter.CalcType.CALC_34B,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("446", new HandlerPair(ValueConverter.CalcType.CALC_34B,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("447", new HandlerPair(ValueConverter.CalcType.CALC_34B,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("448", new HandlerPair(ValueConverter.CalcType.CALC_5B, ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("449", new HandlerPair(ValueConverter.CalcType.CALC_5B, ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("450", new HandlerPair(ValueConverter.CalcType.CALC_5B, ValueFormatter.TextFormat.TXT_FORMAT_18A));
            // Keys "451" to "465" all use CALC_30 with TXT_FORMAT_20, the same pair used by the
            // "647"–"706" block.
            this.put("451", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("452", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("453", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("454", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("455", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("456", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("457", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("458", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("459", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("460", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("461", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("462", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("463", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("464", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("465", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            // Keys "466" to "468" use CALC_26 with TXT_FORMAT_20, as "13" and the "707"–"718"
            // block do.
            this.put("466", new HandlerPair(ValueConverter.CalcType.CALC_26, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("467", new HandlerPair(ValueConverter.CalcType.CALC_26, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("468", new HandlerPair(ValueConverter.CalcType.CALC_26, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("469", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("470", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("471", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("472", new HandlerPair(ValueConverter.CalcType.CALC_25, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("473", new HandlerPair(ValueConverter.CalcType.CALC_25, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("474", new HandlerPair(ValueConverter.CalcType.CALC_25, ValueFormatter.TextFormat.TXT_FORMAT_18));
            // Keys "475" to "480" are grouped on CALC_19 with TXT_FORMAT_20.
            this.put("475", new HandlerPair(ValueConverter.CalcType.CALC_19, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("476", new HandlerPair(ValueConverter.CalcType.CALC_19, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("477", new HandlerPair(ValueConverter.CalcType.CALC_19, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("478", new HandlerPair(ValueConverter.CalcType.CALC_19, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("479", new HandlerPair(ValueConverter.CalcType.CALC_19, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("480", new HandlerPair(ValueConverter.CalcType.CALC_19, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("481", new HandlerPair(ValueConverter.CalcType.CALC_25, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("482", new HandlerPair(ValueConverter.CalcType.CALC_25, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("483", new HandlerPair(ValueConverter.CalcType.CALC_25, ValueFormatter.TextFormat.TXT_FORMAT_18));
            // "484" to "495" alternate in runs of three between CALC_36 and CALC_6, all with
            // TXT_FORMAT_18. No keys are put between "495" and "500".
            this.put("484", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("485", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("486", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("487", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("488", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("489", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("490", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("491", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("492", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("493", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("494", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("495", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            // "500" to "502" match "400" to "402" in CalcType (CALC_11) but format with
            // TXT_FORMAT_10.
            this.put("500", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_10));
            this.put("501", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_10));
            this.put("502", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_10));
            // Keys "503" to "514" all use CALC_27 with TXT_FORMAT_18, the pair of key "1".
            this.put("503", new HandlerPair(ValueConverter.CalcType.CALC_27, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("504", new HandlerPair(ValueConverter.CalcType.CALC_27, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("505", new HandlerPair(ValueConverter.CalcType.CALC_27, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("506", new HandlerPair(ValueConverter.CalcType.CALC_27, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("507", new HandlerPair(ValueConverter.CalcType.CALC_27, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("508", new HandlerPair(ValueConverter.CalcType.CALC_27, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("509", new HandlerPair(ValueConverter.CalcType.CALC_27, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("510", new HandlerPair(ValueConverter.CalcType.CALC_27, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("511", new HandlerPair(ValueConverter.CalcType.CALC_27, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("512", new HandlerPair(ValueConverter.CalcType.CALC_27, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("513", new HandlerPair(ValueConverter.CalcType.CALC_27, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("514", new HandlerPair(ValueConverter.CalcType.CALC_27, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("515", new HandlerPair(ValueConverter.CalcType.CALC_33, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("516", new HandlerPair(ValueConverter.CalcType.CALC_33, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("517", new HandlerPair(ValueConverter.CalcType.CALC_33, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("518", new HandlerPair(ValueConverter.CalcType.CALC_33, ValueFormatter.TextFormat.TXT_FORMAT_18));
            // "519" and "520" format with TXT_FORMAT_19, while "521" and "522" use TXT_FORMAT_18
            // with the same CALC_24. Converted numbers are therefore equal across the four keys,
            // and only the formatted text can differ.
            this.put("519", new HandlerPair(ValueConverter.CalcType.CALC_24, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("520", new HandlerPair(ValueConverter.CalcType.CALC_24, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("521", new HandlerPair(ValueConverter.CalcType.CALC_24, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("522", new HandlerPair(ValueConverter.CalcType.CALC_24, ValueFormatter.TextFormat.TXT_FORMAT_18));
            // Keys "523" to "550" repeat runs of four keys each: CALC_3/20, CALC_33/18,
            // CALC_24/19. The runs start at "523" (3), "527" (33), "531" (24), "535" (3), "539"
            // (33), "543" (24) and "547" (3).
            this.put("523", new HandlerPair(ValueConverter.CalcType.CALC_3,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("524", new HandlerPair(ValueConverter.CalcType.CALC_3,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("525", new HandlerPair(ValueConverter.CalcType.CALC_3,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("526", new HandlerPair(ValueConverter.CalcType.CALC_3,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("527", new HandlerPair(ValueConverter.CalcType.CALC_33, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("528", new HandlerPair(ValueConverter.CalcType.CALC_33, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("529", new HandlerPair(ValueConverter.CalcType.CALC_33, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("530", new HandlerPair(ValueConverter.CalcType.CALC_33, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("531", new HandlerPair(ValueConverter.CalcType.CALC_24, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("532", new HandlerPair(ValueConverter.CalcType.CALC_24, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("533", new HandlerPair(ValueConverter.CalcType.CALC_24, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("534", new HandlerPair(ValueConverter.CalcType.CALC_24, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("535", new HandlerPair(ValueConverter.CalcType.CALC_3,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("536", new HandlerPair(ValueConverter.CalcType.CALC_3,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("537", new HandlerPair(ValueConverter.CalcType.CALC_3,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("538", new HandlerPair(ValueConverter.CalcType.CALC_3,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("539", new HandlerPair(ValueConverter.CalcType.CALC_33, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("540", new HandlerPair(ValueConverter.CalcType.CALC_33, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("541", new HandlerPair(ValueConverter.CalcType.CALC_33, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("542", new HandlerPair(ValueConverter.CalcType.CALC_33, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("543", new HandlerPair(ValueConverter.CalcType.CALC_24, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("544", new HandlerPair(ValueConverter.CalcType.CALC_24, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("545", new HandlerPair(ValueConverter.CalcType.CALC_24, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("546", new HandlerPair(ValueConverter.CalcType.CALC_24, ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("547", new HandlerPair(ValueConverter.CalcType.CALC_3,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("548", new HandlerPair(ValueConverter.CalcType.CALC_3,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("549", new HandlerPair(ValueConverter.CalcType.CALC_3,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("550", new HandlerPair(ValueConverter.CalcType.CALC_3,  ValueFormatter.TextFormat.TXT_FORMAT_20));
            // Keys "551" to "646" repeat a block of eight made of four pairs of keys. In most
            // blocks the pairs are CALC_7, CALC_36, CALC_9 and CALC_6, all with TXT_FORMAT_18. For
            // "623": (623 − 551) mod 8 = 0, so it opens a block and uses CALC_7.
            this.put("551", new HandlerPair(ValueConverter.CalcType.CALC_7,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("552", new HandlerPair(ValueConverter.CalcType.CALC_7,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("553", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("554", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("555", new HandlerPair(ValueConverter.CalcType.CALC_9,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("556", new HandlerPair(ValueConverter.CalcType.CALC_9,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("557", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("558", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("559", new HandlerPair(ValueConverter.CalcType.CALC_7,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("560", new HandlerPair(ValueConverter.CalcType.CALC_7,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("561", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("562", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("563", new HandlerPair(ValueConverter.CalcType.CALC_9,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("564", new HandlerPair(ValueConverter.CalcType.CALC_9,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("565", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("566", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("567", new HandlerPair(ValueConverter.CalcType.CALC_7,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("568", new HandlerPair(ValueConverter.CalcType.CALC_7,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("569", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("570", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("571", new HandlerPair(ValueConverter.CalcType.CALC_9,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("572", new HandlerPair(ValueConverter.CalcType.CALC_9,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("573", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("574", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            // The three blocks from "575" to "598" replace CALC_7 with CALC_8 and CALC_9 with
            // CALC_10. The CALC_36 and CALC_6 pairs stay the same. "415"–"426" uses the same 8/10
            // substitution for its plain keys.
            this.put("575", new HandlerPair(ValueConverter.CalcType.CALC_8,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("576", new HandlerPair(ValueConverter.CalcType.CALC_8,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("577", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("578", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("579", new HandlerPair(ValueConverter.CalcType.CALC_10, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("580", new HandlerPair(ValueConverter.CalcType.CALC_10, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("581", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("582", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("583", new HandlerPair(ValueConverter.CalcType.CALC_8,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("584", new HandlerPair(ValueConverter.CalcType.CALC_8,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("585", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("586", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("587", new HandlerPair(ValueConverter.CalcType.CALC_10, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("588", new HandlerPair(ValueConverter.CalcType.CALC_10, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("589", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("590", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("591", new HandlerPair(ValueConverter.CalcType.CALC_8,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("592", new HandlerPair(ValueConverter.CalcType.CALC_8,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("593", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("594", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("595", new HandlerPair(ValueConverter.CalcType.CALC_10, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("596", new HandlerPair(ValueConverter.CalcType.CALC_10, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("597", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("598", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("599", new HandlerPair(ValueConverter.CalcType.CALC_7,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("600", new HandlerPair(ValueConverter.CalcType.CALC_7,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("601", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("602", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("603", new HandlerPair(ValueConverter.CalcType.CALC_9,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("604", new HandlerPair(ValueConverter.CalcType.CALC_9,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("605", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("606", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("607", new HandlerPair(ValueConverter.CalcType.CALC_7,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("608", new HandlerPair(ValueConverter.CalcType.CALC_7,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("609", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("610", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("611", new HandlerPair(ValueConverter.CalcType.CALC_9,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("612", new HandlerPair(ValueConverter.CalcType.CALC_9,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("613", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("614", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("615", new HandlerPair(ValueConverter.CalcType.CALC_7,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("616", new HandlerPair(ValueConverter.CalcType.CALC_7,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("617", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("618", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("619", new HandlerPair(ValueConverter.CalcType.CALC_9,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("620", new HandlerPair(ValueConverter.CalcType.CALC_9,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("621", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("622", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("623", new HandlerPair(ValueConverter.CalcType.CALC_7,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("624", new HandlerPair(ValueConverter.CalcType.CALC_7,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("625", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("626", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("627", new HandlerPair(ValueConverter.CalcType.CALC_9,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("628", new HandlerPair(ValueConverter.CalcType.CALC_9,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("629", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("630", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("631", new HandlerPair(ValueConverter.CalcType.CALC_7,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("632", new HandlerPair(ValueConverter.CalcType.CALC_7,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("633", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("634", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("635", new HandlerPair(ValueConverter.CalcType.CALC_9,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("636", new HandlerPair(ValueConverter.CalcType.CALC_9,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("637", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("638", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("639", new HandlerPair(ValueConverter.CalcType.CALC_7,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("640", new HandlerPair(ValueConverter.CalcType.CALC_7,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("641", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("642", new HandlerPair(ValueConverter.CalcType.CALC_36, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("643", new HandlerPair(ValueConverter.CalcType.CALC_9,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("644", new HandlerPair(ValueConverter.CalcType.CALC_9,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("645", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("646", new HandlerPair(ValueConverter.CalcType.CALC_6,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            // Each key from "647" through "706" maps to CALC_30 with TXT_FORMAT_20. That is 60
            // keys with identical numeric decoding.
            this.put("647", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("648", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("649", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("650", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("651", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("652", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("653", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("654", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("655", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("656", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("657", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("658", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("659", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("660", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("661", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("662", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("663", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("664", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("665", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("666", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("667", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("668", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("669", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("670", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("671", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("672", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("673", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("674", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("675", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("676", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("677", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("678", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("679", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("680", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("681", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("682", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("683", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("684", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("685", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("686", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("687", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("688", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("689", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("690", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("691", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("692", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("693", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("694", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("695", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("696", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("697", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("698", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("699", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("700", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("701", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("702", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("703", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("704", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("705", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("706", new HandlerPair(ValueConverter.CalcType.CALC_30, ValueFormatter.TextFormat.TXT_FORMAT_20));
            // Keys "707" to "718" use CALC_26 with TXT_FORMAT_20.
            this.put("707", new HandlerPair(ValueConverter.CalcType.CALC_26, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("708", new HandlerPair(ValueConverter.CalcType.CALC_26, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("709", new HandlerPair(ValueConverter.CalcType.CALC_26, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("710", new HandlerPair(ValueConverter.CalcType.CALC_26, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("711", new HandlerPair(ValueConverter.CalcType.CALC_26, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("712", new HandlerPair(ValueConverter.CalcType.CALC_26, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("713", new HandlerPair(ValueConverter.CalcType.CALC_26, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("714", new HandlerPair(ValueConverter.CalcType.CALC_26, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("715", new HandlerPair(ValueConverter.CalcType.CALC_26, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("716", new HandlerPair(ValueConverter.CalcType.CALC_26, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("717", new HandlerPair(ValueConverter.CalcType.CALC_26, ValueFormatter.TextFormat.TXT_FORMAT_20));
            this.put("718", new HandlerPair(ValueConverter.CalcType.CALC_26, ValueFormatter.TextFormat.TXT_FORMAT_20));
            // Keys "719" to "730" use CALC_27 with TXT_FORMAT_18.
            this.put("719", new HandlerPair(ValueConverter.CalcType.CALC_27, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("720", new HandlerPair(ValueConverter.CalcType.CALC_27, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("721", new HandlerPair(ValueConverter.CalcType.CALC_27, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("722", new HandlerPair(ValueConverter.CalcType.CALC_27, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("723", new HandlerPair(ValueConverter.CalcType.CALC_27, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("724", new HandlerPair(ValueConverter.CalcType.CALC_27, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("725", new HandlerPair(ValueConverter.CalcType.CALC_27, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("726", new HandlerPair(ValueConverter.CalcType.CALC_27, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("727", new HandlerPair(ValueConverter.CalcType.CALC_27, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("728", new HandlerPair(ValueConverter.CalcType.CALC_27, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("729", new HandlerPair(ValueConverter.CalcType.CALC_27, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("730", new HandlerPair(ValueConverter.CalcType.CALC_27, ValueFormatter.TextFormat.TXT_FORMAT_18));
            // "731" to "733" use CALC_11 and "734" to "736" use CALC_25, both with TXT_FORMAT_18.
            // No keys are put between "736" and "740", so "737" to "739" fall back to the NONE
            // defaults.
            this.put("731", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("732", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("733", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("734", new HandlerPair(ValueConverter.CalcType.CALC_25, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("735", new HandlerPair(ValueConverter.CalcType.CALC_25, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("736", new HandlerPair(ValueConverter.CalcType.CALC_25, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("740", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("741", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("742", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            // "742a" and "742b" carry the same CALC_11/TXT_FORMAT_18 pair as every key from "740"
            // to "765". The suffixed keys only give the caller separate names for the same pair.
            this.put("742a", new HandlerPair(ValueConverter.CalcType.CALC_11,ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("742b",new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("743", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("744", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("745", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("746", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("747", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("748", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("749", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("750", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("751", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("752", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("753", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("754", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("755", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("756", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("757", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("758", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("759", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("760", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("761", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("762", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("763", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("764", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("765", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_18));
            // From "800" to "871", even-numbered keys use CALC_34A with TXT_FORMAT_19A and
            // odd-numbered keys use CALC_5A with TXT_FORMAT_20A. The keys come in runs with gaps
            // between them, for example "806"–"817" and "830"–"841" are not put.
            this.put("800", new HandlerPair(ValueConverter.CalcType.CALC_34A,ValueFormatter.TextFormat.TXT_FORMAT_19A));
            this.put("801", new HandlerPair(ValueConverter.CalcType.CALC_5A, ValueFormatter.TextFormat.TXT_FORMAT_20A));
            this.put("802", new HandlerPair(ValueConverter.CalcType.CALC_34A,ValueFormatter.TextFormat.TXT_FORMAT_19A));
            this.put("803", new HandlerPair(ValueConverter.CalcType.CALC_5A, ValueFormatter.TextFormat.TXT_FORMAT_20A));
            this.put("804", new HandlerPair(ValueConverter.CalcType.CALC_34A,ValueFormatter.TextFormat.TXT_FORMAT_19A));
            this.put("805", new HandlerPair(ValueConverter.CalcType.CALC_5A, ValueFormatter.TextFormat.TXT_FORMAT_20A));
            // "819" is put before "818". A HashMap lookup does not depend on insertion order, so
            // this ordering has no effect on what decode returns.
            this.put("819", new HandlerPair(ValueConverter.CalcType.CALC_5A, ValueFormatter.TextFormat.TXT_FORMAT_20A));
            this.put("818", new HandlerPair(ValueConverter.CalcType.CALC_34A,ValueFormatter.TextFormat.TXT_FORMAT_19A));
            this.put("820", new HandlerPair(ValueConverter.CalcType.CALC_34A,ValueFormatter.TextFormat.TXT_FORMAT_19A));
            this.put("821", new HandlerPair(ValueConverter.CalcType.CALC_5A, ValueFormatter.TextFormat.TXT_FORMAT_20A));
            this.put("822", new HandlerPair(ValueConverter.CalcType.CALC_34A,ValueFormatter.TextFormat.TXT_FORMAT_19A));
            this.put("823", new HandlerPair(ValueConverter.CalcType.CALC_5A, ValueFormatter.TextFormat.TXT_FORMAT_20A));
            this.put("824", new HandlerPair(ValueConverter.CalcType.CALC_34A,ValueFormatter.TextFormat.TXT_FORMAT_19A));
            this.put("825", new HandlerPair(ValueConverter.CalcType.CALC_5A, ValueFormatter.TextFormat.TXT_FORMAT_20A));
            this.put("826", new HandlerPair(ValueConverter.CalcType.CALC_34A,ValueFormatter.TextFormat.TXT_FORMAT_19A));
            this.put("827", new HandlerPair(ValueConverter.CalcType.CALC_5A, ValueFormatter.TextFormat.TXT_FORMAT_20A));
            this.put("828", new HandlerPair(ValueConverter.CalcType.CALC_34A,ValueFormatter.TextFormat.TXT_FORMAT_19A));
            this.put("829", new HandlerPair(ValueConverter.CalcType.CALC_5A, ValueFormatter.TextFormat.TXT_FORMAT_20A));
            this.put("842", new HandlerPair(ValueConverter.CalcType.CALC_34A,ValueFormatter.TextFormat.TXT_FORMAT_19A));
            this.put("843", new HandlerPair(ValueConverter.CalcType.CALC_5A, ValueFormatter.TextFormat.TXT_FORMAT_20A));
            this.put("844", new HandlerPair(ValueConverter.CalcType.CALC_34A,ValueFormatter.TextFormat.TXT_FORMAT_19A));
            this.put("845", new HandlerPair(ValueConverter.CalcType.CALC_5A, ValueFormatter.TextFormat.TXT_FORMAT_20A));
            this.put("846", new HandlerPair(ValueConverter.CalcType.CALC_34A,ValueFormatter.TextFormat.TXT_FORMAT_19A));
            this.put("847", new HandlerPair(ValueConverter.CalcType.CALC_5A, ValueFormatter.TextFormat.TXT_FORMAT_20A));
            this.put("848", new HandlerPair(ValueConverter.CalcType.CALC_34A,ValueFormatter.TextFormat.TXT_FORMAT_19A));
            this.put("849", new HandlerPair(ValueConverter.CalcType.CALC_5A, ValueFormatter.TextFormat.TXT_FORMAT_20A));
            this.put("850", new HandlerPair(ValueConverter.CalcType.CALC_34A,ValueFormatter.TextFormat.TXT_FORMAT_19A));
            this.put("851", new HandlerPair(ValueConverter.CalcType.CALC_5A, ValueFormatter.TextFormat.TXT_FORMAT_20A));
            this.put("852", new HandlerPair(ValueConverter.CalcType.CALC_34A,ValueFormatter.TextFormat.TXT_FORMAT_19A));
            this.put("853", new HandlerPair(ValueConverter.CalcType.CALC_5A, ValueFormatter.TextFormat.TXT_FORMAT_20A));
            this.put("866", new HandlerPair(ValueConverter.CalcType.CALC_34A,ValueFormatter.TextFormat.TXT_FORMAT_19A));
            this.put("867", new HandlerPair(ValueConverter.CalcType.CALC_5A, ValueFormatter.TextFormat.TXT_FORMAT_20A));
            this.put("868", new HandlerPair(ValueConverter.CalcType.CALC_34A,ValueFormatter.TextFormat.TXT_FORMAT_19A));
            this.put("869", new HandlerPair(ValueConverter.CalcType.CALC_5A, ValueFormatter.TextFormat.TXT_FORMAT_20A));
            this.put("870", new HandlerPair(ValueConverter.CalcType.CALC_34A,ValueFormatter.TextFormat.TXT_FORMAT_19A));
            this.put("871", new HandlerPair(ValueConverter.CalcType.CALC_5A, ValueFormatter.TextFormat.TXT_FORMAT_20A));
            // Keys "872" to "943" switch to TXT_FORMAT_18A, with CALC_36A for even keys and
            // CALC_6A for odd keys. Like the A block before them, they come in runs with gaps,
            // such as "878"–"889".
            this.put("872", new HandlerPair(ValueConverter.CalcType.CALC_36A,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("873", new HandlerPair(ValueConverter.CalcType.CALC_6A, ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("874", new HandlerPair(ValueConverter.CalcType.CALC_36A,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("875", new HandlerPair(ValueConverter.CalcType.CALC_6A, ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("876", new HandlerPair(ValueConverter.CalcType.CALC_36A,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("877", new HandlerPair(ValueConverter.CalcType.CALC_6A, ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("890", new HandlerPair(ValueConverter.CalcType.CALC_36A,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("891", new HandlerPair(ValueConverter.CalcType.CALC_6A, ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("892", new HandlerPair(ValueConverter.CalcType.CALC_36A,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("893", new HandlerPair(ValueConverter.CalcType.CALC_6A, ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("894", new HandlerPair(ValueConverter.CalcType.CALC_36A,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("895", new HandlerPair(ValueConverter.CalcType.CALC_6A, ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("896", new HandlerPair(ValueConverter.CalcType.CALC_36A,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("897", new HandlerPair(ValueConverter.CalcType.CALC_6A, ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("898", new HandlerPair(ValueConverter.CalcType.CALC_36A,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("899", new HandlerPair(ValueConverter.CalcType.CALC_6A, ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("900", new HandlerPair(ValueConverter.CalcType.CALC_36A,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("901", new HandlerPair(ValueConverter.CalcType.CALC_6A, ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("914", new HandlerPair(ValueConverter.CalcType.CALC_36A,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("915", new HandlerPair(ValueConverter.CalcType.CALC_6A, ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("916", new HandlerPair(ValueConverter.CalcType.CALC_36A,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("917", new HandlerPair(ValueConverter.CalcType.CALC_6A, ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("918", new HandlerPair(ValueConverter.CalcType.CALC_36A,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("919", new HandlerPair(ValueConverter.CalcType.CALC_6A, ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("920", new HandlerPair(ValueConverter.CalcType.CALC_36A,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("921", new HandlerPair(ValueConverter.CalcType.CALC_6A, ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("922", new HandlerPair(ValueConverter.CalcType.CALC_36A,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("923", new HandlerPair(ValueConverter.CalcType.CALC_6A, ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("924", new HandlerPair(ValueConverter.CalcType.CALC_36A,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("925", new HandlerPair(ValueConverter.CalcType.CALC_6A, ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("938", new HandlerPair(ValueConverter.CalcType.CALC_36A,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("939", new HandlerPair(ValueConverter.CalcType.CALC_6A, ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("940", new HandlerPair(ValueConverter.CalcType.CALC_36A,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("941", new HandlerPair(ValueConverter.CalcType.CALC_6A, ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("942", new HandlerPair(ValueConverter.CalcType.CALC_36A,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("943", new HandlerPair(ValueConverter.CalcType.CALC_6A, ValueFormatter.TextFormat.TXT_FORMAT_18A));
            // Keys "944" to "979" all use CALC_27A with TXT_FORMAT_18A, in runs with gaps such as
            // "947"–"952". A key in a gap decodes with the NONE defaults.
            this.put("944", new HandlerPair(ValueConverter.CalcType.CALC_27A,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("945", new HandlerPair(ValueConverter.CalcType.CALC_27A,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("946", new HandlerPair(ValueConverter.CalcType.CALC_27A,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("953", new HandlerPair(ValueConverter.CalcType.CALC_27A,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("954", new HandlerPair(ValueConverter.CalcType.CALC_27A,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("955", new HandlerPair(ValueConverter.CalcType.CALC_27A,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("956", new HandlerPair(ValueConverter.CalcType.CALC_27A,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("957", new HandlerPair(ValueConverter.CalcType.CALC_27A,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("958", new HandlerPair(ValueConverter.CalcType.CALC_27A,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("965", new HandlerPair(ValueConverter.CalcType.CALC_27A,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("966", new HandlerPair(ValueConverter.CalcType.CALC_27A,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("967", new HandlerPair(ValueConverter.CalcType.CALC_27A,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("968", new HandlerPair(ValueConverter.CalcType.CALC_27A,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("969", new HandlerPair(ValueConverter.CalcType.CALC_27A,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("970", new HandlerPair(ValueConverter.CalcType.CALC_27A,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("977", new HandlerPair(ValueConverter.CalcType.CALC_27A,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("978", new HandlerPair(ValueConverter.CalcType.CALC_27A,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            this.put("979", new HandlerPair(ValueConverter.CalcType.CALC_27A,ValueFormatter.TextFormat.TXT_FORMAT_18A));
            // The single-letter keys "A" to "J" are matched case-sensitively, so "a" finds no
            // entry. Most use CALC_11, each with its own TextFormat. "B", "D" and "E" are the
            // exceptions.
            this.put("A", new HandlerPair(ValueConverter.CalcType.CALC_11,   ValueFormatter.TextFormat.TXT_FORMAT_12));
            // "B", "D" and "E" pair CALC_NONE with TXT_FORMAT_14, TXT_FORMAT_13 and TXT_FORMAT_16.
            // An 'n' value under these keys is converted with CALC_NONE, like a key with no entry,
            // but formatted with its own TextFormat.
            this.put("B", new HandlerPair(ValueConverter.CalcType.CALC_NONE, ValueFormatter.TextFormat.TXT_FORMAT_14));
            this.put("C", new HandlerPair(ValueConverter.CalcType.CALC_11,   ValueFormatter.TextFormat.TXT_FORMAT_4));
            this.put("D", new HandlerPair(ValueConverter.CalcType.CALC_NONE, ValueFormatter.TextFormat.TXT_FORMAT_13));
            this.put("E", new HandlerPair(ValueConverter.CalcType.CALC_NONE, ValueFormatter.TextFormat.TXT_FORMAT_16));
            this.put("F", new HandlerPair(ValueConverter.CalcType.CALC_11,   ValueFormatter.TextFormat.TXT_FORMAT_5));
            this.put("G", new HandlerPair(ValueConverter.CalcType.CALC_11,   ValueFormatter.TextFormat.TXT_FORMAT_17));
            this.put("H", new HandlerPair(ValueConverter.CalcType.CALC_11,   ValueFormatter.TextFormat.TXT_FORMAT_15));
            this.put("I", new HandlerPair(ValueConverter.CalcType.CALC_11,   ValueFormatter.TextFormat.TXT_FORMAT_15A));
            this.put("J", new HandlerPair(ValueConverter.CalcType.CALC_11,   ValueFormatter.TextFormat.TXT_FORMAT_5J));
            // Keys that are not plain numbers ("BCM902", "DE", "DE897", "ECONA", "NmeaID",
            // "SYS903", "TREM") are looked up exactly like the numeric ones. "DE" and "DE897" are
            // separate keys, not a prefix match.
            this.put("BCM902", new HandlerPair(ValueConverter.CalcType.CALC_11, ValueFormatter.TextFormat.TXT_FORMAT_15));
            this.put("DE", new HandlerPair(ValueConverter.CalcType.CALC_11,   ValueFormatter.TextFormat.TXT_FORMAT_15));
            this.put("DE897", new HandlerPair(ValueConverter.CalcType.CALC_11,   ValueFormatter.TextFormat.TXT_FORMAT_15));
            this.put("ECONA", new HandlerPair(ValueConverter.CalcType.CALC_13,   ValueFormatter.TextFormat.TXT_FORMAT_19));
            this.put("NmeaID", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_18));
            this.put("SYS903", new HandlerPair(ValueConverter.CalcType.CALC_11,  ValueFormatter.TextFormat.TXT_FORMAT_15));
            // "TREM" is the last put in the initializer. Once the initializer ends, nothing in
            // this class adds to or removes from entries.
            this.put("TREM", new HandlerPair(ValueConverter.CalcType.CALC_11,    ValueFormatter.TextFormat.TXT_FORMAT_18));
        }
    };

    //
    // 応答コードデコード
    //
    public static String decode(String key, Map<String,String> keyValues) {
        // decoded starts as an empty string. If the identifier matches none of the four branches
        // below, this empty string is what decode returns.
        String decoded = "";

        // Only the presence of the key is checked here. If the map holds the key with a null
        // value, the length() call below throws a NullPointerException instead of returning "".
        // The caller's map must therefore map present keys to non-null strings.
        if (!keyValues.containsKey(key)) {
            // 応答コードが存在しない場合は空文字を返す
            return decoded;
        }

        // The stored value must have at least two characters: a value part, then one separator
        // character, then one identifier character. For a stored "4869" + separator + "c", prefix
        // becomes "c", the value part becomes "4869", and decodeText returns "Hi" after
        // formatting. With fewer than two characters, substring throws
        // StringIndexOutOfBoundsException. With exactly two, the value part is empty.
        String value = keyValues.get(key);

        // 識別子を取得
        String prefix = value.substring(value.length()-1);

        // 末尾の2文字（区切りと識別子）を除いた値部を取得
        value = value.substring(0, value.length()-2);

        // 識別子に応じて処理実施
        if (prefix.equals("c")) {
            // 識別子が「c」の場合
            // 文字列に変換して追加する
            decoded = decodeText(key, keyValues, new String[]{value,prefix});
        }
        else if (prefix.equals("n")) {
            // 識別子が「n」の場合
            // 数値に変換して整形
            decoded = decodeNumber(key, keyValues, new String[]{value,prefix});
        }
        else if (prefix.equals("s")) {
            // 識別子が「s」の場合
            // 各桁を文字に変換
            decoded = decodeDate(new String[]{value,prefix});
        }
        else if (prefix.equals("t")) {
            // 識別子が「t」の場合
            // データをそのまま追加
            decoded = decodeRaw(new String[]{value,prefix});
        }

        // The identifier comparisons are exact and case-sensitive, so an uppercase "C" or "N"
        // leaves decoded as "". Each branch gets a fresh two-element array holding the value part
        // and the identifier, and every decoder reads only index 0.
        return decoded;
    }

    //
    // 識別「c」のデコード処理
    //
    private static String decodeText(String key, Map<String,String> keyValues, String[] separated) {
        // TXT_FORMAT_NONE is the fallback for a key that is absent from entries. The value is
        // still turned into text and passed through the formatter.
        ValueFormatter.TextFormat textFormat   = ValueFormatter.TextFormat.TXT_FORMAT_NONE;

        // Only the TextFormat half of the pair is read. Changing a key's CalcType has no effect on
        // values tagged 'c'.
        if (entries.containsKey(key)) {
            // 整形部を取得（計算は不要）
            textFormat = entries.get(key).second;
        }

        // decoded collects one output character for each two hex digits in the value part.
        String decoded = "";

        // The loop steps two hex digits at a time, so the value part must have an even length.
        // With an odd length, the last substring(num, num+2) throws
        // StringIndexOutOfBoundsException. A non-hex pair throws NumberFormatException. Neither is
        // caught here, so both reach the caller of decode. An empty value part skips the loop and
        // formats "".
        for (int num = 0; num < separated[0].length(); num+=2) {
            // 測定結果を16進数として解釈
            int parsed = Integer.parseInt(separated[0].substring(num, num+2), 16);

            // Only codes from 0x20 to 0x7E, the printable ASCII range, are kept. Control codes and
            // anything from 0x7F upward become a single space, so the output keeps one character
            // per byte. For "48690A", 0x48 gives "H", 0x69 gives "i", and 0x0A gives " ", which
            // produces "Hi ".
            if (parsed < 0x20 || 0x7E < parsed) {
                // A space takes the place of the code, so the character count stays equal to half
                // the hex length.
                decoded += " ";
            }
            else {
                // The cast to char is exact for 0x20–0x7E, so the printable code becomes the same
                // ASCII character.
                decoded += Character.toString((char)parsed);
            }
        }

        // 整形
        decoded = ValueFormatter.formatString(textFormat, key, keyValues, decoded);

        // What ValueFormatter.formatString returns is passed back to decode unchanged. It receives
        // the key and the caller's map along with the decoded text.
        return decoded;
    }

    //
    // 識別子「n」のデコード処理
    //
    private static String decodeNumber(String key, Map<String,String> keyValues, String[] separated) {
        // CALC_NONE and TXT_FORMAT_NONE are the fallbacks for a key with no entry. The number
        // still goes through ValueConverter.convert and ValueFormatter.formatValue with these
        // values.
        ValueConverter.CalcType       calcType = ValueConverter.CalcType.CALC_NONE;
        ValueFormatter.TextFormat textFormat   = ValueFormatter.TextFormat.TXT_FORMAT_NONE;

        // containsKey is followed by two separate get calls. Both read the same HandlerPair,
        // because nothing changes entries after class initialization.
        if (entries.containsKey(key)) {
            // 計算部、整形部を取得
            calcType   = entries.get(key).first;
            // Unlike decodeText, this method uses both halves of the pair: first to compute the
            // number and second to format it.
            textFormat = entries.get(key).second;
        }

        // decoded stays empty if the parse, conversion or formatting fails inside the try block
        // below.
        String decoded = "";

        // デコードした値を追加
        try {
            // 計算する
            double calcedValue = ValueConverter.convert(calcType, key, keyValues, Long.parseLong(separated[0], 16));

            // 整形し追加
            decoded = ValueFormatter.formatValue(textFormat, key, keyValues, calcedValue);
        } catch (ArrayIndexOutOfBoundsException|NumberFormatException badValue) {
            // 何もしない
        }

        // The value part is parsed as a signed hex long, so "00FF" becomes 255 before
        // ValueConverter.convert sees it. Lowercase digits and a leading minus sign are accepted.
        // An empty part, a non-hex character, or anything above 7FFFFFFFFFFFFFFF (for example 16
        // F's) throws NumberFormatException. That exception is caught, and the empty decoded is
        // returned, which the caller cannot tell apart from an absent key.
        // ArrayIndexOutOfBoundsException from convert or formatValue is caught the same way. Any
        // other exception propagates.
        return decoded;
    }

    //
    // 識別子「s」のデコード処理
    //
    private static String decodeDate(String[] separated)
    {
        // The output is built one character at a time, except at index 5, which adds two
        // characters.
        String decoded = "";

        // Each hex digit of the value part is handled on its own. No table lookup is done, so the
        // key does not matter for 's' values.
        for (int num = 0; num < separated[0].length(); num++)
        {
            // Adding 0x30 to the digit's value turns 0–9 into the characters '0'–'9'. Digits A–F
            // (10–15) become 0x3A–0x3F, the characters ':' to '?'. The loop index is passed along
            // so that index 5 can be treated specially. For "2403100930", index 5 holds 0 and the
            // result is "24031F-0930". A non-hex character throws NumberFormatException, which is
            // not caught.
            decoded += decodeDateElement(Integer.parseInt(separated[0].substring(num, num+1),16) + 0x30, num);
        }

        // An empty value part returns "". A part shorter than six digits never reaches index 5, so
        // its digits pass through without any replacement.
        return decoded;
    }

    // 6桁目は種別文字に置き換え、それ以外はそのまま文字にする
    private static String decodeDateElement(int element, int dateInfo)
    {
        // dateInfo is the zero-based position within the value part, so 5 is the sixth digit. That
        // digit is replaced by a two-character marker instead of being shown as itself.
        if (dateInfo == 5) {
            // element has already been shifted by 0x30, so 0x30 here means the original hex digit
            // was 0.
            if (element == 0x30) {
                // Digit 0 at the sixth position produces "F-".
                return "F-";
            }
            else if (element == 0x31) {
                // Digit 1 at the sixth position produces "Z-".
                return "Z-";
            }
            else {
                // Any other digit at the sixth position, 2 through F, produces "P-". For example
                // 'A' arrives as 0x3A and falls to this branch.
                return "P-";
            }
        } else {
            // At every other position the shifted code is emitted as one character, so '7' comes
            // out as "7" and 'B' as ";".
            return Character.toString((char) element);
        }
    }

    //
    // 識別子「t」のデコード処理
    //
    private static String decodeRaw(String[] separated) {
        // The value part is returned exactly as stored, without the separator and identifier that
        // decode has already removed. No table lookup or formatting is applied.
        return separated[0];
    }

}
