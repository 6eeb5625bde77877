/*
 * Tests ReplaceUtil.replaceAll against copies of the real template smali, so the placeholder
 * package and the scaling marker are exercised as they occur in Tool/TemplateSmali. Each test
 * copies into a fresh TemporaryFolder, which leaves the templates untouched.
 */
package com.obravel.wallpapertool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs on copies of the template smali in Tool/TemplateSmali.
 */
public class ReplaceUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File copy(String name) throws Exception {
        File file = new File(tmp.getRoot(), name);
        // Without REPLACE_EXISTING, Files.copy throws if the target exists. The folder is new for
        // each test, so each name can be copied once per test.
        Files.copy(new File("Tool/TemplateSmali", name).toPath(), file.toPath());
        return file;
    }

    private String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    @Test
    public void testReplacesBothSpellingsOfThePackage() throws Exception {
        File smali = copy("MainActivity.smali");
        // the two calls of ToolWindow.replaceSmaliStr
        ReplaceUtil.replaceAll(smali.getPath(), "center\\.h5game\\.mt\\.com\\.livedemo", "com.example.sea", false);
        // Both spellings must be replaced. Class descriptors use the slash form, and the service
        // name string uses the dotted form.
        ReplaceUtil.replaceAll(smali.getPath(), "center/h5game/mt/com/livedemo", "com/example/sea", false);
        String text = read(smali);
        assertTrue(text.contains("Lcom/example/sea/MainActivity;"));
        assertTrue(text.contains("\"com.example.sea.VideoWallpaperService\""));
        // The absence of any "center" shows that the two patterns together covered every
        // occurrence of the placeholder.
        assertFalse(text.contains("center"));
    }

    @Test
    public void testFitScaleSwitchesStretchToCropping() throws Exception {
        File stretch = copy("VideoWallpaperService$VideoEngine.smali");
        ReplaceUtil.replaceAll(stretch.getPath(), "center/h5game/mt/com/livedemo", "com/example/sea", false);
        // With isFitScale false, only the package changes and the template's stretch marker stays.
        assertTrue(read(stretch).contains("SCALING_MODE:I = 0x1"));
        // The second pass runs on a file that was already renamed. The regex finds nothing, so
        // only the marker switch takes effect.
        ReplaceUtil.replaceAll(stretch.getPath(), "center/h5game/mt/com/livedemo", "com/example/sea", true);
        String text = read(stretch);
        assertTrue(text.contains("SCALING_MODE:I = 0x2"));
        assertFalse(text.contains("SCALING_MODE:I = 0x1"));
    }
}
