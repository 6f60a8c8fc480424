// Stand-in for the PictureSelector library (cn.luck.picture.lib.PictureSelector): picks through the system picker and returns the files as LocalMedia.
package cn.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import cn.luck.picture.lib.entity.LocalMedia;

public final class PictureSelector {

    // a result Intent may carry local file paths under this extra (ArrayList<String>) instead of URIs
    public static final String EXTRA_RESULT_PATHS = "picture_selector_result_paths";

    // to read content URIs in obtainMultipleResult
    private static Context appContext;

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        // obtainMultipleResult reads content through this static, so create must have run earlier
        // in the process; the library's obtainMultipleResult needs no prior create.
        appContext = (activity != null ? activity : fragment.requireContext()).getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    void startForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * A null Intent throws here, while the library returns an empty list for it.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> list = new ArrayList<>();
        ArrayList<String> paths = data.getStringArrayListExtra(EXTRA_RESULT_PATHS);
        if (paths != null) {
            for (String path : paths) {
                list.add(new LocalMedia(path, typeOf(path)));
            }
            return list;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                list.add(fromUri(clip.getItemAt(i).getUri(), i));
            }
        } else if (data.getData() != null) {
            list.add(fromUri(data.getData(), 0));
        }
        return list;
    }

    private static LocalMedia fromUri(Uri uri, int index) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new LocalMedia(uri.getPath(), typeOf(uri.getPath()));
        }
        // content URI: copied to the cache dir so callers get a readable file path
        ContentResolver resolver = appContext.getContentResolver();
        String type = resolver.getType(uri);
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        File file = new File(appContext.getCacheDir(),
                "picker_" + System.currentTimeMillis() + "_" + index + (ext == null ? "" : "." + ext));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new IllegalStateException(uri.toString(), e);
        }
        return new LocalMedia(file.getPath(), type == null ? "" : type);
    }

    private static String typeOf(String path) {
        String type = URLConnection.guessContentTypeFromName(path);
        return type == null ? "" : type;
    }
}
