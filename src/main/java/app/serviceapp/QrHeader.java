/*
 * Holds the parts of one QR line, as HeaderParser fills them, so callers read fields such as
 * nmeaId and payload without re-splitting the header.
 */
package app.serviceapp;

/**
 * One QR line's 20-character header, as HeaderParser splits it, and the payload after it.
 */
public class QrHeader {
    // page number and page total: the high and low nibbles of the first two hex digits
    public int page;
    public int total;
    // 8 characters that every page of one set shares; also the payload's descramble key
    public String uniqueId;
    // 6 hex digits
    public int nmeaId;
    // 4 hex digits: the byte sum of the payload's characters
    public int sum;
    public String payload;
    public boolean valid;
}
