/*
 * Maps a raw numeric reading to a display value by dispatching on a CalcType constant to one of
 * many small static formulas. convert is the only public entry point, and each private helper
 * takes the raw double and returns a double without touching any shared state, so calls can run in
 * any order and from any thread. The formulas fall into linear scalings, fixed offsets, 16-step
 * piecewise-linear curves, and floor/modulo bit extractions. Several guarded variants return 65536
 * for a raw 0 and/or 255 in place of a computed value.
 */
package app.serviceapp;

import java.util.Map;

/**
 * Converts raw values to display values according to a calculation type.
 */
public class ValueConverter {

    /**
     * Each constant selects one case in convert. A new constant without a matching case falls
     * through to the default branch and returns its input unchanged.
     */
    public enum CalcType {
        CALC_NONE,
        CALC_1, CALC_3, CALC_4, CALC_5, CALC_5A, CALC_5B, CALC_6, CALC_6A, CALC_6B,
        CALC_7, CALC_8, CALC_9, CALC_10, CALC_11, CALC_12, CALC_13, CALC_14, CALC_15,
        CALC_17, CALC_18, CALC_19, CALC_20, CALC_21, CALC_22, CALC_23, CALC_24, CALC_25,
        CALC_26, CALC_27, CALC_27A, CALC_28, CALC_29, CALC_30, CALC_31, CALC_32,
        CALC_33, CALC_34, CALC_34A, CALC_34B, CALC_35, CALC_36, CALC_36A, CALC_36B,
        CALC_36D, CALC_37, CALC_38, CALC_39, CALC_40, CALC_41, CALC_42, CALC_43,
        CALC_44, CALC_45
    }

    /**
     * Apply the specified calculation to a raw value to produce display output.
     * Some calculations return 65536 to mark a raw value as invalid.
     *
     * @param calcType the calculation type to apply
     * @param name     unused
     * @param variables unused
     * @param value    the raw value
     * @return the converted display value
     */
    public static double convert(CalcType calcType, String name,
                                 Map<String, String> variables, double value) {
        // Switching on an enum dereferences it, so a null calcType throws NullPointerException
        // here rather than reaching the default branch.
        switch (calcType) {
            // Example: 300 gives 300 mod 256 = 44, then 44*160/256 = 27.5. Any value of 255 or
            // below returns 65536.
            case CALC_1:    return scaleAbove255Mod256x160(value);
            case CALC_3:    return scale126x6x0_2953(value);
            case CALC_4:    return scale126x7_5(value);
            case CALC_5:    return scale975x0145(value);
            case CALC_5A:   return scale975x0145Guarded(value);
            case CALC_5B:   return scale975x0145SkipMax(value);
            case CALC_6:    return toFahrenheit(value);
            case CALC_6A:   return toFahrenheitGuarded(value);
            case CALC_6B:   return toFahrenheitSkipMax(value);
            case CALC_7:    return lookupTable7(value);
            case CALC_8:    return lookupTable8(value);
            case CALC_9:    return lookupTable9(value);
            case CALC_10:   return lookupTable10(value);
            case CALC_11:   return identity(value);
            case CALC_12:   return modulo256Guarded(value);
            case CALC_13:   return times0_1(value);
            case CALC_14:   return times0_4(value);
            case CALC_15:   return times0_5(value);
            case CALC_17:   return times1(value);
            case CALC_18:   return times1_25(value);
            case CALC_19:   return tenthsToMinutes(value);
            case CALC_20:   return scale100over128(value);
            case CALC_21:   return percentMinus50(value);
            case CALC_22:   return percentMinus50Over4096(value);
            case CALC_23:   return scale125over256(value);
            case CALC_24:   return scale126x6over256(value);
            case CALC_25:   return times2(value);
            case CALC_26:   return scale225over3072(value);
            case CALC_27:   return times31_25(value);
            case CALC_27A:  return times31_25Guarded(value);
            case CALC_28:   return times4(value);
            case CALC_29:   return scale5over1024(value);
            case CALC_30:   return scale5over256(value);
            case CALC_31:   return scale95x0_394(value);
            case CALC_32:   return scale95x1_333(value);
            case CALC_33:   return scale950(value);
            case CALC_34:   return scale975(value);
            case CALC_34A:  return scale975Guarded(value);
            case CALC_34B:  return scale975SkipMax(value);
            case CALC_35:   return offsetMinus20(value);
            case CALC_36:   return offsetMinus40(value);
            case CALC_36A:  return offsetMinus40Guarded(value);
            case CALC_36B:  return offsetMinus40SkipMax(value);
            case CALC_36D:  return divideBy255(value);
            case CALC_37:   return divideBy4(value);
            case CALC_38:   return remainderMod2(value);
            case CALC_39:   return bit1Floor(value);
            case CALC_40:   return remainderMod4(value);
            case CALC_41:   return bit2Floor(value);
            case CALC_42:   return bit3Floor(value);
            case CALC_43:   return floorHalfMod8(value);
            case CALC_44:   return bit4Floor(value);
            case CALC_45:   return bit5Floor(value);
            // CALC_NONE shares the default branch, so it returns the raw value exactly as CALC_11
            // does.
            case CALC_NONE:
            default:        return value;
        }
    }

    // --- Individual calculation methods ---

    private static double scaleAbove255Mod256x160(double value) {
        // If value > 255: (value mod 256) * 160/256, else return 65536
        return value > 255 ? (value % 256) * 160.0 / 256.0 : 65536;
    }

    /**
     * Example: 10 gives 10*126.6/256 ≈ 4.945, then times 7.5 ≈ 37.09.
     */
    private static double scale126x7_5(double value) {
        return value * 126.6 / 256.0 * 7.5;
    }

    /**
     * Example: 128 gives 128*975/256 = 487.5, then times 0.145 = 70.6875.
     */
    private static double scale975x0145(double value) {
        return value * 975.0 / 256.0 * 0.145;
    }

    /**
     * The test compares doubles exactly, so only exactly 0 or 255 hit the 65536 branch. A raw
     * 254.9 still converts.
     */
    private static double scale975x0145Guarded(double value) {
        // If value == 0 or 255: return 65536, else value * 975/256 * 0.145
        return (value == 0 || value == 255) ? 65536 : (value * 975.0 / 256.0 * 0.145);
    }

    /**
     * Unlike the guarded variant, a raw 0 converts normally to 0 here.
     */
    private static double scale975x0145SkipMax(double value) {
        // If value == 255: return 65536, else value * 975/256 * 0.145
        return (value == 255) ? 65536 : (value * 975.0 / 256.0 * 0.145);
    }

    /**
     * Example: 40 gives 0*1.8+32 = 32, and 140 gives 100*1.8+32 = 212.
     */
    private static double toFahrenheit(double value) {
        // Celsius = value - 40, Fahrenheit = Celsius * 1.8 + 32
        return (value - 40) * 1.8 + 32;
    }

    /**
     * Uses the same formula as toFahrenheit, but raw 0 and 255 return 65536 in place of -40 and
     * 419.
     */
    private static double toFahrenheitGuarded(double value) {
        return (value == 0 || value == 255) ? 65536 : ((value - 40) * 1.8 + 32);
    }

    /**
     * Only 255 is rejected, so a raw 0 still yields -40.
     */
    private static double toFahrenheitSkipMax(double value) {
        return (value == 255) ? 65536 : ((value - 40) * 1.8 + 32);
    }

    /**
     * CALC_7: piecewise linear conversion in segments of 16 raw values.
     */
    private static double lookupTable7(double value) {
        // Every value below 17, including negatives, is clamped to -50.
        if (value < 17) {
            return -50;
        }
        // Each segment spans 16 raw values, ending on a multiple of 16, and starts from the
        // previous segment's end value, so the curve has no jumps. For example, 32 gives 16*23/16
        // - 50 = -27, which is where the next segment begins.
        if (value < 33) {
            return (value - 16) * 23.0 / 16.0 - 50;
        }
        if (value < 49) {
            return (value - 32) * 12.0 / 16.0 - 27;
        }
        if (value < 65) {
            return (value - 48) * 9.0 / 16.0 - 15;
        }
        if (value < 81) {
            return (value - 64) * 8.0 / 16.0 - 6;
        }
        if (value < 97) {
            return (value - 80) * 6.0 / 16.0 + 2;
        }
        if (value < 113) {
            return (value - 96) * 7.0 / 16.0 + 8;
        }
        if (value < 129) {
            return (value - 112) * 7.0 / 16.0 + 15;
        }
        if (value < 145) {
            return (value - 128) * 6.0 / 16.0 + 22;
        }
        if (value < 161) {
            return (value - 144) * 8.0 / 16.0 + 28;
        }
        if (value < 177) {
            return (value - 160) * 8.0 / 16.0 + 36;
        }
        if (value < 193) {
            return (value - 176) * 9.0 / 16.0 + 44;
        }
        if (value < 209) {
            return (value - 192) * 12.0 / 16.0 + 53;
        }
        if (value < 225) {
            return (value - 208) * 17.0 / 16.0 + 65;
        }
        if (value < 241) {
            return (value - 224) * 32.0 / 16.0 + 82;
        }
        // Values of 241 and above, including any above 255, follow the last slope. For example,
        // 255 gives 15*87/16 + 114 = 195.5625.
        return (value - 240) * 87.0 / 16.0 + 114;
    }

    /**
     * CALC_8: piecewise linear conversion in segments of 16 raw values.
     */
    private static double lookupTable8(double value) {
        // The first five segments match lookupTable7 exactly. From 81 upward the slopes and
        // offsets differ; for example, 96 gives 9 here and 8 in lookupTable7.
        if (value < 17) {
            return -50;
        }
        if (value < 33) {
            return (value - 16) * 23.0 / 16.0 - 50;
        }
        if (value < 49) {
            return (value - 32) * 12.0 / 16.0 - 27;
        }
        if (value < 65) {
            return (value - 48) * 9.0 / 16.0 - 15;
        }
        if (value < 81) {
            return (value - 64) * 8.0 / 16.0 - 6;
        }
        if (value < 97) {
            return (value - 80) * 7.0 / 16.0 + 2;
        }
        if (value < 113) {
            return (value - 96) * 7.0 / 16.0 + 9;
        }
        if (value < 129) {
            return (value - 112) * 7.0 / 16.0 + 16;
        }
        if (value < 145) {
            return (value - 128) * 7.0 / 16.0 + 23;
        }
        if (value < 161) {
            return (value - 144) * 7.0 / 16.0 + 30;
        }
        if (value < 177) {
            return (value - 160) * 9.0 / 16.0 + 37;
        }
        if (value < 193) {
            return (value - 176) * 9.0 / 16.0 + 46;
        }
        if (value < 209) {
            return (value - 192) * 13.0 / 16.0 + 55;
        }
        if (value < 225) {
            return (value - 208) * 18.0 / 16.0 + 68;
        }
        if (value < 241) {
            return (value - 224) * 33.0 / 16.0 + 86;
        }
        // Example: 255 gives 15*86/16 + 119 = 199.625. Larger inputs keep rising along the same
        // slope.
        return (value - 240) * 86.0 / 16.0 + 119;
    }

    /**
     * CALC_9: piecewise linear conversion in segments of 16 raw values.
     */
    private static double lookupTable9(double value) {
        // Values below 17 are clamped to -58. The next segment climbs 41/16 per raw step, so 24
        // gives 8*41/16 - 58 = -37.5.
        if (value < 17) {
            return -58;
        }
        if (value < 33) {
            return (value - 16) * 41.0 / 16.0 - 58;
        }
        if (value < 49) {
            return (value - 32) * 22.0 / 16.0 - 17;
        }
        if (value < 65) {
            return (value - 48) * 16.0 / 16.0 + 5;
        }
        if (value < 81) {
            return (value - 64) * 15.0 / 16.0 + 21;
        }
        if (value < 97) {
            return (value - 80) * 10.0 / 16.0 + 36;
        }
        if (value < 113) {
            return (value - 96) * 13.0 / 16.0 + 46;
        }
        if (value < 129) {
            return (value - 112) * 13.0 / 16.0 + 59;
        }
        if (value < 145) {
            return (value - 128) * 10.0 / 16.0 + 72;
        }
        if (value < 161) {
            return (value - 144) * 15.0 / 16.0 + 82;
        }
        if (value < 177) {
            return (value - 160) * 14.0 / 16.0 + 97;
        }
        if (value < 193) {
            return (value - 176) * 16.0 / 16.0 + 111;
        }
        if (value < 209) {
            return (value - 192) * 22.0 / 16.0 + 127;
        }
        if (value < 225) {
            return (value - 208) * 31.0 / 16.0 + 149;
        }
        if (value < 241) {
            return (value - 224) * 57.0 / 16.0 + 180;
        }
        // Example: 255 gives 15*157/16 + 237 = 384.1875.
        return (value - 240) * 157.0 / 16.0 + 237;
    }

    /**
     * CALC_10: piecewise linear conversion in segments of 16 raw values.
     */
    private static double lookupTable10(double value) {
        // This table matches lookupTable9 up to 80, where both give 36, and diverges from 81 on;
        // for example, 96 gives 48 here and 46 there.
        if (value < 17) {
            return -58;
        }
        if (value < 33) {
            return (value - 16) * 41.0 / 16.0 - 58;
        }
        if (value < 49) {
            return (value - 32) * 22.0 / 16.0 - 17;
        }
        if (value < 65) {
            return (value - 48) * 16.0 / 16.0 + 5;
        }
        if (value < 81) {
            return (value - 64) * 15.0 / 16.0 + 21;
        }
        if (value < 97) {
            return (value - 80) * 12.0 / 16.0 + 36;
        }
        if (value < 113) {
            return (value - 96) * 13.0 / 16.0 + 48;
        }
        if (value < 129) {
            return (value - 112) * 12.0 / 16.0 + 61;
        }
        if (value < 145) {
            return (value - 128) * 13.0 / 16.0 + 73;
        }
        if (value < 161) {
            return (value - 144) * 13.0 / 16.0 + 86;
        }
        if (value < 177) {
            return (value - 160) * 16.0 / 16.0 + 99;
        }
        if (value < 193) {
            return (value - 176) * 16.0 / 16.0 + 115;
        }
        if (value < 209) {
            return (value - 192) * 23.0 / 16.0 + 131;
        }
        if (value < 225) {
            return (value - 208) * 33.0 / 16.0 + 154;
        }
        if (value < 241) {
            return (value - 224) * 59.0 / 16.0 + 187;
        }
        // Example: 255 gives 15*155/16 + 246 = 391.3125.
        return (value - 240) * 155.0 / 16.0 + 246;
    }

    /**
     * Reached by CALC_11, which returns the same result as the CALC_NONE default.
     */
    private static double identity(double value) {
        return value;
    }

    /**
     * Example: 513 gives 1. Java's % keeps fractions on doubles, so 300.5 gives 44.5.
     */
    private static double modulo256Guarded(double value) {
        // If value > 255: value mod 256, else return 65536
        return value > 255 ? value % 256 : 65536;
    }

    /**
     * These multipliers apply a fixed factor with no range check. Because 0.1 and 0.4 are not
     * exact in binary, results such as 3*0.1 carry rounding error (0.30000000000000004).
     */
    private static double times0_1(double value) { return value * 0.1; }
    private static double times0_4(double value) { return value * 0.4; }
    private static double times0_5(double value) { return value * 0.5; }
    private static double times1(double value) { return value * 1.0; }
    private static double times1_25(double value) { return value * 1.25; }

    /**
     * CALC_19: (value * 10) / 60
     */
    private static double tenthsToMinutes(double value) {
        // This is the same as value/6; for example, 90 gives 900/60 = 15.
        return (value * 10) / 60.0;
    }

    /**
     * CALC_20: (value * 100) / 128
     */
    private static double scale100over128(double value) {
        // Example: 64 gives 6400/128 = 50.
        return (value * 100) / 128.0;
    }

    /**
     * CALC_21: Percentage with offset: (value * 100 / 256) - 50
     */
    private static double percentMinus50(double value) {
        // A raw 128 maps to 0, since 128*100/256 = 50 and 50 - 50 = 0. A raw 0 gives -50, and 255
        // gives about 49.61.
        return value * 100.0 / 256.0 - 50;
    }

    /**
     * CALC_22: Percentage with offset (alternate): (value * 100 / 4096) - 50
     */
    private static double percentMinus50Over4096(double value) {
        // Same shape over a span of 4096: 2048 gives 0, and 0 gives -50.
        return value * 100.0 / 4096.0 - 50;
    }

    /**
     * CALC_23: Scale to 125/256.
     */
    private static double scale125over256(double value) {
        // Example: 256 gives 125, and 128 gives 62.5.
        return value * 125.0 / 256.0;
    }

    /**
     * CALC_24: Scale to 126.6/256.
     */
    private static double scale126x6over256(double value) {
        // Example: 128 gives 63.3.
        return value * 126.6 / 256.0;
    }

    private static double times2(double value) { return value * 2.0; }

    /**
     * CALC_26: value * 225 / 3072
     */
    private static double scale225over3072(double value) {
        // Example: 3072 gives 225, and 1024 gives 75.
        return value * 225.0 / 3072.0;
    }

    private static double times31_25(double value) { return value * 31.25; }
    /**
     * Raw 0 and 255 return 65536; otherwise 1 gives 31.25 and 8 gives 250.
     */
    private static double times31_25Guarded(double value) {
        return (value == 0 || value == 255) ? 65536 : (value * 31.25);
    }
    private static double times4(double value) { return value * 4.0; }

    /**
     * CALC_29: value * 5 / 1024
     */
    private static double scale5over1024(double value) {
        // Example: 1024 gives 5, and 512 gives 2.5.
        return value * 5.0 / 1024.0;
    }

    /**
     * CALC_3: value * (126.6 / 256) * 0.2953
     */
    private static double scale126x6x0_2953(double value) {
        // Same first factor as scale126x7_5 but a final multiplier of 0.2953, so 256 gives
        // 126.6*0.2953 ≈ 37.39.
        return value * 126.6 / 256.0 * 0.2953;
    }

    /**
     * CALC_30: value * 5 / 256
     */
    private static double scale5over256(double value) {
        // Example: 256 gives 5, and 128 gives 2.5.
        return value * 5.0 / 256.0;
    }

    /**
     * CALC_31: (value * 95) * 0.394 / 256
     */
    private static double scale95x0_394(double value) {
        // Example: 256 gives 95*0.394 = 37.43.
        return value * 95 * 0.394 / 256.0;
    }

    /**
     * CALC_32: (value * 95) * 1.333 / 256
     */
    private static double scale95x1_333(double value) {
        // Example: 256 gives 95*1.333 = 126.635.
        return value * 95 * 1.333 / 256.0;
    }

    /**
     * CALC_33: (value * 950) / 256
     */
    private static double scale950(double value) {
        // Example: 128 gives 475.
        return value * 950.0 / 256.0;
    }

    /**
     * CALC_34: (value * 975) / 256
     */
    private static double scale975(double value) {
        // This is also the first stage of the scale975x0145 helpers; 128 gives 487.5.
        return value * 975.0 / 256.0;
    }

    private static double scale975Guarded(double value) {
        // Raw 0 and 255 return 65536 in place of 0 and about 971.19.
        return (value == 0 || value == 255) ? 65536 : (value * 975.0 / 256.0);
    }

    private static double scale975SkipMax(double value) {
        // A raw 0 converts normally to 0; only exactly 255 is rejected.
        return (value == 255) ? 65536 : (value * 975.0 / 256.0);
    }

    /**
     * CALC_35: value - 20
     */
    private static double offsetMinus20(double value) {
        // Example: 20 gives 0, and 0 gives -20.
        return value - 20;
    }

    /**
     * CALC_36: value - 40
     */
    private static double offsetMinus40(double value) {
        // This is the same subtraction toFahrenheit applies first, so 40 gives 0.
        return value - 40;
    }

    private static double offsetMinus40Guarded(double value) {
        // Raw 0 and 255 return 65536 in place of -40 and 215.
        return (value == 0 || value == 255) ? 65536 : (value - 40);
    }

    private static double offsetMinus40SkipMax(double value) {
        // A raw 0 still yields -40.
        return (value == 255) ? 65536 : (value - 40);
    }

    /**
     * CALC_36D: value / 255
     */
    private static double divideBy255(double value) {
        // Maps 0..255 onto 0..1; for example, 51 gives 0.2.
        return value / 255.0;
    }

    /**
     * remainderMod2 gives the low bit of whole non-negative values, so 7 gives 1. Java's % keeps
     * the sign of a negative input, so -3 gives -1.
     */
    private static double divideBy4(double value) { return value / 4.0; }
    private static double remainderMod2(double value) { return value % 2; }
    /**
     * CALC_39: Extract bit 1 of value as integer: floor(value/2 mod 2)
     */
    private static double bit1Floor(double value) {
        // Dividing by 2 moves bit 1 into the units place, and floor drops the fraction. For
        // example, 6 gives 3 % 2 = 1, while 5 gives 2.5 % 2 = 0.5, which floors to 0.
        return Math.floor((value / 2.0) % 2);
    }

    /**
     * Keeps the low two bits of whole non-negative values; for example, 13 gives 1.
     */
    private static double remainderMod4(double value) { return value % 4; }

    /**
     * CALC_41: Extract bit 2: floor(value/4 mod 2)
     */
    private static double bit2Floor(double value) {
        // Example: 12 gives 3 % 2 = 1, while 11 gives 2.75 % 2 = 0.75, which floors to 0.
        return Math.floor((value / 4.0) % 2);
    }

    /**
     * CALC_42: Extract bit 3: floor(value/8 mod 2)
     */
    private static double bit3Floor(double value) {
        // Example: 8 gives 1, while 23 gives 2.875 % 2 = 0.875, which floors to 0.
        return Math.floor((value / 8.0) % 2);
    }

    /**
     * CALC_43: Extract 3 bits: floor(value/2) mod 8
     */
    private static double floorHalfMod8(double value) {
        // Here floor runs before the modulo, unlike the single-bit helpers, so non-negative input
        // yields a whole number from 0 to 7. For example, 30 gives 15 % 8 = 7.
        return Math.floor(value / 2.0) % 8;
    }

    /**
     * CALC_44: Extract bit 4: floor(value/16 mod 2)
     */
    private static double bit4Floor(double value) {
        // Example: 48 gives 3 % 2 = 1, and 32 gives 2 % 2 = 0.
        return Math.floor((value / 16.0) % 2);
    }

    /**
     * CALC_45: Extract bit 5: floor(value/32 mod 2)
     */
    private static double bit5Floor(double value) {
        // Example: 96 gives 3 % 2 = 1, and 64 gives 2 % 2 = 0.
        return Math.floor((value / 32.0) % 2);
    }
}
