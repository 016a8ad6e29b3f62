/*
 * Static helpers for the app's storage directory. They compute its path, check that it exists,
 * read a text file, write plain or encoded files, and delete a log file together with its _1 and
 * _2 encoded companions. Both writers create the directory first and overwrite any file with the
 * same name. I/O errors are printed and swallowed, so callers get an empty string or no file
 * rather than an exception.
 */
package app.serviceapp;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class FileUtils {
    /**
     * Companion names come from the path with its last extension removed. For a path like
     * dir/a.log, it deletes dir/a.log, then dir/a_1 plus the encoded extension, then dir/a_2 plus
     * it. Files that do not exist are skipped.
     */
    public static void deleteRelatedFiles(String filePath, Resources resources) {
        //　ファイル名だけを取り出す（拡張子を除く）
        String fileTitle = stripExtension(filePath);
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        file = new File(fileTitle + "_1" + resources.getString(R.string.file_extension_enc));
        if (file.exists()) {
            file.delete();
        }
        file = new File(fileTitle + "_2" + resources.getString(R.string.file_extension_enc));
        if (file.exists()) {
            file.delete();
        }
    }

    public static String getAppDirectoryPath(Context context)
    {
        Log.i("yamada","getAppDirectoryPath_new");
        StringBuilder sb = new StringBuilder();
        // Before Android 10 the directory sits under shared external storage. From Android 10 on
        // it sits in the app-specific Documents directory, which needs no storage permission.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            sb.append(Environment.getExternalStorageDirectory().getPath());
            sb.append("/SUZUKI_DIAGNOSTIC_SYSTEM_MOBILE");
        }else{
            sb.append(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS));
            sb.append("/SUZUKI_DIAGNOSTIC_SYSTEM_MOBILE");
        }
        return sb.toString();
    }

    public static String stripExtension(String filePath) {
        //拡張子を除いたpathを取得
        if (filePath == null) {
            return null;
        }

        // Only the last dot counts. For example, dir/a.b.c becomes dir/a.b, and a path with no dot
        // is returned unchanged.
        int index = filePath.lastIndexOf(".");
        if (index != -1) {
            return filePath.substring(0, index);
        }
        return filePath;
    }


    public static boolean appDirectoryExists(Context context)
    {
        Log.i("yamada","isExistAppDirectory_new");
        File dir = new File(getAppDirectoryPath(context));
        return dir.exists();
    }


    public static boolean fileExists(String filePath) {

        File file = new File(filePath);
        return file.exists();

    }

    public static String readTextFile(String filePath) {
        String text = "";

        try (FileInputStream fin = new FileInputStream(filePath)) {
            BufferedReader reader;
            reader = new BufferedReader(new InputStreamReader(fin, "UTF-8"));

            String line;

            while ((line = reader.readLine()) != null) {
                // Each line is re-terminated with CRLF whatever ending it had, so any non-empty
                // result ends in CRLF. The import code splits on exactly that sequence.
                text += line + "\r\n";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text;
    }


    public static void saveTextFile(Context context, String fileName, String sendText) {

        Log.i("yamada","saveFileExtarnal_new");

        /**
         * ディレクトリ自動作成
         */
        File dir = new File(getAppDirectoryPath(context));
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // Passing false opens the stream in overwrite mode, so an existing file of the same name
        // is replaced rather than appended to.
        try (OutputStream out = new FileOutputStream(getAppDirectoryPath(context) + "/" + fileName, false)) {
            out.write(sendText.getBytes());
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The type char is handed straight to FrameEncoder. The import code passes 'A' when writing
     * the _1 file and 'B' when writing the _2 file.
     */
    public static void saveEncryptedFile(Context context, String fileName, String sendText, char type) {

        Log.i("yamada","saveFileExtarnal_en_new");
        File dir = new File(getAppDirectoryPath(context));
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // The written bytes are whatever FrameEncoder returns for the text and type.
        byte[] sdsmFrame = FrameEncoder.encode(sendText, type);

        try (OutputStream out = new FileOutputStream(getAppDirectoryPath(context) + "/" + fileName, false)) {
            out.write(sdsmFrame);
            out.flush();


        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
