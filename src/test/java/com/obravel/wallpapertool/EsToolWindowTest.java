/*
 * JUnit tests drive the shared English window from EsToolWindow.getInstance through BuildHelper.
 * They cover a full formal build, a build that must fail, and the field-by-field checks of
 * getValues. All tests use one window, so each one refills all six fields before it acts.
 */
package com.obravel.wallpapertool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;

public class EsToolWindowTest {
    private final EsToolWindow window = EsToolWindow.getInstance();

    @Test
    public void testFormalPackageButtonBuildsSignedApkWithoutLauncher() throws Exception {
        String[] values = BuildHelper.media("Deep Ocean", "Deep ocean", "com.example.ocean");
        BuildHelper.fill(window, values);
        // Selecting the no-distortion mode should turn the template's 0x1 scaling marker into 0x2,
        // which is checked on the decoded smali below.
        window.fitAutoRadioButton.setSelected(true);
        BuildHelper.press(window.creatButton);

        // press joins the build thread first, so the bar is read only after the build has ended.
        assertEquals(100, window.progressBar.getValue());
        File out = BuildHelper.assertBuilt(new File("Deep Ocean.apk"), values);
        // The formal button's apk has no launcher category, unlike the test-button apk checked in
        // ToolWindowTest.
        assertFalse(BuildHelper.read(out, "AndroidManifest.xml").contains("android.intent.category.LAUNCHER"));
        assertTrue(BuildHelper.read(out, "smali/com/example/ocean/VideoWallpaperService$VideoEngine.smali")
                .contains("SCALING_MODE:I = 0x2"));
    }

    @Test
    public void testFailedBuildIsNotShownAsSuccess() throws Exception {
        BuildHelper.pressWithJpegIcon(window, window.creatButton);
        // The jpg bytes under a png name make aapt fail, and the label must report that failure
        // rather than success.
        assertEquals("Progress: Packaging the APK failed and has stopped", window.processLable.getText());
    }

    @Test
    public void testGetValuesRejectsEachWrongField() throws Exception {
        String[] valid = BuildHelper.media("Ocean", "Deep ocean", "com.example.ocean");
        // The messages follow the order of BuildHelper's wrong-field table: icon, name,
        // description, empty package, malformed package, video, preview.
        BuildHelper.assertRejectsEachWrongField(window, new Callable<Boolean>() {
            public Boolean call() {
                return window.getValues();
            }
        }, valid, "The icon cannot be empty", "You must enter a wallpaper name", "You must enter a wallpaper description",
                "The package name must be entered", "The package name is not named correctly",
                "The video cannot be empty", "The preview  cannot be empty");
        BuildHelper.fill(window, valid);
        assertTrue(window.getValues());
        // getValues also derives the smali target folder from the package, with dots turned into
        // path separators under Tool/Result/smali.
        assertEquals(new File("Tool/Result/smali/com/example/ocean").getAbsolutePath(), window.smaliToDirPath);
    }
}
