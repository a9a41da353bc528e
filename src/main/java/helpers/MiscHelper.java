package helpers;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;
import com.quanevan.service.user.model.SLocation;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.app.LogZipper;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import upload.FinishCallback;
import uploader.LogUploader;

/**
 * Small jobs of the settings page: the file cache (its size, emptying it), zipping a log folder
 * and uploading it, and finding the city the device is in.
 */
public class MiscHelper {

    public interface CityCallback {
        void onLocated(Boolean isCity, SLocation location);
    }

    /** Bytes held in the app's cache folder. */
    public static long getCacheSize() {
        return FileUtils.getFileSize(new File(AppContext.env.cacheDir));
    }

    /** Empties the cache folder off the main thread and reports on it. */
    public static void clearCache(Activity activity, FinishCallback callback) {
        AppContext.env.executor.execute(() -> {
            FileUtils.delFile(new File(AppContext.env.cacheDir), false);
            AppContext.env.mainHandler.post(() -> callback.onFinish(true));
        });
    }

    /**
     * Zips the folder into zipFile and uploads it as a log; the zip is deleted afterwards and the
     * callback told whether the upload succeeded (false when zipping fails).
     */
    public static void zipAndUpload(LogUploader uploader, LogZipper zipper, String dir, String zipFile, FinishCallback callback) {
        AppContext.env.executor.execute(() -> {
            try {
                zipper.zipFolder(dir, zipFile);
            } catch (IOException e) {
                e.printStackTrace();
                callback.onFinish(false);
                return;
            }
            uploader.upload("log", zipFile, (success, id) -> {
                FileUtils.delete(zipFile);
                callback.onFinish(success);
            });
        });
    }

    /**
     * The device's last known position turned into an address; the callback gets true with the
     * location when a city was found, else false and null (no permission, no position, no
     * address).
     */
    public static void locateCity(Activity activity, CityCallback callback) {
        if (activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            callback.onLocated(false, null);
            return;
        }
        LocationManager manager = (LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE);
        Location last = manager == null ? null : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (last == null) {
            callback.onLocated(false, null);
            return;
        }
        AppContext.env.executor.execute(() -> {
            SLocation location = null;
            try {
                List<Address> found = new Geocoder(activity, Locale.getDefault()).getFromLocation(last.getLatitude(), last.getLongitude(), 1);
                if (found != null && !found.isEmpty() && found.get(0).getLocality() != null) {
                    Address address = found.get(0);
                    location = new SLocation();
                    location.country = address.getCountryName();
                    location.province = address.getAdminArea();
                    location.city = address.getLocality();
                    location.area = address.getSubLocality();
                    location.latitude = last.getLatitude();
                    location.longitude = last.getLongitude();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            SLocation result = location;
            AppContext.env.mainHandler.post(() -> callback.onLocated(result != null, result));
        });
    }
}
