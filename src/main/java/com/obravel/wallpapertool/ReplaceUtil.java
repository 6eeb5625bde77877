/*
 * Rewrites a text file in place: the whole file is read as UTF-8, the substitutions are applied to
 * the string, and the result is written back. A failed read is printed and leaves the file
 * unchanged.
 */
package com.obravel.wallpapertool;

import java.io.File;
import java.nio.file.Files;

/**
 * 替换文本文件（AndroidManifest.xml和smali）中的包名，并写入视频填充模式
 */
public class ReplaceUtil {
    /**
     * 模板smali中的视频填充模式标记：0x1为拉伸(VIDEO_SCALING_MODE_SCALE_TO_FIT)，
     * 0x2为无变形(VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
     */
    private static final String FIT_XY_MODE = "SCALING_MODE:I = 0x1";
    private static final String FIT_AUTO_MODE = "SCALING_MODE:I = 0x2";

    /**
     * 以UTF-8读取文件，把regex的每个匹配替换为replacement；isFitScale为true时把填充模式改为无变形，然后写回
     */
    public static void replaceAll(String filePath, String regex, String replacement, boolean isFitScale) {
        try {
            File file = new File(filePath);
            String content = new String(Files.readAllBytes(file.toPath()), "UTF-8");
            // regex is a Java regular expression, so dots in a package name need escaping, as the
            // tests do with center\\.h5game. The replacement is parsed too, so $ and \ in it are
            // special.
            content = content.replaceAll(regex, replacement);
            if (isFitScale) {
                // This is a literal replace done after the package swap, so a file without the 0x1
                // marker comes out unchanged.
                content = content.replace(FIT_XY_MODE, FIT_AUTO_MODE);
            }
            Files.write(file.toPath(), content.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
