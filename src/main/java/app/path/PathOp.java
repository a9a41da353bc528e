/*
 * Groups unrelated helpers behind one type whose mode field picks what createInstance builds, what
 * construct returns and how toString prints. Static helpers find native libraries inside the base
 * and split APK files, map picker type names to MIME filters, and resolve a camera session's
 * required and preferred features into one FeatureGroup or throw. Instance methods also open
 * database helpers, append a straight edge to a path (RoundPathOp overrides this) and log
 * profile-install results.
 */
package app.path;

import app.camera.CameraUseCase;
import app.camera.SessionSpec;

import app.codec.Logger2;
import app.collect.Empty;
import app.component.ComponentLookup;
import app.component.InstanceFactory;
import app.db.OpenHelper;
import app.db.OpenHelperConfig;
import app.db.OpenHelperFactory;
import app.dbimpl.DatabaseOpenHelper;
import app.device.PluginHandler;
import app.diagnostics.InstallCallback;
import app.dispatch2.CameraInfoSource;
import app.dispatch3.DeviceChangeListener;
import app.error.UnmatchedCaseException;
import app.factory.ObjectFactory;
import app.feature.CameraFeature;
import app.group.FeatureGroup;
import app.group.UseCaseType;
import app.group.UseCaseTypes;
import app.inject.InstanceSupplier;
import app.ink.InkLogService;
import app.outcome.FeatureMissing;
import app.outcome.GroupSupported;
import app.outcome.GroupUnsupported;
import app.outcome.UseCaseUnsupported;
import app.resolver.FeatureResolver;
import app.service.DependentService;
import app.service.ServiceDependency;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.google.android.gms.internal.mlkit_vision_digital_ink.Ha;
import com.google.android.gms.internal.mlkit_vision_digital_ink.La;
import com.google.android.gms.internal.mlkit_vision_digital_ink.Oa;
import com.google.android.gms.internal.mlkit_vision_digital_ink.Pa;
import com.google.android.gms.internal.mlkit_vision_digital_ink.Q0_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.xg;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PathOp implements InstanceFactory, OpenHelperFactory, DeviceChangeListener, ObjectFactory, InstallCallback {
    public static PathOp instance;
    /**
     * Mode 2 selects DependentService in createInstance, 19 selects ArrayDeque in construct, and 4
     * selects the fixed toString text; RoundPathOp uses 0.
     */
    public final int mode;

    public PathOp(int mode) {
        this.mode = mode;
    }

    public static final String mimeTypeFor(String type) {
        switch(type) {
            case "custom":
                return "*/*";
            case "any":
                return "*/*";
            case "dir":
                return "dir";
            case "audio":
                return "audio/*";
            case "image":
                return "image/*";
            case "media":
                return "image/*,video/*";
            case "video":
                return "video/*";
            default:
                break;
        }

        return null;
    }

    /**
     * Returns the distinct ABI directory names under lib/ that hold libName, across the base and
     * split APKs, in no set order. APKs that fail to open are skipped.
     */
    public static String[] listNativeLibDirs(Context ctx, String libName) {
        char sep = File.separatorChar;
        // The group captures one path segment with no separator, so lib/arm64-v8a/libfoo.so with
        // libName libfoo.so yields arm64-v8a, while deeper paths do not match.
        Pattern pattern = Pattern.compile("lib" + sep + "([^\\" + sep + "]*)" + sep + libName);

        HashSet set = new HashSet();
        String[] paths = getApkPaths(ctx);
        int c = paths.length;
        for(int pi = 0; pi < c; ++pi) {
            String path = paths[pi];

            ZipFile zip = null;
            try {
                // Mode 1 is ZipFile.OPEN_READ.
                zip = new ZipFile(new File(path), 1);
            }
            catch(IOException e) {
                continue;
            }

            try {
                Enumeration<? extends ZipEntry> entries = zip.entries();
                while(entries.hasMoreElements()) {
                    Matcher matcher = pattern.matcher(entries.nextElement().getName());
                    if(!matcher.matches()) {
                        continue;
                    }

                    set.add(matcher.group(1));
                }
            }
            finally {
                // Closes each archive even when reading its entries throws.
                closeQuietly(zip);
            }
        }

        return (String[])set.toArray(new String[set.size()]);
    }

    /**
     * Searches APKs in getApkPaths order and, within each APK, ABIs in the order given, so earlier
     * array entries take priority. Returns the first hit, or null if nothing matches.
     */
    public static PluginHandler findNativeLibrary(Context ctx, String[] abis, String libName, Q0_2 logger) {
        String[] paths = getApkPaths(ctx);
        int c = paths.length;
        for(int i = 0; i < c; ++i) {
            ZipFile zip = null;
            String path = paths[i];
            int tries = 5;
            // Opening is tried up to five times; if every attempt throws, zip stays null and this
            // APK is skipped.
            do {
                try {
                    zip = new ZipFile(new File(path), 1);
                    break;
                }
                catch(IOException e) {
                    --tries;
                }
            }
            while(tries > 0);

            if(zip == null) {
                continue;
            }

            // the whole ABI list is searched up to five times
            tries = 5;
            do {
                int abiCount = abis.length;
                for(int j = 0; j < abiCount; ++j) {
                    Object[] args;
                    String abi = abis[j];
                    String name = "lib" + File.separatorChar + abi + File.separatorChar + libName;
                    args = new Object[2];
                    args[0] = name;
                    args[1] = path;

                    Q0_2.p("Looking for %s in APK %s...", args);
                    ZipEntry entry = zip.getEntry(name);
                    if(entry == null) {
                        continue;
                    }

                    // The open archive goes to the result along with its entry and is not closed
                    // here, so whoever receives the result must close it.
                    PluginHandler result = new PluginHandler(19, false);
                    result.owner = zip;
                    result.delegate = entry;
                    return result;
                }
            }
            while(--tries > 0);

            // Reached only when no ABI matched in this APK, so its archive is closed before moving
            // to the next one.
            try {
                zip.close();
            }
            catch(IOException e) {
            }
        }

        return null;
    }

    /**
     * Lists the base APK first, then any split APKs in their given order; with two splits the
     * result has three paths, and with none it holds only sourceDir.
     */
    public static String[] getApkPaths(Context ctx) {
        ApplicationInfo appInfo = ctx.getApplicationInfo();
        String[] splitSrc = appInfo.splitSourceDirs;
        if(splitSrc != null && splitSrc.length != 0) {
        	int size = splitSrc.length + 1;
        	String[] paths = new String[size];
        	paths[0] = appInfo.sourceDir;
        	System.arraycopy(splitSrc, 0, paths, 1, splitSrc.length);
        	return paths;
        }

        return new String[]{appInfo.sourceDir};
    }

    /**
     * Null input is ignored and an IOException from close is swallowed.
     */
    public static void closeQuietly(Closeable c) {
        if(c == null) {
            return;
        }

        try {
            c.close();
        }
        catch(IOException e) {
        }
    }

    /**
     * Returns null when the spec has neither required nor preferred features. Otherwise it checks,
     * in order, that each use case has a defined type and that every required feature's
     * requirements are met by the use cases. It then drops preferred features that are not met and
     * asks the resolver for a group. Only a supported result returns; each failure kind becomes an
     * IllegalArgumentException naming the cause.
     */
    public static FeatureGroup resolveFeatureGroup(SessionSpec config, CameraInfoSource cameraInfo) {
        FeatureResolver resolver = new FeatureResolver(cameraInfo, 25);
        Logger2.log("ResolvedFeatureGroup", "resolveFeatureGroup: sessionConfig = " + config + ", lensFacing = " + cameraInfo.getLensFacing());
        Set required = (Set)config.requiredFeatures;
        List preferred = (List)config.preferredFeatures;
        if(required.isEmpty() && preferred.isEmpty()) {
            return null;
        }

        if(required.isEmpty() && preferred.isEmpty()) {
            throw new IllegalArgumentException("Must have at least one required or preferred feature");
        }

        List useCases = (List)config.useCases;
        Object outcome = null;
        // The first use case with an UNDEFINED type stops the scan and becomes the outcome.
        for(Object item : useCases) {
            CameraUseCase useCase = (CameraUseCase)item;
            if(UseCaseTypes.typeOf(useCase) == UseCaseType.UNDEFINED) {
                outcome = new UseCaseUnsupported(useCase);
                break;
            }
        }

        if(outcome == null) {
            // Any single unmet required feature is fatal, unlike the preferred ones filtered
            // below.
            for(Object feature : required) {
                FeatureMissing missing = FeatureResolver.findMissingRequirement((CameraFeature)feature, useCases);
                if(missing != null) {
                    outcome = missing;
                    break;
                }
            }
        }

        if(outcome == null) {
            // preferred features whose requirements are not met are dropped
            ArrayList filtered = new ArrayList();
            for(Object feature : preferred) {
                FeatureMissing missing = FeatureResolver.findMissingRequirement((CameraFeature)feature, useCases);
                if(missing != null) {
                    Logger2.log("DefaultFeatureGroupResolver", "resolveFeatureGroup: filtered out preferred feature due to " + missing);
                }
                else {
                    filtered.add(feature);
                }
            }

            Logger2.log("DefaultFeatureGroupResolver", "resolveFeatureGroup: filteredPreferredFeatures = " + filtered);
            outcome = resolver.resolve(config, filtered, 0, Empty.LIST);
        }

        if(outcome instanceof GroupSupported) {
            FeatureGroup group = ((GroupSupported)outcome).group;
            Logger2.log("ResolvedFeatureGroup", "resolvedFeatureGroup = " + group);
            return group;
        }
        else if((outcome instanceof GroupUnsupported)) {
            throw new IllegalArgumentException("Feature group is not supported");
        }
        else if((outcome instanceof UseCaseUnsupported)) {
            throw new IllegalArgumentException(((UseCaseUnsupported)outcome).useCase + " is not supported");
        }
        else {
            // Any other outcome type is an unexpected case and raises UnmatchedCaseException.
            if(!(outcome instanceof FeatureMissing)) {
                throw new UnmatchedCaseException(15);
            }

            throw new IllegalArgumentException(((FeatureMissing)outcome).required + " must be added for " + ((FeatureMissing)outcome).feature);
        }
    }

    /**
     * True only for RoundPathOp instances, whose applyPath draws a point instead of a straight
     * line.
     */
    public boolean isRoundOp() {
        return this instanceof RoundPathOp;
    }

    @Override
    public Object createInstance(ComponentLookup lookup) {
        // Only mode 2 is special; every other mode, including 0, builds an InkLogService.
        switch(this.mode) {
            case 2: {
                InstanceSupplier supplier = lookup.providerOf(ServiceDependency.class);
                return new DependentService(supplier);
            }
            default: {
                Object token = InkLogService.token;
                Class<Pa> lockClass = Pa.class;
                La logger;
                // The static Pa.b is filled only if null, under the Pa.class lock, so concurrent
                // calls share one instance.
                synchronized(lockClass) {
                    // both required properties are always set here
                    byte present = (byte)((byte)1 | 2);
                    if(present != 3) {
                        StringBuilder missing = new StringBuilder();
                        if((present & 1) == 0) {
                            missing.append(" enableFirelog");
                        }

                        if((present & 2) == 0) {
                            missing.append(" firelogEventType");
                        }

                        throw new IllegalStateException("Missing required properties:".concat(missing.toString()));
                    }

                    Ha options = new Ha();
                    synchronized(lockClass) {
                        if(Pa.b == null) {
                            Pa.b = new Oa(0);
                        }

                        logger = (La)Pa.b.b(options);
                    }
                }

                return new InkLogService(logger);
            }
        }
    }

    @Override
    public Object construct() {
        // Mode 19 yields an empty ArrayDeque; any other mode yields an empty LinkedHashMap, which
        // keeps insertion order.
        if(this.mode != 19) {
            return new LinkedHashMap();
        }

        return new ArrayDeque();
    }

    @Override
    public OpenHelper createHelper(OpenHelperConfig request) {
        // Unpacks the request fields by cast, so a request whose context, name or callback has
        // another type fails with ClassCastException.
        return new DatabaseOpenHelper(((Context)request.context), ((String)request.name), ((xg)request.callback), request.noBackup);
    }

    /**
     * Default edge: a straight line to (length, 0) on the builder. RoundPathOp replaces it with a
     * pointed shape.
     */
    public void applyPath(float length, float center, float ratio, PathBuilder path) {
        path.lineTo(length, 0f);
    }

    @Override
    public void open(String name) {
    }

    @Override
    public void close() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void onResult(Serializable data, int code) {
        // Codes without a case, such as 9, leave the message empty but are still logged.
        String message = "";
        switch(code) {
            case 1: {
                message = "RESULT_INSTALL_SUCCESS";
                break;
            }
            case 2: {
                message = "RESULT_ALREADY_INSTALLED";
                break;
            }
            case 3: {
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            }
            case 4: {
                message = "RESULT_NOT_WRITABLE";
                break;
            }
            case 5: {
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            }
            case 6: {
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            }
            case 7: {
                message = "RESULT_IO_EXCEPTION";
                break;
            }
            case 8: {
                message = "RESULT_PARSE_EXCEPTION";
                break;
            }
            case 10: {
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            }
            case 11: {
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            }
        }

        // Codes 6, 7 and 8 are failures, logged at error level with data as the Throwable, so for
        // them data must be a Throwable or null, or the cast throws ClassCastException. All other
        // codes are logged at debug level.
        if(code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message);
            return;
        }

        Log.e("ProfileInstaller", message, ((Throwable)data));
    }

    public String toString() {
        // Only mode 4 prints the fixed metadata text; other modes use Object's default.
        if(this.mode != 4) {
            return super.toString();
        }

        return "Metadata{mIsReversedHorizontal=false, mIsReversedVertical=false, mLocation=null}";
    }

}
