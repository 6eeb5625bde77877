/*
 * Builds a Swing window that collects an icon, name, description, package name, video and preview
 * image for a video wallpaper, and packs them into a signed Android APK. A packaging button sets
 * actionState to 1 and calls StartPackage, which runs on a new thread. There getValues validates
 * the fields, delOtherFile clears earlier output from the Tool folder, a template and smali
 * sources are copied into Tool/Result, and the chosen files and text are written in.
 * replaceSmaliStr then renames the template package, and the result is copied to Tool/sourceDir,
 * where buildAndSignApk runs apktool and jarsigner through runDos and resets actionState. All
 * paths come from init and are fixed relative to the working directory, and the window is reached
 * through getInstance.
 */
package com.obravel.wallpapertool;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.TransferHandler;

/**
 * @ClassName: EsToolWindow
 * @Description: Design Page
 */
public class EsToolWindow extends JFrame {

    // 按钮点击状态标记
    private volatile int actionState = 0;

    // 单例模式
    private static EsToolWindow instance = null;
    /**
     * Empty label added as the last row under the progress panel; none of the shown code sets its
     * text, so it only occupies a 430x30 slot.
     */
    public JLabel power_lable = null;
    // 图标
    public JLabel icon_lable = null;
    /**
     * Starts with a hint text; getValues reads whatever text is here, whether typed, chosen with
     * iconButton or dropped onto the field.
     */
    public JTextField iconTextField = null;
    public JButton iconButton = null;
    // 名称
    public JLabel name_lable = null;
    /**
     * Its hint must stay word for word equal to the string getValues compares against, or an
     * untouched field would pass as a name.
     */
    public JTextField nameTextField = null;
    // 描述
    public JLabel des_lable = null;
    /**
     * Same rule as the name field: the hint here and the one tested in getValues must match
     * exactly.
     */
    public JTextField desTextField = null;
    // 包名
    public JLabel package_lable = null;
    /**
     * Its text becomes the package in the manifest and smali files and, split on dots, the folder
     * path under Result/smali.
     */
    public JTextField packageTextField = null;
    // 视频
    public JLabel video_lable = null;
    /**
     * Filled by videoButton or by dropping a file; getValues requires ".mp4" in the text and
     * StartPackage copies the file to assets/video.mp4.
     */
    public JTextField videoTextField = null;
    public JButton videoButton = null;
    // 预览
    public JLabel preview_lable = null;
    /**
     * Filled like the video field; the text must contain ".jpg" and the file is copied to
     * res/drawable/thumbnail.jpg.
     */
    public JTextField previewTextField = null;
    public JButton previewButton = null;
    // 打包测试按钮
    public JButton creatButtonTest = null;
    // 打包按钮
    public JButton creatButton = null;
    // 帮助按钮
    public JButton helpButton = null;
    // 进度条
    public JProgressBar progressBar = null;
    public JLabel fit_lable = new JLabel("Video fill mode:");
    /**
     * FIT_XY and FIT_AUTO share one ButtonGroup, so one of them stays selected; only
     * fitAutoRadioButton.isSelected() is read, and it travels to ReplaceUtil as isFitScale.
     */
    public JRadioButton fitXyRadioButton = new JRadioButton("FIT_XY");
    public JRadioButton fitAutoRadioButton = new JRadioButton("FIT_AUTO");

    // 素材路径
    // icon路径
    public String iconPath = "";
    // 名称
    public String name = "";
    // 描述
    public String des = "";
    // 包名
    public String packageName = "";
    // video路径
    public String videoPath = "";
    // 预览路径
    public String previewPath = "";
    // 当前工作路径
    public String currentPath = "";
    // AndroidManifest文件路径
    public String manifestFilePath = "";
    // icon存储路径
    public String toIconFilePath = "";
    // 预览图存储路径
    public String toThumnnailPath = "";
    // 字符串资源路径
    public String valuePath = "";
    // 视频存储路径
    public String toVideoToPath = "";
    // 素材smali路径
    public String smaliDirPath = "";
    // smali存储路径
    public String smaliToDirPath = "";
    // 壁纸简介
    public String wallpaperDesFilePath = "";
    // 字符串存放路径
    public String stringFilePath = "";
    // 模板存储路径
    public String templateDirPath = "";
    // 正式模板存储路径
    public String relaseTemplateDirPath = "";
    // 打包操作文件路径
    public String resultFilePath = "";
    // 壁纸输出路径
    public String savePath = "";
    // 打包工具路径
    public String toolPath = "";
    // 打包结果临时文件存储路径
    public String tempDir = "";
    // 秘钥存储路径
    public String keyStorePath = "";
    // 未签名的APK存储路径
    public String unsignedApkPath = "";

    // 执行状态面板
    public Panel processPanel = null;
    // 执行状态
    public JLabel processLable = null;


    /**
     * Builds the window on the first call and hands back that same object afterwards, since the
     * constructor is private. Neither this method nor the constructor calls setVisible, so the
     * caller has to show the window.
     */
    public static EsToolWindow getInstance() {

        if (instance == null) {
            instance = new EsToolWindow();
        }
        return instance;
    }

    /**
     * Order matters: init fills the path fields, setWindowInfo installs the FlowLayout before any
     * add, the widgets are created and sized, rows are added top to bottom, and listeners are
     * attached last because they capture the fields assigned above. A Java version check ends the
     * constructor and may show a dialog before the window is shown.
     */
    private EsToolWindow() {
        init();
        setTitle("Video Wallpaper Packaging Tool");
        // Without this call the JFrame's default BorderLayout would put every add in the center,
        // leaving only the last component visible; FlowLayout instead wraps the 580-wide rows one
        // under another.
        setWindowInfo();
        // Each row is an AWT Panel, which lays out its children with a centered FlowLayout by
        // default.
        Panel iconPanle = new Panel();
        Panel namePanle = new Panel();
        Panel desPanle = new Panel();
        Panel packagePanle = new Panel();
        Panel videoPanle = new Panel();
        Panel previewPanle = new Panel();
        Panel fitModePanle = new Panel();
        processPanel = new Panel();
        power_lable = new JLabel("");
        // 壁纸icon路径
        icon_lable = new JLabel("Icon (192*192):");
        // 图标选择
        iconTextField = new JTextField("You can drag the icon file here (png):");
        iconButton = new JButton("Select");

        // 壁纸名称
        name_lable = new JLabel("Name (within 20 characters):");
        nameTextField = new JTextField("Please enter the name of video wallpaper:");

        // 简单描述
        des_lable = new JLabel("Description (within 100 characters):");
        desTextField = new JTextField("Please enter the description of video wallpaper:");

        // 包名
        package_lable = new JLabel("Package name (wallpaper's unique identifier):");
        // Unlike the other fields this one starts with a value that passes getValues, so packaging
        // without editing it produces this package name.
        packageTextField = new JTextField("com.obravel.testwallpaper");

        // 视频内容
        video_lable = new JLabel("Video file (preferably within 20 seconds):");
        videoTextField = new JTextField("You can drag the video file here (mp4)");
        videoButton = new JButton("Select");

        // 预览图片
        preview_lable = new JLabel("Preview(1080*1920):");
        previewTextField = new JTextField("You can drag the preview file here (jpg):");
        previewButton = new JButton("Select");

        // 打包按钮
        creatButton = new JButton("Packaging (Formal package)");

        // 打包按钮
        creatButtonTest = new JButton("Packaging (Test Package):");

        // 帮助按钮
        helpButton = new JButton("Read me");

        // 填充模式设置
        fitModePanle.setPreferredSize(new Dimension(440, 30));
        // Row widths: 130 + 100 + 100 = 330 plus FlowLayout's 5-pixel gaps fits easily in the
        // 440-wide panel.
        fit_lable.setPreferredSize(new Dimension(130, 30));
        fitXyRadioButton.setPreferredSize(new Dimension(100, 30));
        // FIT_XY is the default, so isFitScale is false unless the user picks FIT_AUTO.
        fitXyRadioButton.setSelected(true);
        fitAutoRadioButton.setPreferredSize(new Dimension(100, 30));

        // 进度条
        progressBar = new JProgressBar();
        progressBar.setOrientation(JProgressBar.HORIZONTAL);
        progressBar.setPreferredSize(new Dimension(430, 20));
        progressBar.setStringPainted(true);
        // The bar runs from 0 to 100 and the packaging steps move it in fixed steps (0, 1, 5, 10,
        // 20, 30, 40, 43, 46, 50, 70, 90, 100); setStringPainted shows that value as a percent.
        progressBar.setMinimum(0);
        progressBar.setMaximum(100);
        progressBar.setValue(0);

        // Its text is replaced step by step by StartPackage and buildAndSignApk, and it also
        // carries the failure messages.
        processLable = new JLabel("Progress: Start packing");
        processLable.setPreferredSize(new Dimension(430, 20));
        // A height of 60 holds the 20-high label and the 20-high bar on two lines, because 430 +
        // 430 exceeds the 580 width and FlowLayout wraps them.
        processPanel.setPreferredSize(new Dimension(580, 60));
        processPanel.add(processLable);
        processPanel.add(progressBar);
        // Hidden until the first packaging run; StartPackage makes it visible and calls validate
        // so the layout makes room for it.
        processPanel.setVisible(false);
        // 布局设置
        iconPanle.setPreferredSize(new Dimension(580, 30));
        // Worked width: 280 + 200 + 70 = 550, and FlowLayout adds a 5-pixel gap before, between
        // and after the three parts (4 × 5 = 20), giving 570, which fits the 580 row without
        // wrapping.
        icon_lable.setPreferredSize(new Dimension(280, 30));
        iconTextField.setPreferredSize(new Dimension(200, 30));
        iconButton.setPreferredSize(new Dimension(70, 30));

        namePanle.setPreferredSize(new Dimension(580, 30));
        name_lable.setPreferredSize(new Dimension(280, 30));
        // Two-part rows: 280 + 270 + 3 × 5 = 565, again inside 580.
        nameTextField.setPreferredSize(new Dimension(270, 30));

        desPanle.setPreferredSize(new Dimension(580, 30));
        des_lable.setPreferredSize(new Dimension(280, 30));
        desTextField.setPreferredSize(new Dimension(270, 30));

        packagePanle.setPreferredSize(new Dimension(580, 30));
        package_lable.setPreferredSize(new Dimension(280, 30));
        packageTextField.setPreferredSize(new Dimension(270, 30));

        videoPanle.setPreferredSize(new Dimension(580, 30));
        video_lable.setPreferredSize(new Dimension(280, 30));
        videoTextField.setPreferredSize(new Dimension(200, 30));
        videoButton.setPreferredSize(new Dimension(70, 30));

        previewPanle.setPreferredSize(new Dimension(580, 30));
        preview_lable.setPreferredSize(new Dimension(280, 30));
        previewTextField.setPreferredSize(new Dimension(200, 30));
        previewButton.setPreferredSize(new Dimension(70, 30));

        // The three 430-wide buttons each take a row of their own, because two of them plus gaps
        // would exceed the window width.
        creatButton.setPreferredSize(new Dimension(430, 30));
        creatButtonTest.setPreferredSize(new Dimension(430, 30));

        helpButton.setPreferredSize(new Dimension(430, 30));

        power_lable.setPreferredSize(new Dimension(430, 30));

        //组装各个组件
        iconPanle.add(icon_lable);
        iconPanle.add(iconTextField);
        iconPanle.add(iconButton);

        namePanle.add(name_lable);
        namePanle.add(nameTextField);

        desPanle.add(des_lable);
        desPanle.add(desTextField);

        packagePanle.add(package_lable);
        packagePanle.add(packageTextField);

        videoPanle.add(video_lable);
        videoPanle.add(videoTextField);
        videoPanle.add(videoButton);

        previewPanle.add(preview_lable);
        previewPanle.add(previewTextField);
        previewPanle.add(previewButton);

        // The group makes the two radio buttons exclusive; without it both could be selected at
        // once.
        ButtonGroup fitModeGroup = new ButtonGroup();
        fitModeGroup.add(fitXyRadioButton);
        fitModeGroup.add(fitAutoRadioButton);
        fitModePanle.add(fit_lable);
        fitModePanle.add(fitXyRadioButton);
        fitModePanle.add(fitAutoRadioButton);

        // 窗体添加元素
        add(iconPanle);
        // Rows appear in this add order, top to bottom, because each 580-wide panel fills a line
        // of the 600-wide frame.
        add(namePanle);
        add(desPanle);
        add(packagePanle);
        add(videoPanle);
        add(previewPanle);
        add(fitModePanle);
        add(creatButtonTest);
        add(creatButton);
        add(helpButton);
        // 进度条展示
        add(processPanel);
        add(power_lable);

        // Called after every widget exists, because the listeners and transfer handlers use
        // iconButton, iconTextField and the other fields directly.
        addButtonListener();
        // 布局结束

        // 检查JDK版本
        try {
            // The same check is repeated at the start of each packaging run; here it runs once
            // while the window is built.
            String javeVersionStr = System.getProperty("java.version");
            String modelCount = System.getProperty("sun.arch.data.model");

            // The first three characters are parsed as a number: "1.8.0_201" gives 1.8, and
            // "11.0.2" gives "11." = 11.0. A version string shorter than three characters makes
            // substring throw, and the catch below only prints it.
            float javaVersion = Float.parseFloat(javeVersionStr.substring(0, 3));

            // The float is widened for the comparison: "1.7" parses to about 1.70000005, which is
            // not below 1.7, so 1.7 itself passes and 1.6 triggers the dialog.
            if (javaVersion < 1.7) {
                JOptionPane.showMessageDialog(null, "The tool temporarily does not support versions below Java jdk1.7, your current Java JDK version is: " + javeVersionStr + " \n, please install Java jdk1.7 or later version");
            } else if (modelCount.equals("32")) {
                JOptionPane.showMessageDialog(null, "The Java JDK you installed is 32-bit, and the tool may not work properly, please install a 64-bit Java JDK");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every path hangs off the working directory at launch, so the tool must be started from the
     * folder that holds Tool. toolPath is the printed apktool command prefix, not a file path.
     * The Result paths point inside a folder that delOtherFile removes and StartPackage rebuilds
     * from a template.
     */
    private void init() {
        // An empty File made absolute is the working directory itself; launching from /opt/wp
        // gives currentPath /opt/wp and the Tool folder at /opt/wp/Tool.
        currentPath = new File("").getAbsolutePath();
        toolPath = "java -jar " + currentPath + File.separator + "Tool" + File.separator + "apktool.jar";
        // 模板路径
        templateDirPath = currentPath + File.separator + "Tool" + File.separator + "Template";
        // 正式模板存储路径
        relaseTemplateDirPath = currentPath + File.separator + "Tool" + File.separator + "TemplateRelease";
        // 素材smali路径
        smaliDirPath = currentPath + File.separator + "Tool" + File.separator + "TemplateSmali";
        // 打包操作文件路径
        resultFilePath = currentPath + File.separator + "Tool" + File.separator + "Result";
        // icon存储路径
        toIconFilePath = currentPath + File.separator + "Tool" + File.separator + "Result" + File.separator + "res" + File.separator + "drawable" + File.separator + "ic_launcher.png";
        // 预览存储路径
        toThumnnailPath = currentPath + File.separator + "Tool" + File.separator + "Result" + File.separator + "res" + File.separator + "drawable" + File.separator + "thumbnail.jpg";
        // AndroidManifest文件路径
        manifestFilePath = currentPath + File.separator + "Tool" + File.separator + "Result" + File.separator + "AndroidManifest.xml";
        // 字符串资源路径
        valuePath = currentPath + File.separator + "Tool" + File.separator + "Result" + File.separator + "res" + File.separator + "values" + File.separator + "strings.xml";
        // 视频存储路径
        toVideoToPath = currentPath + File.separator + "Tool" + File.separator + "Result" + File.separator + "assets" + File.separator + "video.mp4";

        unsignedApkPath = currentPath + File.separator + "Tool" + File.separator + "sourceDir" + File.separator + "dist" + File.separator + "Template.apk";
        // The keystore sits directly in Tool, and it is one of the entries delOtherFile keeps
        // between runs.
        keyStorePath = currentPath + File.separator + "Tool" + File.separator + "HWWallpaperKeyStore.jks";

        // Build copy of Result: StartPackage copies Result here and apktool builds this folder, so
        // the build works on the copy rather than on Result.
        tempDir = currentPath + File.separator + "Tool" + File.separator + "sourceDir";
    }

    /**
     * @Description 事件监听
     */
    private void addButtonListener() {
        //图标
        iconButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                try {
                    // A packaging run sets actionState to 1; clicks on this button are ignored
                    // until the run sets it back to 0.
                    if (actionState == 1) {
                        return;
                    }
                    System.out.println("To select the icon path");
                    // A new chooser is made on each click, so it opens in the default directory
                    // rather than the last one used.
                    JFileChooser jfc = new JFileChooser();
                    jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                    // showDialog blocks until closed, and the new JLabel serves as its parent
                    // component; its return value is not checked, and the field changes only when
                    // getSelectedFile is not null.
                    jfc.showDialog(new JLabel(), "Select the icon for the wallpaper");
                    File file = jfc.getSelectedFile();
                    if (file != null) {
                        iconTextField.setText(file.getAbsolutePath());
                        System.out.println("Select the icon path：" + file.getAbsolutePath());
                    }
                } catch (Exception e) {
                    System.out.println("select the icon path exception:" + e.getMessage());
                }
            }
        });
        // Replaces the field's TransferHandler so that a file dragged onto the field lands in it
        // as a path.
        iconTextField.setTransferHandler(new TransferHandler() {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean canImport(JComponent component, DataFlavor[] flavors) {
                // Accepts the drop as soon as any offered flavor is a file list; drops that offer
                // only other flavors are refused.
                for (int i = 0; i < flavors.length; i++) {
                    if (DataFlavor.javaFileListFlavor.equals(flavors[i])) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public boolean importData(JComponent component, Transferable transferable) {
                try {
                    // For a file list this is a java.util.List of File, whose toString looks like
                    // "[/a/icon.png]"; stripping the brackets leaves "/a/icon.png". Dropping two
                    // files gives "/a/x.png, /b/y.png" as one string.
                    Object o = transferable.getTransferData(DataFlavor.javaFileListFlavor);
                    // 去掉文件列表字符串两端的方括号
                    String filepath = o.toString();
                    if (filepath.startsWith("[")) {
                        filepath = filepath.substring(1);
                    }
                    if (filepath.endsWith("]")) {
                        filepath = filepath.substring(0, filepath.length() - 1);
                    }
                    System.out.println(filepath);
                    iconTextField.setText(filepath);
                    // Returning true tells Swing the drop succeeded; any exception returns false
                    // and the field keeps its old text.
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        });
        //视频
        videoButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                // Same guard as the icon button: clicks are ignored while a packaging run holds
                // actionState at 1.
                if (actionState == 1) {
                    return;
                }
                try {
                    if (actionState == 1) {
                        return;
                    }
                    System.out.println("to Select video");
                    JFileChooser jfc = new JFileChooser();
                    jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                    jfc.showDialog(new JLabel(), "Select video");
                    File file = jfc.getSelectedFile();
                    if (file != null) {
                        videoTextField.setText(file.getAbsolutePath());
                        System.out.println("Selected video url：" + file.getAbsolutePath());
                    }
                } catch (Exception e) {
                    System.out.println("Select video exception:" + e.getMessage());
                }
            }
        });
        // Same drop handling as the icon field, writing the stripped path into videoTextField.
        videoTextField.setTransferHandler(new TransferHandler() {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean canImport(JComponent component, DataFlavor[] flavors) {
                for (int i = 0; i < flavors.length; i++) {
                    if (DataFlavor.javaFileListFlavor.equals(flavors[i])) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public boolean importData(JComponent component, Transferable transferable) {
                try {
                    Object o = transferable.getTransferData(DataFlavor.javaFileListFlavor);
                    String filepath = o.toString();
                    if (filepath.startsWith("[")) {
                        filepath = filepath.substring(1);
                    }
                    if (filepath.endsWith("]")) {
                        filepath = filepath.substring(0, filepath.length() - 1);
                    }
                    System.out.println(filepath);
                    videoTextField.setText(filepath);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        });
        //预览
        previewButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                if (actionState == 1) {
                    return;
                }
                System.out.println("Select preview");
                try {
                    if (actionState == 1) {
                        return;
                    }
                    System.out.println("Select preview");
                    JFileChooser jfc = new JFileChooser();
                    jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                    jfc.showDialog(new JLabel(), "Select preview");
                    File file = jfc.getSelectedFile();
                    if (file != null) {
                        previewTextField.setText(file.getAbsolutePath());
                        System.out.println("Selected preview path：" + file.getAbsolutePath());
                    }
                } catch (Exception e) {
                    System.out.println("Select preview path Exception:" + e.getMessage());
                }
            }
        });
        // Third copy of the drop handler, feeding previewTextField; getValues later checks the
        // text for ".jpg".
        previewTextField.setTransferHandler(new TransferHandler() {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean canImport(JComponent component, DataFlavor[] flavors) {
                for (int i = 0; i < flavors.length; i++) {
                    if (DataFlavor.javaFileListFlavor.equals(flavors[i])) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public boolean importData(JComponent component, Transferable transferable) {
                try {
                    Object o = transferable.getTransferData(DataFlavor.javaFileListFlavor);
                    String filepath = o.toString();
                    if (filepath.startsWith("[")) {
                        filepath = filepath.substring(1);
                    }
                    if (filepath.endsWith("]")) {
                        filepath = filepath.substring(0, filepath.length() - 1);
                    }
                    System.out.println(filepath);
                    previewTextField.setText(filepath);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        });
        // 开始打正式包
        creatButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                // Listeners run on the event dispatch thread one after another, so this check and
                // the set to 1 cannot interleave with the other packaging button; actionState is
                // volatile, so the packaging thread's reset to 0 is seen here.
                if (actionState == 1) {
                    return;
                }
                // Set before the thread starts, so a second click on either packaging button
                // returns at once.
                actionState = 1;
                System.out.println("Start packing apk");
                // false selects the TemplateRelease copy in StartPackage and a "<name>.apk"
                // output.
                StartPackage(false);
            }
        });

        // 开始打测试包
        creatButtonTest.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                if (actionState == 1) {
                    return;
                }
                actionState = 1;
                System.out.println("Start packing test apk");
                // true selects the Template copy and a "<name>_test.apk" output.
                StartPackage(true);
            }
        });

        // 帮助说明
        helpButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                // Modal with no parent, so it blocks the event thread until dismissed; this
                // listener does not check actionState, so help can open during packaging too.
                JOptionPane.showMessageDialog(null,
                        "Use Help: \n" +
                        " (a) parameter description\n" +
                        "\t\t\t(1) Icon: In the app list or launcher (only the test package will be displayed on the launcherer icon), according to the standard size of Huawei\n" +
                        "                    theme: 192x192 pixels, picture format is png \n" +
                        "\t\t(2) Name: The name of the video wallpaper, recommended 10 Chinese characters or 20 English characters, to the official requirements of Huawei \n" +
                        "\t\t(3) Description: Description of the video wallpaper, in the app video wallpaper Settings page has an exclamation point, click on the exclamation\n" +
                        "                     mark when the video wallpaper information will be displayed with the description \n" +
                        "\t\t(4) package name: video wallpaper Unique identifier, different video wallpaper can not have duplicate package name, otherwise the phone can not \n" +
                        "                    install two package name of the same video wallpaper, and even Huawei forbid on the shelves. The package name format must be English\n" +
                        "                    , digital, and '. ' The combination of, for example: com.obravel.wallpaperdemo\n" +
                        "\t\t(5) Video: Video resolution is recommended for 1080x1920, video length is recommended within 10S, video size recommended 10M, video format \n" +
                        "                         for .mp4, specific requirements in accordance with the official requirements of Huawei \n" +
                        "\t\t(6) Preview: The static preview of the picture will be in the partial view of launcherer but also static when a transition image, such as negative\n" +
                        "                     one screen when the background, is generally a frame of video, the size of 1080x1920 will be better, in accordance with the official requirements of Huawei\n"+
                        " (b) the difference between a test package and a formal package \n" +
                        "\t\t(1)test package: Due to the latest version of Huawei EMUI may not be allowed from the theme app or system settings to apply without Huawei certified\n" +
                        "                     third party live wallpaper, in order to facilitate the designer\n" +
                        "                         development test, the test package will be installed on the mobile phone desktop to generate a wallpaper icon, can be opened to directly use live wallpaper\n" +
                        "                    , provide designers to do development testing.\n" +
                        "\t\t(2) Formal package: The final  package  will not generate desktop icon after installation,  and only by submitting to theme  market the video\n" +
                        "                     wallpaper can be used.");
            }
        });

    }

    /**
     * @Description 执行Dos命令
     */
    public boolean runDos(String... dosCode) {
        // Runs one command, given as a list of words so a word may hold spaces, and echoes its
        // standard output with the error stream merged in, decoded as GBK, until the stream ends,
        // then waits for exit. Reading before waitFor keeps the output pipe drained so a chatty
        // child cannot stall. Any exception is printed, and true comes back only when the command
        // ran and exited with 0.
        int exitCode = -1;
        try {
            // Nothing goes through a shell, so the java and jarsigner names must resolve as
            // programs on the system path.
            Process process = new ProcessBuilder(dosCode).redirectErrorStream(true).start();
            BufferedReader input = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), "GBK"));
            String line = null;
            while ((line = input.readLine()) != null) {
                System.out.println(line);
            }
            input.close();
            exitCode = process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("命令行运行异常");
        }
        System.out.println("over");
        return exitCode == 0;
    }

    private void setWindowInfo() {

        //窗口布局用流布局
        setLayout(new FlowLayout(FlowLayout.CENTER));

        Toolkit toolkit = Toolkit.getDefaultToolkit();
        // 获取屏幕的宽高
        int screenWidth = toolkit.getScreenSize().width;
        int screenHeight = toolkit.getScreenSize().height;
        // Worked position: on a 1920x1080 screen the top-left corner lands at (735, 290), and with
        // the 600x510 size the window spans to (1335, 800).
        setLocation(screenWidth / 2 - 225, screenHeight / 2 - 250);        // 设置窗口居中显示
        setSize(600, 510);
        // A fixed size keeps the hand-computed row widths valid; a narrower frame would rewrap the
        // 580-wide panels.
        setResizable(false);              //设置窗口是否能调节大小，默认可以

        // Closing only disposes the frame; the JVM can then end once no other non-daemon thread,
        // such as a running packaging thread, is alive.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    }

    /**
     * Deletes every file in Tool except apktool.bat, apktool.jar and the keystore, and every
     * folder except Template, TemplateSmali and TemplateRelease, so Result and sourceDir from an
     * earlier run are removed. Nothing happens if Tool is not a folder or is empty. Only the top
     * level is scanned, and the kept folders are left as they are.
     */
    private void delOtherFile() {
        File toolFile = new File(currentPath + File.separator + "Tool");
        if (toolFile.isDirectory()) {
            File[] files = toolFile.listFiles();
            if (files == null || files.length <= 0) {
                return;
            }
            for (File f : files) {

                // Empty branch: a match here means the entry is kept.
                if (f.isFile() && (f.getName().equals("apktool.bat") || f.getName().equals("apktool.jar") || f.getName().equals("HWWallpaperKeyStore.jks"))) {
                } else {
                    if (f.isFile()) {
                        System.out.println("delete file：" + f.getAbsolutePath());
                        FileUtil.delFile(f.getAbsolutePath());
                    } else if (f.isDirectory() && (f.getName().equals("Template") || f.getName().equals("TemplateSmali") || f.getName().equals("TemplateRelease"))) {

                    } else if (f.isDirectory()) {
                        // 文件夹
                        System.out.println("delete Folder：" + f.getAbsolutePath());
                        FileUtil.delFolder(f.getAbsolutePath());
                    }
                }
                // Printed for every entry, whether it was kept or deleted.
                System.out.println("File path：" + f.getName());
            }
        }
    }

    /**
     * @Description 开始打包
     */
    public void StartPackage(final boolean isTest) {

        // Packaging runs on its own thread so the window keeps repainting while files are copied
        // and tools run. The caller has already set actionState to 1. Each failure branch below and
        // in buildAndSignApk, and its end, set it back to 0.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 检查JDK版本
                try {
                    // Repeats the constructor's version check; its dialogs block this thread until
                    // closed, and packaging then continues whatever the outcome.
                    String javeVersionStr = System.getProperty("java.version");
                    String modelCount = System.getProperty("sun.arch.data.model");

                    float javaVersion = Float.parseFloat(javeVersionStr.substring(0, 3));

                    if (javaVersion < 1.7) {
                        JOptionPane.showMessageDialog(null, "The tool temporarily does not support versions below Java jdk1.7, your current Java JDK version is: " + javeVersionStr + " \n, please install Java jdk1.7 or later version");
                    } else if (modelCount.equals("32")) {
                        JOptionPane.showMessageDialog(null, "The Java JDK you installed is 32-bit, and the tool may not work properly, please install a 64-bit Java JDK");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 面板展示
                processPanel.setVisible(true);
                // Lays out the frame again so the newly visible processPanel gets its space.
                validate();
                //获取各项参数的值
                if (getValues()) {
                    System.out.println("iconPath：" + iconPath);
                    System.out.println("name：" + name);
                    System.out.println("des：" + des);
                    System.out.println("packageName：" + packageName);
                    System.out.println("videoPath：" + videoPath);
                    System.out.println("previewPath：" + previewPath);
                    System.out.println("smaliToDirPath：" + smaliToDirPath);
                    // 进度条更新
                    progressBar.setValue(0);
                    processLable.setText("Progress: Deleting old files");
                    // 清理旧文件
                    delOtherFile();
                    // 进度条更新
                    progressBar.setValue(1);
                    // Within this method only the copied template folder differs between test and
                    // formal builds; the steps after this are the same for both.
                    if (isTest) {
                        System.out.println("begin packaging test apk");
                        // 复制模板文件
                        FileUtil.copyDir(templateDirPath, resultFilePath);
                        processLable.setText("Progress: Copying Test package template files ...");
                    } else {
                        System.out.println("begin packaging release apk");
                        // 复制模板文件
                        FileUtil.copyDir(relaseTemplateDirPath, resultFilePath);
                        processLable.setText("Progress: Copying the formal package template file …");
                    }
                    // 进度条更新
                    progressBar.setValue(5);
                    processLable.setText("Progress: Copying Smali files ...");
                    // 复制smali文件夹
                    FileUtil.copyDir(smaliDirPath, smaliToDirPath);
                    // 进度条更新
                    progressBar.setValue(10);
                    processLable.setText("Progress: adding MP4 video …");
                    // 添加小视频
                    FileUtil.copyFile(videoPath, toVideoToPath);
                    // 进度条更新
                    progressBar.setValue(20);
                    processLable.setText("进Progress: Adding preview...");
                    // 添加预览
                    FileUtil.copyFile(previewPath, toThumnnailPath);
                    // 进度条更新
                    progressBar.setValue(30);
                    processLable.setText("Progress: Adding icons...");
                    // 添加ICON
                    FileUtil.copyFile(iconPath, toIconFilePath);
                    // 进度条更新
                    progressBar.setValue(40);
                    processLable.setText("Progress: Writing package name...");
                    // 写入主请求文件的包名
                    boolean isFitScale = fitAutoRadioButton.isSelected();
                    // Puts the entered package name in place of the template's
                    // center.h5game.mt.com.livedemo in the AndroidManifest.xml inside Result.
                    ReplaceUtil.replaceAll(manifestFilePath, "center.h5game.mt.com.livedemo", packageName, isFitScale);
                    // 进度条更新
                    progressBar.setValue(43);
                    processLable.setText("Progress: Writing package name …");
                    // A failure writing strings.xml is printed and stops packaging.
                    try {
                        // 写入壁纸描述和字符串
                        XmlUtil.changeElement(valuePath, name, des);

                        // 进度条更新
                        progressBar.setValue(46);
                        processLable.setText("Progress: Writing wallpaper description …");
                    } catch (Exception e) {
                        e.printStackTrace();
                        processLable.setText("Progress: Writing the wallpaper name and description failed and the package has stopped");
                        // Clearing the flag before returning lets the buttons work again; the
                        // progress panel stays visible with this failure text.
                        actionState = 0;
                        return;
                    }

                    // 进度条更新
                    progressBar.setValue(50);
                    processLable.setText("Progress: The package name character is being consolidated …");
                    // 替换smali中的包名
                    if (!replaceSmaliStr()) {
                        JOptionPane.showMessageDialog(null, "Package name modification error, please try again …");
                        actionState = 0;
                        return;
                    }
                    // 进度条更新
                    progressBar.setValue(70);
                    // 复制打包结果
                    FileUtil.copyDir(resultFilePath, tempDir);
                    // 执行打包
                    buildAndSignApk(isTest);

                } else {
                    // getValues has already shown a dialog naming the bad field; this text only
                    // marks the run as stopped.
                    processLable.setText("The resource is not set correctly and the package has stopped");
                    actionState = 0;
                }
            }
        }

        ).

                start();

    }

    /**
     * @Description 更新包名
     */
    protected boolean replaceSmaliStr() {

        try {

            File smali = new File(smaliToDirPath);

            File[] smaliFiles = smali.listFiles();

            // Example: com.obravel.testwallpaper becomes com/obravel/testwallpaper; the regex \\.
            // matches each literal dot.
            String exchangePackage = packageName.replaceAll("\\.", "/");
            System.out.println("exchangePackage = " + exchangePackage);
            for (File f : smaliFiles) {
                if (f.isFile()) {
                    // The label shows the file currently being rewritten.
                    processLable.setText("Progress: Replace package name" + f.getName());
                    boolean isFitScale = fitAutoRadioButton.isSelected();
                    ReplaceUtil.replaceAll(f.getAbsolutePath(), "center\\.h5game\\.mt\\.com\\.livedemo", packageName, isFitScale);
                    ReplaceUtil.replaceAll(f.getAbsolutePath(), "center/h5game/mt/com/livedemo", exchangePackage, isFitScale);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @Description 获取各项参数
     */
    protected boolean getValues() {
        // Reads every field into its member and stops at the first bad one with a dialog. The file
        // checks only require the extension to appear somewhere in the text. The untouched hint
        // texts fail because "(png)", "(mp4)" and "(jpg)" lack the dot. The name and description
        // hints are rejected like empty text.
        iconPath = iconTextField.getText();
        // An empty field fails, because lastIndexOf returns -1 on "".
        if (iconPath == null || iconPath.lastIndexOf(".png") >= 0) {
        } else {
            JOptionPane.showMessageDialog(null, "The icon cannot be empty and must be in .png format");
            return false;
        }

        name = nameTextField.getText();
        if (name == null || name.length() <= 0 || name.equals("Please enter the name of video wallpaper:")) {
            JOptionPane.showMessageDialog(null, "You must enter a wallpaper name");
            return false;
        }

        des = desTextField.getText();
        if (des == null || des.length() <= 0 || des.equals("Please enter the description of video wallpaper:")) {
            JOptionPane.showMessageDialog(null, "You must enter a wallpaper description");
            return false;
        }

        packageName = packageTextField.getText();
        if (packageName == null || packageName.length() <= 0) {
            JOptionPane.showMessageDialog(null, "The package name must be entered");
            return false;
        }

        // split takes a regex, hence \\.; trailing empty parts are dropped, so "..." splits to an
        // empty array and gets the dialog, while "com.a" gives [com, a].
        String toPath[] = packageName.split("\\.");

        System.out.println("packageName = " + packageName + ", toPath.length = " + toPath.length);
        if (toPath == null || toPath.length <= 0) {
            JOptionPane.showMessageDialog(null, "The package name is not named correctly, please use a combination of English, '. ', such as com.obravel.wallpaper");
            return false;
        } else {
            // Each part becomes one folder level: com.obravel.testwallpaper gives
            // <cwd>/Tool/Result/smali/com/obravel/testwallpaper. It is set here, before the video
            // and preview checks, so a later failed check still leaves it updated.
            smaliToDirPath = currentPath + File.separator + "Tool" + File.separator + "Result" + File.separator + "smali";
            for (String s : toPath) {
                smaliToDirPath += File.separator + s;
            }
        }
        videoPath = videoTextField.getText();
        // Same form as the icon check, looking for ".mp4"; an empty field fails.
        if (videoPath == null || videoPath.lastIndexOf(".mp4") >= 0) {
        } else {
            JOptionPane.showMessageDialog(null, "The video cannot be empty and must be in .mp4 format");
            return false;
        }

        previewPath = previewTextField.getText();
        // Only ".jpg" is accepted; a file ending in ".jpeg" fails this check.
        if (previewPath == null || previewPath.lastIndexOf(".jpg") >= 0) {
        } else {
            JOptionPane.showMessageDialog(null, "The preview  cannot be empty and must be in .jpg format");
            return false;
        }
        return true;
    }

    /**
     * Runs on the packaging thread after StartPackage has filled sourceDir. It builds with
     * apktool, signs with jarsigner into the working directory, opens that directory, and then
     * clears actionState. If either command fails, it shows that and clears actionState at once.
     * A test build is saved as "<name>_test.apk" and a formal build as "<name>.apk".
     */
    private void buildAndSignApk(boolean isTest) {

        // 进度条更新
        processLable.setText("Progress: Packaging video wallpaper …");
        System.out.println("begin code：" + toolPath + " b -f " + resultFilePath);
        // apktool's b command with -f builds the sourceDir copy; runDos needs separate words, so
        // the jar path is passed as its own argument.
        if (!runDos("java", "-jar", currentPath + File.separator + "Tool" + File.separator + "apktool.jar", "b", "-f", tempDir)) {
            processLable.setText("Progress: Packaging the APK failed and has stopped");
            actionState = 0;
            return;
        }
        System.out.println("run code：" + toolPath + " b -f " + resultFilePath);

        // 进度条更新
        progressBar.setValue(90);
        processLable.setText("Progress: The APK is being signed …");

        // Example: the name "Sea" gives <cwd>/Sea_test.apk for a test build and <cwd>/Sea.apk for
        // a formal one; the entered name is used as is in the file name.
        if(isTest){
            savePath = currentPath + File.separator + name + "_test.apk";
        }else {
            savePath = currentPath + File.separator + name + ".apk";
        }

        // jarsigner reads the unsigned APK from unsignedApkPath under sourceDir/dist, so the build
        // above has to leave its output there; a failed build has already returned.
        if (!runDos("jarsigner", "-verbose", "-storepass", "KEYSTORE_PASSWORD", "-keypass", "KEY_PASSWORD", "-keystore", keyStorePath, "-signedjar", savePath, "-digestalg", "SHA1", "-sigalg", "MD5withRSA", unsignedApkPath, "huawei")) {
            processLable.setText("Progress: Signing the APK failed and has stopped");
            actionState = 0;
            return;
        }

        // 进度条更新
        progressBar.setValue(100);
        processLable.setText("Progress: video wallpaper successfully packaged...");
        try {
            // Opens the working directory, where the signed APK was written, in the platform's
            // file manager; an IOException is printed and does not stop the reset below.
            Desktop.getDesktop().open(new File(currentPath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after both commands succeed; the earlier returns reset the flag themselves.
        actionState = 0;
    }
}
