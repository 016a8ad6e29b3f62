/*
 * Checks one runtime permission chosen by a numeric code and, when it is not yet granted, asks the
 * system for it from the given activity. requestPermission maps 0 to camera, 1 to write storage, 2
 * to read storage and 3 to fine location. Each of the four helpers follows one pattern: check with
 * ContextCompat, request with ActivityCompat, and return true only when the permission was already
 * granted. The request code passed to the system equals the selector, so the activity's
 * onRequestPermissionsResult can tell which permission the user answered.
 */
package app.serviceapp;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper {
    //カメラの権限リクエスト
    private static boolean requestCameraPermission(Context context, Activity activity ,int requestCode){
        boolean result;        
        //カメラ権限の状態を取得する
        int checkCameraPermissionResult = ContextCompat.checkSelfPermission(context,Manifest.permission.CAMERA);

        //カメラのPermission取得済みか確認する
        if(checkCameraPermissionResult != PackageManager.PERMISSION_GRANTED){
            //許可されていない場合は権限のリクエスト
            ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.CAMERA},requestCode);
            // requestPermissions only shows the system dialog and returns at once, so false here
            // means pending, not denied.
            result = false;
        }else{
            //許可されている場合は処理をスキップ
            result = true;
        }
        return result;
    }

    //位置情報の権限リクエスト
    private static boolean requestLocationPermission(Context context, Activity activity,int requestCode){

        // The check uses fine location only. A grant limited to coarse location still counts as
        // not granted here.
        boolean result;
        //位置情報権限の状態を取得する
        int checkLocationPermissionResult = ContextCompat.checkSelfPermission(context,Manifest.permission.ACCESS_FINE_LOCATION);

        //位置情報のPermission取得済みか確認する
        if(checkLocationPermissionResult != PackageManager.PERMISSION_GRANTED){
            //許可されていない場合は権限のリクエスト
            ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.ACCESS_FINE_LOCATION},requestCode);
            result = false;
        }else{
            //許可されている場合は処理をスキップ
            result = true;
        }
        return result;
    }
    //指定権限の確認をして、リクエスト
    public static boolean requestPermission(Context context, Activity activity , int requestPermission) {
        boolean requestOK;

        // Each case passes its own selector value as the request code, which lets the result
        // callback match codes 0 to 3 back to a permission.
        switch (requestPermission) {
            case 0:
                requestOK = requestCameraPermission(context, activity, 0);
                break;
            case 1:
                requestOK = requestWriteStoragePermission(context, activity, 1);
                break;
            case 2:
                requestOK = requestReadStoragePermission(context, activity, 2);
                break;
            case 3:
                requestOK = requestLocationPermission(context, activity, 3);
                break;
            default:
                // An unknown selector requests nothing and reports not granted.
                requestOK = false;
                break;
        }
        return requestOK;
    }

    //データ出力先リソースの権限リクエスト
    private static boolean requestWriteStoragePermission(Context context,Activity activity,int requestCode) {
        boolean result;
        //書き込み権限の状態を取得する
        int checkWriteStoragePermissionResult = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        //書き込みのPermission取得済みか確認する
        if (checkWriteStoragePermissionResult != PackageManager.PERMISSION_GRANTED) {
            //許可されていない場合は権限のリクエスト
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
            // The request is now pending, so the caller must not write to storage yet.
            result = false;
        } else {
            //許可されている場合は処理をスキップ
            result = true;
        }
        return result;
    }

    //SDカードのデータ読み取り権限リクエスト
    public static boolean requestReadStoragePermission(Context context, Activity activity,int requestCode){
        boolean result;
        //読み取り権限の状態を取得する
        int checkReadStoragePermissionResult = ContextCompat.checkSelfPermission(context,Manifest.permission.READ_EXTERNAL_STORAGE);

        //読み取りのPermission取得済みか確認する
        if(checkReadStoragePermissionResult != PackageManager.PERMISSION_GRANTED){
            //許可されていない場合は権限のリクエスト
            ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},requestCode);
            // The request is now pending. The answer arrives in the activity's callback under
            // requestCode.
            result = false;
        }else{
            //許可されている場合は処理をスキップ
            result = true;
        }
        return result;
    }
}
