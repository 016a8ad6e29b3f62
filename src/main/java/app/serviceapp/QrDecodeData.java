/*
 * Turns three lines of scanned QR text into a map of named field values, then renders display text
 * from those values. The constructor parses the header of each of the first three lines, joins
 * their payloads in line order, and unscrambles the result using the third line's unique id as the
 * key. It then walks the qrinputformat XML resource, cutting each item's length in characters off
 * the front of the data and storing it under the item's ids. buildDisplayText walks a parser
 * supplied by the caller, filters items by their check conditions against values, and formats each
 * shown item's dispdata with values decoded through CodeDecoder. values is null when the first
 * header is invalid, so the other methods need a successful decode first.
 */
package app.serviceapp;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

//データフォーマット変換
public class QrDecodeData {

    /**
     * Keys are ids from the format XML, plus "NmeaID". Each value is a run of hex characters
     * followed by "@" and a type tag, for example "0A@h".
     */
    public Map<String,String> values;

    QrDecodeData(String qrdata,Context context) {
        // The split accepts CRLF, CR or LF line ends. Input with fewer than three lines throws
        // ArrayIndexOutOfBoundsException out of the constructor, because indexes 1 and 2 are read.
        String alldata[] = qrdata.split("(\\r\\n|\\r|\\n)");


        //ヘッダー解析
        QrHeader qrheader = HeaderParser.parseHeader(alldata[0]);

        if(qrheader.valid) {

            QrHeader qrheader2 = HeaderParser.parseHeader(alldata[1]);
            String cdata = qrheader.payload + qrheader2.payload;

            qrheader2 = HeaderParser.parseHeader(alldata[2]);

            cdata = cdata + qrheader2.payload;
            // The third line's uniqueId is the key: its first 4 hex digits set the rotation and
            // the next 4 set the xor value.
            String rawdata = HeaderParser.decodePayload(cdata, qrheader2.uniqueId);

            // The map also gets "NmeaID" as lowercase hex plus "@n". For example, nmeaId 0x1A is
            // stored as "1a@n".
            values = new HashMap<>();

            //NMEAメッセージタイプを代入
            values.put("NmeaID", String.format("%x@n", qrheader2.nmeaId));

            //様式データ＆返還用変数のセット
            XmlResourceParser parser = context.getResources().getXml(R.xml.qrinputformat);
            // The field layout comes entirely from the order of items in the XML. Each item's
            // length tag consumes characters from the front of rawdata, so reordering items shifts
            // every later field.
            try {
                String tempId = "";
                String tempValue = "";
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    String name = parser.getName();
                    switch (eventType) {
                        case XmlPullParser.END_TAG:
                            // At the end of an item, a non-empty value is stored under each
                            // "@"-separated id. For example, id "A@B" with value "3F@h" puts the
                            // same string under A and under B.
                            if ("item".equals(name)) {
                                //一行分の終了を検出したら値をハッシュに含める
                                if (!tempValue.equals("")) {
                                    String idList[] = tempId.split("@");
                                    for (int i = 0; i < idList.length; i++) {
                                        values.put(idList[i], tempValue);
                                    }
                                }
                            }
                            break;
                        case XmlPullParser.START_TAG:
                            if ("item".equals(name)) {
                                //一行分の初期化
                                tempId = "";
                                tempValue = "";
                            } else if ("length".equals(name)) {
                                // For example, with rawdata "0A1B2C" and length 2, the value
                                // becomes "0A" and rawdata becomes "1B2C". A non-numeric length
                                // throws NumberFormatException, which the catch below does not
                                // handle.
                                int vallen = Integer.parseInt(parser.nextText());
                                //残りデータが指定文字数より小さい場合は取得しない、
                                if (rawdata.length() >= vallen) {
                                    // When fewer characters remain, this step is skipped and
                                    // rawdata is not advanced, so a later, shorter item can still
                                    // take characters.
                                    tempValue = rawdata.substring(0, vallen);
                                    rawdata = rawdata.substring(vallen);
                                }
                            } else if ("id".equals(name)) {
                                tempId = parser.nextText();
                            } else if ("type".equals(name)) {
                                // This relies on length coming before type inside an item. If the
                                // length step was skipped, the value becomes just "@type"; that is
                                // non-empty, so it is still stored.
                                tempValue = tempValue + "@" + parser.nextText();
                            }
                            break;
                    }
                    eventType = parser.next();
                }

            } catch (XmlPullParserException | IOException e1) {
            }
            // XML errors end the walk silently. The map keeps the entries added so far, and the
            // parser is closed in both cases.
            parser.close();
        } else {
            Log.i("QrDecodeData","header error");
            // A null map makes decodeValue, putValue and buildDisplayText depend on CodeDecoder or
            // fail, so callers must check values first.
            values = null;
        }
    }

    //データ整形
    public String buildDisplayText(XmlResourceParser parser ) {

        // Builds one text line, ended by "\n", per shown item. An item with no id prints its
        // dispdata as is. Otherwise the dispdata is a format pattern filled with one decoded
        // string per "_"-separated id.
        String tempDispText;
        String tempCheck;
        String tempId;
        String dispText="";

        try
        {
            tempId = "";
            tempDispText = "";
            tempCheck = "";
            dispText = "";
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                String name = parser.getName();
                switch (eventType)
                {
                    case XmlPullParser.END_TAG:
                        if("item".equals(name)) {
                            boolean targetLineChk = true;
                            //表示するかの判断処理

                            if (!tempCheck.equals("")) {
                                //表示対象を判定
                                String checks[] = tempCheck.split("_");
                                // Parts of the check are joined by "_" and act as alternatives.
                                // The line is shown when any part of the form "id@=xHEX" matches,
                                // so "A@=x1_B@=x2" shows it when A holds 1 or B holds 2.
                                targetLineChk = false;
                                for (String checkand : checks) {
                                    String andparams[] = checkand.split("@=x");
                                    if (andparams.length == 2) {
                                        //チェック対象行のチェック用データを取得する処理
                                        if(values.get(andparams[0]) != null) {
                                            try{
                                                // Only the hex before the first "@" is compared. For
                                                // example, a stored "0A@h" gives 10, which matches a
                                                // check part ending in "@=xA".
                                                int targetData = Integer.parseInt(values.get(andparams[0]).split("@")[0], 16);
                                                if (Integer.parseInt(andparams[1], 16) == targetData) {
                                                    targetLineChk = true;
                                                    break;
                                                }
                                            } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                                                //比較できない値は一致しないものとして扱う
                                            }
                                        }
                                    }
                                }
                            }

                            if (targetLineChk) {
                                // With no id, dispdata is used unformatted, so any % signs in it
                                // stay as written.
                                if (tempId.equals("")) {
                                    dispText = dispText + tempDispText + "\n";
                                } else {
                                    String idList[] = tempId.split("_");
                                    String valText[] = new String[idList.length];
                                    int index = 0;
                                    for (String idcode : idList) {
                                        //valuesから値をデコード
                                        String decoded = CodeDecoder.decode(idcode, values);
                                        valText[index] = decoded;
                                        index++;
                                    }

                                    // Decoded strings fill the pattern's specifiers in id order.
                                    String result = String.format(tempDispText, valText) + "\n";
                                    // A first decoded value of "x" drops the whole line.
                                    if (!valText[0].equals("x")) {
                                        dispText = dispText + result;
                                    }
                                }
                            }
                        }
                        break;
                    case XmlPullParser.START_TAG:
                        if ("item".equals(name)) {
                            //一行分の初期化
                            tempId="";
                            tempDispText = "";
                            tempCheck = "";
                        } else if("dispdata".equals(name)) {
                            tempDispText = parser.nextText();
                            // The first character of the dispdata text is dropped, so dispdata
                            // needs at least one character, or substring throws.
                            tempDispText = tempDispText.substring(1);
                        } else if("id".equals(name)){
                            tempId = parser.nextText();
                        } else if("check".equals(name)) {
                            tempCheck = parser.nextText();
                        }
                        break;
                }
                eventType = parser.next();
            }
        }
        catch ( XmlPullParserException | IOException e1)
        {
        }

        // The split only feeds the debug log below; the returned text is dispText unchanged.
        String targetLines[] = dispText.split("\n");

        for(int index = 0;index < targetLines.length;index++) {
            Log.i("qrdebug","result text " + "i : " + Integer.toString(index) + " : " + "value : " + targetLines[index]);
        }

        return dispText;
    }

    public String decodeValue(String idType) {
        // The decoding depends on the map being filled; with a null map the result depends on
        // CodeDecoder.
        return CodeDecoder.decode(idType,values);
    }

    public void putValue(String idName,String dispValue) {
        // Adds or overwrites an entry, so buildDisplayText can use values that did not come from
        // the QR data. values must not be null.
        values.put(idName, dispValue);

    }
}
