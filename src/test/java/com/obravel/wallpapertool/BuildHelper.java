package com.obravel.wallpapertool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Shared steps of the window tests. They run in target/work, which the build fills with a copy
 * of Tool, since the windows read Tool from the working directory.
 */
class BuildHelper {
    static final File MEDIA = new File("media");
    static final String[] FIELDS = {"icon", "name", "des", "package", "video", "preview"};

    /** A real 192x192 png, a jpg and an mp4-named file, made once in target/work/media. */
    static String[] media(String name, String des, String packageName) throws Exception {
        if (MEDIA.mkdirs()) {
            BufferedImage image = new BufferedImage(192, 192, BufferedImage.TYPE_INT_RGB);
            image.setRGB(10, 10, 0x3366cc);
            ImageIO.write(image, "png", new File(MEDIA, "icon.png"));
            ImageIO.write(image, "jpg", new File(MEDIA, "preview.jpg"));
            ImageIO.write(image, "jpg", new File(MEDIA, "jpeg.png"));
            Files.write(new File(MEDIA, "sea.mp4").toPath(), "ftypmp42 sea waves".getBytes("UTF-8"));
        }
        return new String[] {new File(MEDIA, "icon.png").getAbsolutePath(), name, des, packageName,
                new File(MEDIA, "sea.mp4").getAbsolutePath(), new File(MEDIA, "preview.jpg").getAbsolutePath()};
    }

    /** Types the values into the window's six text fields, in FIELDS order. */
    static void fill(JFrame window, String[] values) throws Exception {
        for (int i = 0; i < FIELDS.length; i++) {
            ((JTextField) window.getClass().getField(FIELDS[i] + "TextField").get(window)).setText(values[i]);
        }
    }

    /**
     * Runs getValues on its own thread, closes the dialog it raises, and returns the message. A
     * dialog hidden before its modal loop starts would leave getValues waiting, so the hide is
     * repeated until getValues returns.
     */
    static String rejects(Callable<Boolean> getValues) throws Exception {
        FutureTask<Boolean> task = new FutureTask<Boolean>(getValues);
        new Thread(task).start();
        JDialog dialog = null;
        Object message = null;
        for (int i = 0; i < 200 && !task.isDone(); i++) {
            for (Window w : Window.getWindows()) {
                if (dialog == null && w instanceof JDialog && w.isShowing()) {
                    dialog = (JDialog) w;
                    message = ((JOptionPane) dialog.getContentPane().getComponent(0)).getMessage();
                }
            }
            if (dialog != null) {
                final JDialog shown = dialog;
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        shown.setVisible(false);
                    }
                });
            }
            Thread.sleep(50);
        }
        assertNotNull("no dialog shown", dialog);
        assertFalse(task.get(1, TimeUnit.SECONDS));
        return message.toString();
    }

    /**
     * Breaks one field of a valid form at a time, in the order getValues checks them, and asserts
     * that each is rejected with the matching dialog.
     */
    static void assertRejectsEachWrongField(JFrame window, Callable<Boolean> getValues, String[] valid,
            String... messages) throws Exception {
        Object[][] wrong = {{0, "icon.jpg"}, {1, ""}, {2, ""}, {3, ""}, {3, "..."}, {4, "sea.avi"}, {5, "preview.png"}};
        for (int i = 0; i < wrong.length; i++) {
            String[] values = valid.clone();
            values[(Integer) wrong[i][0]] = (String) wrong[i][1];
            fill(window, values);
            String message = rejects(getValues);
            assertTrue(message, message.startsWith(messages[i]));
        }
    }

    /** Clicks the button as a user would and waits for the build thread it starts. */
    static void press(final JButton button) throws Exception {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t) && t.getName().startsWith("Thread-")) {
                t.join(300000);
            }
        }
    }

    /** Presses the button on a valid form whose icon is a jpg under a png name, which aapt refuses. */
    static void pressWithJpegIcon(JFrame window, JButton button) throws Exception {
        String[] values = media("Sea", "Blue sea waves", "com.example.sea");
        values[0] = new File(MEDIA, "jpeg.png").getAbsolutePath();
        fill(window, values);
        press(button);
    }

    static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        Scanner scanner = new Scanner(process.getInputStream(), "UTF-8").useDelimiter("\\A");
        String output = scanner.hasNext() ? scanner.next() : "";
        process.waitFor();
        return output;
    }

    /**
     * Asserts that jarsigner verifies the apk as signed by the keystore's alias huawei, and that it
     * holds the form's package, name, description, video, preview and icon. Returns it decoded by
     * the same apktool the tool builds with.
     */
    static File assertBuilt(File apk, String[] values) throws Exception {
        // The tool signs with SHA1 and MD5withRSA, which Android accepts and this JDK disables by default.
        File weak = new File("weak.properties");
        Files.write(weak.toPath(), "jdk.jar.disabledAlgorithms=\n".getBytes("UTF-8"));
        String output = run("jarsigner", "-verify", "-verbose", "-certs", "-keystore", "Tool/HWWallpaperKeyStore.jks",
                "-J-Djava.security.properties=" + weak.getAbsolutePath(), apk.getPath());
        assertTrue(output, output.contains("jar verified.") && output.contains("(huawei)"));

        File out = new File("decoded-" + apk.getName());
        output = run("java", "-jar", "Tool/apktool.jar", "d", "-f", "-o", out.getPath(), apk.getPath());
        String manifest = read(out, "AndroidManifest.xml");
        assertTrue(output, manifest.contains("package=\"" + values[3] + "\""));
        assertTrue(manifest.contains(values[3] + ".VideoWallpaperService"));
        String strings = read(out, "res/values/strings.xml");
        assertTrue(strings, strings.contains("<string name=\"app_name\">" + values[1] + "</string>"));
        assertTrue(strings, strings.contains("<string name=\"des\">" + values[2] + "</string>"));
        assertFalse(new File(out, "smali/center").exists());
        assertArrayEquals(Files.readAllBytes(new File(values[4]).toPath()),
                Files.readAllBytes(new File(out, "assets/video.mp4").toPath()));
        assertArrayEquals(Files.readAllBytes(new File(values[5]).toPath()),
                Files.readAllBytes(new File(out, "res/drawable/thumbnail.jpg").toPath()));
        // aapt recompresses the png, so its pixels are compared
        assertEquals(0x3366cc, ImageIO.read(new File(out, "res/drawable/ic_launcher.png")).getRGB(10, 10) & 0xffffff);
        return out;
    }

    static String read(File dir, String path) throws Exception {
        return new String(Files.readAllBytes(new File(dir, path).toPath()), "UTF-8");
    }
}
