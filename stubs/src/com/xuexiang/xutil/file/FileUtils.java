// Stand-in for XUtil's FileUtils (library not served): file and folder helpers through blankj's FileUtils.
package com.xuexiang.xutil.file;

import com.blankj.utilcode.util.ConvertUtils;

import java.io.File;
import java.util.List;

public final class FileUtils {

    private FileUtils() {
    }

    public static boolean createOrExistsDir(String dirPath) {
        return com.blankj.utilcode.util.FileUtils.createOrExistsDir(dirPath);
    }

    public static boolean isFileExists(String filePath) {
        return com.blankj.utilcode.util.FileUtils.isFileExists(filePath);
    }

    public static boolean isFileExists(File file) {
        return com.blankj.utilcode.util.FileUtils.isFileExists(file);
    }

    public static boolean isFolderExist(String dirPath) {
        return com.blankj.utilcode.util.FileUtils.isDir(dirPath);
    }

    /** Deletes a file, or a folder with everything in it; true on success. */
    public static boolean delete(String filePath) {
        return com.blankj.utilcode.util.FileUtils.delete(filePath);
    }

    public static boolean delete(File file) {
        return com.blankj.utilcode.util.FileUtils.delete(file);
    }

    /** Deletes the files in dirPath and its sub-folders, keeping the folders. */
    public static boolean deleteFilesInDir(String dirPath) {
        return com.blankj.utilcode.util.FileUtils.deleteFilesInDir(dirPath);
    }

    /** Deletes everything in dirPath, keeping dirPath itself. */
    public static boolean deleteAllInDir(String dirPath) {
        return com.blankj.utilcode.util.FileUtils.deleteAllInDir(dirPath);
    }

    /** The direct children of dirPath, in a mutable list. */
    public static List<File> listFilesInDir(String dirPath) {
        return com.blankj.utilcode.util.FileUtils.listFilesInDir(dirPath);
    }

    /** Renames file within its folder; true when renamed. */
    public static boolean rename(File file, String newName) {
        return com.blankj.utilcode.util.FileUtils.rename(file, newName);
    }

    /** Total bytes of the files under dirPath. */
    public static long getDirLength(String dirPath) {
        return com.blankj.utilcode.util.FileUtils.getLength(dirPath);
    }

    public static String byte2FitMemorySize(long byteSize) {
        return ConvertUtils.byte2FitMemorySize(byteSize);
    }
}
