/*
 * Opens an email chooser with up to three files from the app directory attached: the plain file
 * named by fileName and its _1 and _2 encoded companions. Each file that exists is shared as a
 * content URI through a FileProvider. Absent files are skipped, so the attachment list can be
 * empty. When no app can take the chooser, a short toast is shown instead of an exception.
 */
package app.serviceapp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

public class EmailSender {

    public static void sendEmail(Context context, String fileName, Resources appResources, String Subject, String Text)
    {

        Intent eml = new Intent();
        eml.setAction(Intent.ACTION_SEND_MULTIPLE); // ACTION_SEND_MULTIPLE が使える
        // Lets the chosen mail app read the content URIs it receives. Without this flag the
        // attachments could not be opened outside this app.
        eml.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String to = "";
        String[] toAddresses = {to}; // 宛先

        eml.putExtra(Intent.EXTRA_EMAIL, toAddresses);
        String AppDirectoryPath = FileUtils.getAppDirectoryPath(context);
        ArrayList<Uri> uris = new ArrayList<>();
        // Names follow the import scheme: the app directory, a slash, fileName, then the plain
        // extension resource. The companions add _1 or _2 before the encoded extension resource.
        File fileLogAll = new File(AppDirectoryPath  + "/" + fileName + appResources.getString(R.string.file_extension));

        if(fileLogAll.isFile())
        {
            Uri fileUri = FileProvider.getUriForFile(context, "suzuki.app.A002.serviceapp.provider", fileLogAll);
            uris.add(fileUri);
        }


        File fileLogToMail = new File(AppDirectoryPath  + "/" + fileName + "_1" + appResources.getString(R.string.file_extension_enc));

        if(fileLogToMail.isFile())
        {
            Uri fileUri = FileProvider.getUriForFile(context, "suzuki.app.A002.serviceapp.provider", fileLogToMail);

            uris.add(fileUri);
        }



        File fileLogToMail2 = new File(AppDirectoryPath  + "/" + fileName + "_2" + appResources.getString(R.string.file_extension_enc));

        if(fileLogToMail2.isFile())
        {
            Uri fileUri = FileProvider.getUriForFile(context, "suzuki.app.A002.serviceapp.provider", fileLogToMail2);

            uris.add(fileUri);
        }

        eml.putExtra(Intent.EXTRA_SUBJECT, Subject);
        eml.putExtra(Intent.EXTRA_TEXT, Text);
        eml.setType("message/rfc822"); // MIME type
        eml.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);


        try {
            Intent intent = Intent.createChooser(eml, "Choose Email Client");
            // Required because the context may not be an Activity, and starting an activity from a
            // non-Activity context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "client not found", Toast.LENGTH_SHORT).show();
        }

    }
}
