// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), not served by the registry: emits
// each permission's current state and asks the system for the missing ones; an answer given
// later shows in the next request.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {
    private static final int REQUEST_CODE = 42;
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(String... permissions) {
        List<Permission> states = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String name : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                missing.add(name);
            }
            states.add(new Permission(name, granted, ActivityCompat.shouldShowRequestPermissionRationale(activity, name)));
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
        return Observable.fromIterable(states);
    }
}
