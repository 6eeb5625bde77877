/*
 * Recursive delete and copy helpers over path strings. delFolder and copyDir walk the tree
 * themselves and pass each plain file to delFile or copyFile. Those two print and swallow any
 * exception, so a caller learns of a failure only from files left behind or missing.
 */
package com.obravel.wallpapertool;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * 文件操作：打包前清理Tool目录，复制模板、smali和素材。调用方不捕获异常，失败时打印并返回。
 */
public class FileUtil {
    /**
     * 删除单个文件
     */
    public static void delFile(String filePath) {
        try {
            Files.deleteIfExists(new File(filePath).toPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除文件夹及其中的所有内容
     */
    public static void delFolder(String folderPath) {
        // listFiles gives null for a missing path or a plain file, so such a path skips the loop
        // and goes straight to delFile, which removes a lone file or does nothing.
        File[] files = new File(folderPath).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    delFolder(f.getAbsolutePath());
                } else {
                    delFile(f.getAbsolutePath());
                }
            }
        }
        // The folder is deleted last because deleteIfExists refuses a directory that still has
        // entries, so the recursion empties it first.
        delFile(folderPath);
    }

    /**
     * 把from下的所有内容复制到to中，to及其上级目录不存在时创建，已有的文件被覆盖
     */
    public static void copyDir(String from, String to) {
        File[] files = new File(from).listFiles();
        if (files == null) {
            System.out.println("复制的文件夹不存在：" + from);
            return;
        }
        // Creating to and its parents before the loop gives each copyFile call an existing parent
        // folder.
        new File(to).mkdirs();
        for (File f : files) {
            String toPath = to + File.separator + f.getName();
            if (f.isDirectory()) {
                copyDir(f.getAbsolutePath(), toPath);
            } else {
                copyFile(f.getAbsolutePath(), toPath);
            }
        }
    }

    /**
     * 复制单个文件，覆盖已有的文件
     */
    public static void copyFile(String from, String to) {
        try {
            Files.copy(new File(from).toPath(), new File(to).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
