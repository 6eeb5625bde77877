/*
 * The same scenarios as the English window's tests, run on the Chinese ToolWindow through its
 * test-package button. They cover a build that keeps the launcher entry, a build that must fail,
 * and the getValues checks with Chinese messages.
 */
package com.obravel.wallpapertool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;

public class ToolWindowTest {
    private final ToolWindow window = ToolWindow.getInstance();

    @Test
    public void testTestPackageButtonBuildsSignedApkWithLauncher() throws Exception {
        String[] values = BuildHelper.media("Blue Sea", "Blue sea waves", "com.example.sea");
        BuildHelper.fill(window, values);
        // Stretch mode keeps the template's 0x1 marker, which is checked on the decoded smali
        // below.
        window.fitXyRadioButton.setSelected(true);
        BuildHelper.press(window.creatButtonTest);

        assertEquals(100, window.progressBar.getValue());
        // The test button writes the apk to the working directory, named after the wallpaper name
        // with a _test suffix.
        File out = BuildHelper.assertBuilt(new File("Blue Sea_test.apk"), values);
        // Unlike the formal build, the test build keeps the launcher category in its manifest.
        assertTrue(BuildHelper.read(out, "AndroidManifest.xml").contains("android.intent.category.LAUNCHER"));
        assertTrue(BuildHelper.read(out, "smali/com/example/sea/VideoWallpaperService$VideoEngine.smali")
                .contains("SCALING_MODE:I = 0x1"));
    }

    @Test
    public void testFailedBuildIsNotShownAsSuccess() throws Exception {
        BuildHelper.pressWithJpegIcon(window, window.creatButtonTest);
        // The label must show the stopped-on-failure text, not a success message.
        assertEquals("进度：apk打包失败，已停止", window.processLable.getText());
    }

    @Test
    public void testGetValuesRejectsEachWrongField() throws Exception {
        String[] valid = BuildHelper.media("Sea", "Blue sea waves", "com.example.sea");
        BuildHelper.assertRejectsEachWrongField(window, new Callable<Boolean>() {
            public Boolean call() {
                return window.getValues();
            }
        }, valid, "图标不能为空并且必须是png格式", "必须输入壁纸名称", "必须输入壁纸描述", "必须输入包名", "包名命名不正确",
                "视频不能为空并且必须是mp4格式", "预览图不能为空并且必须是jpg格式");
        BuildHelper.fill(window, valid);
        assertTrue(window.getValues());
        // com.example.sea becomes com/example/sea, the folder where the renamed smali goes.
        assertEquals(new File("Tool/Result/smali/com/example/sea").getAbsolutePath(), window.smaliToDirPath);
    }
}
