/*
 * Checks for read access to external storage and requests it at run time when it is missing. When
 * the platform advises it, an explanation dialog is shown first. The class is also that dialog's
 * button listener, keeping the context it was made with so that a tap can make the same request.
 */
package com.belrivo.ninjamaskpuzzle.logic;

import android.Manifest.permission;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.belrivo.ninjamaskpuzzle.R;

public class StoragePermission implements DialogInterface.OnClickListener
{
  private Context context;

  private StoragePermission()
  {
  }

  private StoragePermission(Context context)
  {
    this.context = context;
  }

  @TargetApi(16)
  public static boolean checkStoragePermission(Context context)
  {
    final int PERMISSION_REQUEST_CODE = 123;
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) // Only ask for these permissions on runtime when running Android 6.0 or higher
    {
      return true;
    }
    else
    {
      switch (ContextCompat.checkSelfPermission(context, permission.READ_EXTERNAL_STORAGE))
      {
        case PackageManager.PERMISSION_GRANTED:
          return true;
        default:
          // context must be an Activity here, because the cast throws for any other context.
          if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission.READ_EXTERNAL_STORAGE))
          {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(true);
            builder.setTitle(context.getString(R.string.dialog_permission_title));
            builder.setMessage(context.getString(R.string.dialog_permission_message));
            builder.setPositiveButton(android.R.string.yes, createPermissionListener(context));
            builder.create().show();
          }
          else
          {
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
          }
          // This returns false whether a dialog or a request was shown. The grant arrives later
          // through the activity's permission result callback with request code 123.
          return false;
      }
    }
  }

  public static DialogInterface.OnClickListener createPermissionListener(Context context)
  {
    return new StoragePermission(context);
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // This uses the same request code as checkStoragePermission, so the result callback handles
    // both paths alike.
    ActivityCompat.requestPermissions((Activity) context, new String[]{permission.READ_EXTERNAL_STORAGE}, 123);
  }
}
