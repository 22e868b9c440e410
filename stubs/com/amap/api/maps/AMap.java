// Stand-in for the Amap 3D map SDK (com.amap.api.maps), a renderer that this machine does not have:
// the map keeps its state and calls back as the SDK would: my-location enabled after
// setLocationSource activates the source, a camera move reports the new position to the camera
// listener, and a map-loaded listener is called on the main thread.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

public class AMap {

    public static final int LOCATION_TYPE_LOCATE = 1;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    /** The SDK's first camera: central Beijing at zoom 10. */
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private Location myLocation;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    private MyLocationStyle myLocationStyle;
    private OnCameraChangeListener cameraListener;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled != myLocationEnabled && locationSource != null) {
            if (enabled) {
                locationSource.activate(location -> myLocation = location);
            } else {
                locationSource.deactivate();
            }
        }
        myLocationEnabled = enabled;
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onMapLoaded);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth() / 2, view.getHeight() / 2);
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(this, options);
    }

    public void moveCamera(CameraUpdate update) {
        camera = new CameraPosition(update.target, update.zoom);
        if (cameraListener != null) {
            cameraListener.onCameraChange(camera);
            cameraListener.onCameraChangeFinish(camera);
        }
    }
}
