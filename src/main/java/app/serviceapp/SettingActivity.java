/*
 * Settings screen with a single login/logout button whose label follows the user type kept in
 * AppState. With the login label, a tap opens LoginActivity. Any other label shows a confirmation
 * dialog. Confirming stores the guest user type in the default SharedPreferences, sets AppState to
 * guest and relabels the button. Both the on-screen back image and the back key start
 * TopMenuActivity.
 */
package app.serviceapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class SettingActivity extends AppCompatActivity {

    private static final String LOG_TAG = SettingActivity.class.getName();

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Starts TopMenuActivity without finishing this one, like the back key.
            Intent intent = new Intent(SettingActivity.this, TopMenuActivity.class);
            startActivity(intent);
        }
    };

    private View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Button loginButton = findViewById(R.id.Button_Setting_Login);
            CharSequence buttonText = loginButton.getText();

            // The button's current label is the only state deciding between login and logout.
            if (buttonText.equals(getResources().getString(R.string.setting_login_button_login_string))) {
                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                startActivity(intent);
            } else {
                AlertDialog.Builder alert = new AlertDialog.Builder(SettingActivity.this);
                alert.setMessage(getResources().getString(R.string.setting_logout_warning_string));

                alert.setPositiveButton(getResources().getString(R.string.setting_logout_warning_ok_string),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The guest type is written to preferences and to AppState, so
                                // both agree after logout.
                                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(SettingActivity.this);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                String keyStr = getResources().getString(R.string.shared_preferences_user_type_key);
                                String valueStr = getResources().getString(R.string.user_type_guest);
                                // commit writes synchronously before AppState and the label are
                                // changed.
                                editor.putString(keyStr, valueStr).commit();
                                AppState.getInstance().setUserType(AppState.UserType.GUEST_USER);
                                // Relabelled here because onCreate only sets the label once, when
                                // the screen is created.
                                loginButton.setText(R.string.setting_login_button_login_string);
                            }
                        });
                // Cancel only logs; nothing is changed.
                alert.setNeutralButton(
                        getResources().getString(R.string.setting_logout_warning_cancel_string),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Log.i(LOG_TAG, "CANCEL clicked.");
                            }
                        });

                // Tapping outside or pressing back dismisses the dialog with no change.
                alert.setCancelable(true);
                alert.create().show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        final Button loginButton = findViewById(R.id.Button_Setting_Login);
        loginButton.setOnClickListener(loginClickListener);

        // Only the guest type shows the login label; every other user type shows logout.
        if (AppState.getInstance().getUserType() == AppState.UserType.GUEST_USER) {
            loginButton.setText(R.string.setting_login_button_login_string);
        } else {
            loginButton.setText(R.string.setting_login_button_logout_string);
        }

        ImageView backButton = findViewById(R.id.ImageView_Setting_Back);
        backButton.setOnClickListener(backClickListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                Intent intent = new Intent(SettingActivity.this, TopMenuActivity.class);
                startActivity(intent);
                // Consumed so the default back handling, which would close this screen, does not
                // run.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
