// Stand-in for EasyPermissions (pub.devrel.easypermissions), served only for androidx: a dialog
// that sends the person to this app's system settings to grant what was permanently denied.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

public class AppSettingsDialog {
    private final Activity activity;

    private AppSettingsDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle("需要权限")
                .setMessage("此功能需要的权限已被拒绝，请在设置中打开。")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The settings screen is opened with startActivity and the text is fixed,
                        // so in this stub no onActivityResult follows the return, unlike
                        // EasyPermissions.
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static class Builder {
        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder(Fragment fragment) {
            this.activity = fragment.getActivity();
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(activity);
        }
    }
}
