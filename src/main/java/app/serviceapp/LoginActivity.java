/*
 * Checks the typed password against two string resources. On a match it records the user type both
 * in the AppState instance and in default SharedPreferences, then opens SettingActivity. A wrong
 * password shows an error dialog and stays on this screen. Cancel opens SettingActivity without
 * changing the stored user type.
 */
package app.serviceapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Viewの割り当て
        setContentView(R.layout.activity_login);

        Button loginButton = (Button)findViewById(R.id.Button_Login_Ok);
        Button cancelButton = (Button)findViewById(R.id.Button_Login_Cancel);
        loginButton.setOnClickListener(new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // Both passwords come from string resources and are compared as exact,
                // case-sensitive strings.
                String keyManufacturer = getResources().getString(R.string.suzuki_password_key);
                String keyService = getResources().getString(R.string.service_password_key);
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
                AppState appState = AppState.getInstance();
                Intent intent;
                String inputPw;
                inputPw = ((EditText)findViewById(R.id.EditText_Login_Password)).getText().toString();

                // The first resource is checked first, so if both resources held the same text the
                // first user type would win.
                if(keyManufacturer.equals(inputPw)){
                    Toast.makeText(getApplicationContext(), "input ACME password", Toast.LENGTH_SHORT).show();
                    appState.setUserType(AppState.UserType.SUZUKI_USER);
                    // commit() writes synchronously, so the stored user type is already saved when
                    // SettingActivity starts.
                    sharedPref.edit().putString(getResources().getString(R.string.shared_preferences_user_type_key), getResources().getString(R.string.user_type_suzuki)).commit();
                    intent = new Intent(LoginActivity.this, SettingActivity.class);
                } else if (keyService.equals(inputPw)) {
                    Toast.makeText(getApplicationContext(), "input DEALER password", Toast.LENGTH_SHORT).show();
                    appState.setUserType(AppState.UserType.DEALER_USER);
                    sharedPref.edit().putString(getResources().getString(R.string.shared_preferences_user_type_key), getResources().getString(R.string.user_type_service)).commit();
                    intent = new Intent(LoginActivity.this, SettingActivity.class);
                } else{
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LoginActivity.this);
                    alertDialogBuilder.setMessage(getResources().getString(R.string.login_login_error_warning_string)).setPositiveButton("OK",null);
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                    // Returning here skips startActivity, so the user stays on the login screen
                    // after closing the dialog.
                    return;
                }

                startActivity(intent);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // Cancel opens the same screen but leaves the AppState user type and the saved
                // preference untouched.
                Intent intent = new Intent(LoginActivity.this, SettingActivity.class);

                startActivity(intent);
            }
        });

    }

}
