// Stand-in for the camera library's file helper (outside code): the folders pictures and their
// thumbnails go to, and a listing. Written from the app's callers (ui/menu/TakePhotoActivity) and
// CameraContainer. Pictures go to the public DCIM/Camera folder (where TakePhotoActivity.loadAlbum
// looks for them); a thumbnail, under the same file name, goes to <app external files>/<root>/thumbnail.
package com.linj;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileOperateUtil {

    /** Folder type of the pictures. */
    public static final int TYPE_IMAGE = 1;
    /** Folder type of the thumbnails. */
    public static final int TYPE_THUMBNAIL = 2;

    /** The folder of that type for the root path, made if missing, ending with a separator. */
    public static String getFolderPath(Context context, int type, String rootPath) {
        File folder;
        if (type == TYPE_THUMBNAIL) {
            File base = context.getExternalFilesDir(null);
            if (base == null) {
                base = context.getFilesDir();
            }
            folder = new File(new File(base, rootPath), "thumbnail");
        } else {
            folder = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        }
        folder.mkdirs();
        return folder.getAbsolutePath() + File.separator;
    }

    /**
     * The files of the folder whose names end with format (e.g. ".jpg"; all files when empty),
     * sorted by name, so the newest picture (names are times) is last; null when the folder does
     * not exist.
     */
    public static List<File> listFiles(String folderPath, String format) {
        File[] files = new File(folderPath).listFiles();
        if (files == null) {
            return null;
        }
        Arrays.sort(files);
        List<File> result = new ArrayList<File>();
        for (File f : files) {
            if (f.isFile() && (format == null || f.getName().endsWith(format))) {
                result.add(f);
            }
        }
        return result;
    }
}
