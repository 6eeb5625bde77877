/*
 * Provides a Swing window that gathers an icon, name, description, package name, video and preview
 * image for a video wallpaper and turns them into a signed APK. The constructor lays out one row
 * per input, wires the listeners and checks the running Java version. A build button sets
 * actionState to 1, which every chooser and build listener checks, and then calls StartPackage,
 * which runs on a new thread. That thread checks the inputs with getValues and clears the Tool
 * folder. It then fills Tool/Result from a test or release template, copies in the media, and
 * rewrites the package name and strings. Next it copies Result into sourceDir, and buildAndSignApk
 * runs apktool and jarsigner through runDos, with each failure branch and the success path setting
 * actionState back to 0.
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

public class ToolWindow extends JFrame {
	/**
	 * 0 means idle and 1 means a build is running. It is volatile because the build thread resets
	 * it while the event thread reads it.
	 */
	private volatile int actionState = 0;
	/**
	 * Set by the first getInstance call and returned unchanged after that.
	 */
	private static ToolWindow instance = null;
	public JLabel power_lable = null;
	public JLabel icon_lable = null;
	public JTextField iconTextField = null;
	public JButton iconButton = null;
	
	public JLabel name_lable = null;
	public JTextField nameTextField = null;
	public JLabel des_lable = null;
	public JTextField desTextField = null;
	public JLabel package_lable = null;
	public JTextField packageTextField = null;
	public JLabel video_lable = null;
	public JTextField videoTextField = null;
	public JButton videoButton = null;
	public JLabel preview_lable = null;
	public JTextField previewTextField = null;
	public JButton previewButton = null;
	
	public JButton creatButtonTest = null;
	
	public JButton creatButton = null;
	
	public JButton helpButton = null;
	
	public JProgressBar progressBar = null;
	
	
	/**
	 * The stretch button starts selected. Only fitAutoRadioButton is read, and its state is passed
	 * as the isFitScale flag to ReplaceUtil.
	 */
	public JLabel fit_lable = new JLabel("视频填充模式:");
	public JRadioButton fitXyRadioButton = new JRadioButton("拉伸");
	public JRadioButton fitAutoRadioButton = new JRadioButton("无变形");
	
	
	/**
	 * Filled from the text fields by getValues at the start of each build, and read by the steps
	 * that follow.
	 */
	public String iconPath = "";
	public String name = "";
	public String des = "";
	public String packageName = "";
	public String videoPath = "";
	public String previewPath = "";
	
	/**
	 * Fixed by init from the working directory. smaliToDirPath is the exception: getValues
	 * rebuilds it on each build.
	 */
	public String currentPath = "";
	public String manifestFilePath = "";
	public String toIconFilePath = "";
	public String toThumnnailPath = "";
	public String valuePath = "";
	public String toVideoToPath = "";
	
	public String smaliDirPath = "";
	public String smaliToDirPath = "";
	public String wallpaperDesFilePath = "";
	public String stringFilePath = "";
	public String templateDirPath = "";
	public String relaseTemplateDirPath = "";
	public String resultFilePath = "";
	/**
	 * Set by buildAndSignApk to the output APK path just before signing.
	 */
	public String savePath = "";
	
	public String toolPath = "";
	public String tempDir = "";
	public String keyStorePath = "";
	public String unsignedApkPath = "";
	
	
	public Panel processPanel = null;
	public JLabel processLable = null;
	
	/**
	 * Builds the window on the first call, so the constructor's layout and Java check run only
	 * once.
	 */
	public static ToolWindow getInstance(){
		if(instance == null){
			instance = new ToolWindow();
		}
		
		return instance;
	}
	
	/**
	 * init runs first so that every path field is set before any listener can fire.
	 */
	private ToolWindow(){
		init();
		setTitle("动态视频壁纸一键打包工具");
		setWindowInfo();
		Panel iconPanle = new Panel();
		Panel namePanle = new Panel();
		Panel desPanle = new Panel();
		Panel packagePanle = new Panel();
		Panel videoPanle = new Panel();
		Panel previewPanle = new Panel();
		Panel fitModePanle = new Panel();
		
		// Hidden until StartPackage shows it, so the progress row takes no space while idle.
		processPanel = new Panel();

		power_lable = new JLabel("如使用有困难，可咨询：123456789");
		icon_lable = new JLabel("图标(192x192):");
		iconTextField = new JTextField("可直接把图标文件拖到这里(png)");
		iconButton = new JButton("选择");
		
		name_lable = new JLabel("名称(10个字以内):");
		nameTextField = new JTextField("请输入动态壁纸的名称");
		des_lable = new JLabel("描述(100字以内):");
		desTextField = new JTextField("请输入动态壁纸的描述");
		package_lable = new JLabel("包名(壁纸唯一标识符):");
		packageTextField = new JTextField("com.example.testwallpaper");
		video_lable = new JLabel("视频地址(10秒内为宜):");
		videoTextField = new JTextField("可直接把视频文件拖到这里(mp4)");
		videoButton = new JButton("选择");
		
		preview_lable = new JLabel("预览图(1080x1920):");
		previewTextField = new JTextField("可直接把预览图文件拖到这里(jpg)");
		previewButton = new JButton("选择");
		
		creatButton = new JButton("打包(正式包)");
		creatButtonTest = new JButton("打包(测试包)");
		helpButton = new JButton("使用帮助（第一次使用之前介意先看一下）");
		// The 0 to 100 range lets StartPackage and buildAndSignApk set plain percentages, such as
		// 40 after the icon is copied.
		progressBar = new JProgressBar();
		progressBar.setOrientation(JProgressBar.HORIZONTAL);
		progressBar.setPreferredSize(new Dimension(430,20));
		progressBar.setStringPainted(true);
		progressBar.setMinimum(0);
		progressBar.setMaximum(100);
		progressBar.setValue(0);
		
		processLable = new JLabel("进度：开始打包");
		processLable.setPreferredSize(new Dimension(430, 20));
		processPanel.setPreferredSize(new Dimension(440, 60));
		processPanel.add(processLable);
		processPanel.add(progressBar);
		processPanel.setVisible(false);
		
		iconPanle.setPreferredSize(new Dimension(440, 30));
		icon_lable.setPreferredSize(new Dimension(130, 30));
		iconTextField.setPreferredSize(new Dimension(200, 30));
		iconButton.setPreferredSize(new Dimension(70, 30));
		namePanle.setPreferredSize(new Dimension(440, 30));
		name_lable.setPreferredSize(new Dimension(130, 30));
		nameTextField.setPreferredSize(new Dimension(270, 30));
		desPanle.setPreferredSize(new Dimension(440, 30));
		des_lable.setPreferredSize(new Dimension(130, 30));
		desTextField.setPreferredSize(new Dimension(270, 30));
		packagePanle.setPreferredSize(new Dimension(440, 30));
		package_lable.setPreferredSize(new Dimension(130, 30));
		packageTextField.setPreferredSize(new Dimension(270, 30));
		videoPanle.setPreferredSize(new Dimension(440, 30));
		video_lable.setPreferredSize(new Dimension(130, 30));
		videoTextField.setPreferredSize(new Dimension(200, 30));
		videoButton.setPreferredSize(new Dimension(70, 30));
		fitModePanle.setPreferredSize(new Dimension(440, 30));
		preview_lable.setPreferredSize(new Dimension(130, 30));
		previewTextField.setPreferredSize(new Dimension(200, 30));
		previewButton.setPreferredSize(new Dimension(70, 30));
		creatButton.setPreferredSize(new Dimension(430, 30));
		creatButtonTest.setPreferredSize(new Dimension(430, 30));
		helpButton.setPreferredSize(new Dimension(430, 30));
		power_lable.setPreferredSize(new Dimension(430, 30));
		fitModePanle.setPreferredSize(new Dimension(440, 30));
		fit_lable.setPreferredSize(new Dimension(130, 30));
		fitXyRadioButton.setPreferredSize(new Dimension(100, 30));
		fitXyRadioButton.setSelected(true);
		fitAutoRadioButton.setPreferredSize(new Dimension(100, 30));
		// The group makes the two fit modes exclusive, so exactly one stays selected.
		ButtonGroup fitModeGroup = new ButtonGroup();
		fitModeGroup.add(fitXyRadioButton);
		fitModeGroup.add(fitAutoRadioButton);
		
		
		fitModePanle.add(fit_lable);
		fitModePanle.add(fitXyRadioButton);
		fitModePanle.add(fitAutoRadioButton);
		
		
		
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
		
		
		// Under the FlowLayout set in setWindowInfo, the order of these add calls is the
		// top-to-bottom order on screen. Each 440 or 430 wide row fills one line of the 450 wide
		// window.
		add(iconPanle);
		add(namePanle);
		add(desPanle);
		add(packagePanle);
		add(videoPanle);
		add(previewPanle);
		add(fitModePanle);
		add(creatButtonTest);
		add(creatButton);
		add(helpButton);
		add(processPanel);
		add(power_lable);
		
		addButtonListener();
		
		try{
			// The first three characters are parsed as a number: "1.8.0_281" gives 1.8, so no
			// dialog appears, while "1.6.0" gives 1.6 and triggers the warning.
			String javeVersionStr = System.getProperty("java.version");
			String modelCount = System.getProperty("sun.arch.data.model");
			float javaVersion = Float.parseFloat(javeVersionStr.substring(0, 3));
			if(javaVersion < 1.7){
				JOptionPane.showMessageDialog(null, "该工具暂时不支持java jdk1.7以下的版本,您当前的java jdk版本是："+javeVersionStr+"\n，请安装java jdk1.7或更高的版本,如有疑问请加q：123456789咨询！");
			}else{
				// Only a "32" data model brings up the second warning. Neither dialog stops the
				// window from opening.
				if(modelCount.equals("32")){
					JOptionPane.showMessageDialog(null, "您安装的java jdk是32位的，该工具可能不能正常工作，如有问题可安装64位的java jdk，有疑问可加q：123456789咨询");
				}
				
			}			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void init(){
		// The absolute path of an empty file name is the working directory, so every Tool path
		// assumes the program is started from the folder that holds Tool.
		currentPath = new File("").getAbsolutePath();
		// Holds the apktool command line as it is printed; runDos is given the same words as a list.
		toolPath = "java -jar " + currentPath + File.separator + "Tool" + File.separator + "apktool.jar";
		templateDirPath = currentPath + File.separator + "Tool" + File.separator + "Template";
		relaseTemplateDirPath = currentPath + File.separator + "Tool" + File.separator + "TemplateRelease";
		smaliDirPath = currentPath + File.separator + "Tool" + File.separator + "TemplateSmali";
		// Result is the tree that the build steps fill and edit. The three paths below point at
		// fixed names inside it that the template expects.
		resultFilePath = currentPath + File.separator + "Tool" + File.separator + "Result";
		toIconFilePath = currentPath + File.separator + "Tool" + File.separator + "Result"
				+ File.separator + "res" + File.separator + "drawable" + File.separator + "ic_launcher.png";
		toThumnnailPath = currentPath + File.separator + "Tool" + File.separator + "Result"
				+ File.separator + "res" + File.separator + "drawable" + File.separator + "thumbnail.jpg";
		manifestFilePath = currentPath + File.separator + "Tool" + File.separator + "Result"
				+ File.separator + "AndroidManifest.xml";
		
		valuePath = currentPath + File.separator + "Tool" + File.separator + "Result"
				+ File.separator + "res" + File.separator + "values" + File.separator + "strings.xml";
		
		toVideoToPath = currentPath + File.separator + "Tool" + File.separator + "Result"
				+ File.separator + "assets" + File.separator + "video.mp4";
		
		// This is where the signing step in buildAndSignApk expects the unsigned APK that apktool
		// built from sourceDir.
		unsignedApkPath = currentPath + File.separator + "Tool" + File.separator + "sourceDir" + File.separator + "dist" + File.separator + "Template.apk";
		keyStorePath = currentPath + File.separator + "Tool" + File.separator + "HWWallpaperKeyStore.jks";
		// sourceDir receives a copy of Result and is the folder apktool builds.
		tempDir = currentPath + File.separator + "Tool" + File.separator + "sourceDir";
	}
	/**
	 * Attaches a chooser and a drop handler to each file field, and a listener to each of the two
	 * build buttons and the help button.
	 */
	private void addButtonListener(){
		iconButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try{
					// File choosers do nothing while a build is running.
					if(actionState == 1)
						return;
					System.out.println("去选择图标地址");
					JFileChooser jfc = new JFileChooser();  
					jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
					jfc.showDialog(new JLabel(), "选择壁纸的图标");  
					// getSelectedFile returns null when the dialog is cancelled, so the field
					// keeps its old text.
					File file = jfc.getSelectedFile();
					if(file != null){
						iconTextField.setText(file.getAbsolutePath());
						System.out.println("选中的图片地址：" + file.getAbsolutePath());
					}
				}catch(Exception e){
					System.out.println("图标地址选择异常");
				}
				
			}
		});
		
		// Lets a file be dragged from the desktop straight into the icon field.
		iconTextField.setTransferHandler(new TransferHandler(){
			private static final long serialVersionUID = 1L;

			// Only drops that offer a file list are accepted; text drags are refused.
			public boolean canImport(JComponent c, DataFlavor[] flavors)
		    {  
		        for (int i = 0; i < flavors.length; i++)
		        {  
		            if (DataFlavor.javaFileListFlavor.equals(flavors[i]))
		            {     
		                return true;
		            }  
		        }  
		        return false;
		    }
	    	public boolean importData(JComponent c, Transferable t)
		    {
		        try{     
		            Object o = t.getTransferData(DataFlavor.javaFileListFlavor);
		               // The data is a list of files, and its string form looks like
		               // "[C:\img\icon.png]". Removing the brackets leaves "C:\img\icon.png".
		               // Dropping two files leaves "a.png, b.png" in the field.
		               String filepath = o.toString(); 		               
		               if (filepath.startsWith("[")){  
		                  filepath = filepath.substring(1);
		               }  
		               if (filepath.endsWith("]")){  
		                  filepath = filepath.substring(0,filepath.length()-1);
		               }  
		               System.out.println(filepath);
		               iconTextField.setText(filepath);
		            return true;
		        }
		        catch(Exception e)
		        {
		         // A failed read returns false, so the drop is refused and the field is unchanged.
		         e.printStackTrace();
		           return false;
		        }
		    }
		}); 
		
		// Works like the icon chooser, but fills the video field.
		videoButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if(actionState == 1)
					return;
				try{
					if(actionState == 1)
						return;
					System.out.println("去选择视频");
					JFileChooser jfc = new JFileChooser();
					jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
					jfc.showDialog(new JLabel(), "选择视频");  
					File file = jfc.getSelectedFile();
					if(file != null){
						videoTextField.setText(file.getAbsolutePath());
						System.out.println("选择视频地址："+file.getAbsolutePath());
					}
				}catch(Exception e){
					System.out.println("图标地址选择异常");
				}
				
			}
		});
		
		// Works like the icon drop handler, but writes the stripped path into the video field.
		videoTextField.setTransferHandler(new TransferHandler(){
			private static final long serialVersionUID = 1L;

			public boolean canImport(JComponent c, DataFlavor[] flavors)
		    {  
		        for (int i = 0; i < flavors.length; i++)
		        {  
		            if (DataFlavor.javaFileListFlavor.equals(flavors[i]))
		            {     
		                return true;
		            }  
		        }  
		        return false;
		    }
	    	public boolean importData(JComponent c, Transferable t)
		    {
		        try{     
		            Object o = t.getTransferData(DataFlavor.javaFileListFlavor);
		               String filepath = o.toString(); 		               
		               if (filepath.startsWith("[")){  
		                  filepath = filepath.substring(1);
		               }  
		               if (filepath.endsWith("]")){  
		                  filepath = filepath.substring(0,filepath.length()-1);
		               }  
		               System.out.println(filepath);
		               videoTextField.setText(filepath);
		            return true;
		        }
		        catch(Exception e)
		        {
		         e.printStackTrace();
		           return false;
		        }
		    }
		}); 
		
		// Works like the icon chooser, but fills the preview field.
		previewButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if(actionState == 1)
					return;
				System.out.println("去选择预览图地址");
				try{
					if(actionState == 1)
						return;
					System.out.println("去选择预览图");
					JFileChooser jfc = new JFileChooser();  
					jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
					jfc.showDialog(new JLabel(), "选择预览图");  
					File file = jfc.getSelectedFile();
					if(file != null){
						previewTextField.setText(file.getAbsolutePath());
						System.out.println("选择预览图地址："+file.getAbsolutePath());
					}
				}catch(Exception e){
					System.out.println("选择预览图异常");
				}
				
			}
		});
		
		// Works like the icon drop handler, but writes the stripped path into the preview field.
		previewTextField.setTransferHandler(new TransferHandler(){
			private static final long serialVersionUID = 1L;

			public boolean canImport(JComponent c, DataFlavor[] flavors)
		    {  
		        for (int i = 0; i < flavors.length; i++)
		        {  
		            if (DataFlavor.javaFileListFlavor.equals(flavors[i]))
		            {     
		                return true;
		            }  
		        }  
		        return false;
		    }
	    	public boolean importData(JComponent c, Transferable t)
		    {
		        try{     
		            Object o = t.getTransferData(DataFlavor.javaFileListFlavor);
		               String filepath = o.toString(); 		               
		               if (filepath.startsWith("[")){  
		                  filepath = filepath.substring(1);
		               }  
		               if (filepath.endsWith("]")){  
		                  filepath = filepath.substring(0,filepath.length()-1);
		               }  
		               System.out.println(filepath);
		               previewTextField.setText(filepath);
		            return true;
		        }
		        catch(Exception e)
		        {
		         e.printStackTrace();
		           return false;
		        }
		    }
		}); 
		
		// The flag is tested and set here on the event thread, and only the build thread clears
		// it, so a second click cannot start a second build.
		creatButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent event) {
				if(actionState == 1)
					return;
				actionState = 1;
				System.out.println("开始打正式包apk");
				// false makes the build copy the release template.
				StartPackage(false);
			}
		});
		
		creatButtonTest.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent event) {
				if(actionState == 1)
					return;
				
				actionState = 1;
				System.out.println("开始打测试包apk");
				// true makes the build copy the test template and name the output with a _test
				// suffix.
				StartPackage(true);
			}
		});

		// Shows a fixed help dialog that explains each input and how the test and release packages
		// differ.
		helpButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent event) {
				JOptionPane.showMessageDialog(null, "使用帮助：" +
						"\n（一）参数说明" +
						"\n	（1）图标：在应用列表或者桌面（只有测试包会在桌面显示图标）里面显示的图标，按照华为主题的标准尺寸设计为："+
						"192x192 像素，"+
						"\n                         图片格式为png" +
						"\n（2）名称：动态壁纸的名称，介意10个中文字符以内或者20个英文字符以内，以华为官方要求为准" +
						"\n（3）描述：动态壁纸的描述，在应用动态壁纸的设置页面有一个感叹号，点击感叹号时显示的动态壁纸信息会显示有该描述" +
						"\n（4）包名：动态壁纸的唯一标识符，不同的动态壁纸不能有重复的包名，否则手机不能同时安装两个包名一样的动态壁纸，乃至华为不允" +
						"\n                         许上架。包名格式必须是 英文、数字和‘.’的组合， 例如：com.example.wallpaperdemo" +
						"\n（5）视频：要当做动态壁纸播放的视频，视频大小介意为1080x1920分辨率，视频长度介意10S以内，视频大小介意10M以内，视频格" +
						"\n                         式为mp4，具体要求按照华为官方要求为准" +
						"\n（6）预览图：静态预览图会在部分看到桌面但是又是静态的时候的一个过渡图片，例如负一屏时候的背景，一般是视频的某一帧，大小为"+
						"\n                         1080x1920为宜，具体按照华为官方要求为准" +
						"\n（二）测试包和正式包的区别" +
						"\n（1）测试包：由于华为Emui系统最新版可能已经不允许从主题app或者系统设置里面应用未经华为认证的第三方动态壁纸，为了方便设计" +
						"\n                         师们开发测试，测试包安装后会在手机桌面生成一个壁纸的图标，可打开来直接使用动态壁纸，提供给设计师们做开发测试。" +
						"\n（2）正式包：最终提交到华为动态壁纸市场时要打的包，安装不会生成桌面图标，只能通过提交华为动态壁纸市场，上架后手机才可使用。");
			}
		});
	}

	/**
	 * Runs the command given as a list of words, so a word may hold spaces. Reads the child's
	 * standard output, with its error stream merged in, decoded as GBK, until it closes, and only
	 * then waits. Draining first stops the child from blocking on a full pipe. Failures are
	 * printed, and true comes back only when the command ran and exited with 0.
	 */
	public boolean runDos(String... dosCode){
		// Stays at -1 if starting or reading the process throws, so the method returns false.
		int exitCode = -1;
		try {  
		    Process process = new ProcessBuilder(dosCode).redirectErrorStream(true).start();  
		    BufferedReader input = new BufferedReader(new InputStreamReader(  
		    		process.getInputStream(), "GBK"));  
		    String line = null;  
		    
		    while ((line = input.readLine()) != null) {
		       System.out.println(line);				 
		    }  
		    input.close();
		    // Called only after the output has reached end of stream, which happens once the child
		    // closes it.
		    exitCode = process.waitFor();  
		   
		} catch (Exception e) {  
		    e.printStackTrace();
		    System.out.println("命令行运行异常");
		} 
		System.out.println("命令完成");
		return exitCode == 0;
	}
	
	/**
	 * Centres a 450x510 window that cannot be resized. On a 1920x1080 screen it is placed at
	 * 960-225=735 and 540-250=290.
	 */
	private void setWindowInfo(){
		setLayout(new FlowLayout(FlowLayout.CENTER));
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		int screenWidth = toolkit.getScreenSize().width;
		int screenHeight = toolkit.getScreenSize().height;
		setLocation(screenWidth / 2 - 225, screenHeight / 2 - 250);
		setSize(450, 510);
		// 禁止拉伸窗体改变大小
		setResizable(false);
		
		// Closing disposes only this frame; it does not call System.exit.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	}
	
	/**
	 * Clears the Tool folder of earlier build output. It keeps apktool.bat, apktool.jar and the
	 * keystore file, and keeps the Template, TemplateSmali and TemplateRelease folders. Every
	 * other file and folder is deleted, including Result and sourceDir.
	 */
	private void delOtherFile(){
		File toolFile = new File(currentPath + File.separator + "Tool");
		if(toolFile.isDirectory()){
			File [] files = toolFile.listFiles();
			if(files != null && files.length > 0){
				for(File f : files){
					// The empty branches keep the listed files and folders by doing nothing.
					if(f.isFile() && (f.getName().equals("apktool.bat") || f.getName().equals("apktool.jar") || f.getName().equals("HWWallpaperKeyStore.jks"))){
						
					}else{
						if(f.isFile()){
							System.out.println("删除文件：" + f.getAbsolutePath());
							FileUtil.delFile(f.getAbsolutePath());
						}else if(f.isDirectory() && (f.getName().equals("Template") || f.getName().equals("TemplateSmali")
							|| f.getName().equals("TemplateRelease"))){
							
						}else if(f.isDirectory()){
							System.out.println("删除文件夹：" + f.getAbsolutePath());
							FileUtil.delFolder(f.getAbsolutePath());
						}
						
					}
					// Runs for every entry, whether it was kept or deleted.
					System.out.println("文件路径：" + f.getName());
				}
			}
		}
	}
	/**
	 * 使用新线程
	 */
	public void StartPackage(final boolean isTest){
			// All build work runs on this thread so the window keeps painting. Progress and labels
			// are set from this thread as well.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try{
						// Repeats the constructor's version check before each build. Its dialogs
						// only warn and do not stop the build.
						String javeVersionStr = System.getProperty("java.version");
						String modelCount = System.getProperty("sun.arch.data.model");
						float javaVersion = Float.parseFloat(javeVersionStr.substring(0, 3));
						if(javaVersion < 1.7){
							JOptionPane.showMessageDialog(null, "该工具暂时不支持java jdk1.7以下的版本,您当前的java jdk版本是："+javeVersionStr+"\n，请安装java jdk1.7或更高的版本,如有疑问请加q：123456789咨询！");
						}else{
							if(modelCount.equals("32")){
								JOptionPane.showMessageDialog(null, "您安装的java jdk是32位的，该工具可能不能正常工作，如有问题可安装64位的java jdk，有疑问可加q：123456789咨询");
							}
							
						}			
					}catch (Exception e) {
						e.printStackTrace();
					}
					
					// validate lays out the frame again so the newly shown progress panel takes
					// its place in the flow.
					processPanel.setVisible(true);
					validate();
					// getValues also sets smaliToDirPath, which the smali copy and replaceSmaliStr
					// depend on, so it has to run before those steps.
					if(getValues()){
						System.out.println("获取资源路径成功：");
						System.out.println("iconPath："+iconPath);
						System.out.println("name："+name);
						System.out.println("des："+des);
						System.out.println("packageName："+packageName);
						System.out.println("videoPath："+videoPath);
						System.out.println("previewPath："+previewPath);
						System.out.println("smaliToDirPath："+smaliToDirPath);
						
						progressBar.setValue(0);
						processLable.setText("进度：正在删除旧文件");
						// Runs before the template copy, so Result starts with only the template
						// contents.
						delOtherFile();
						progressBar.setValue(1);
						if(isTest){
							System.out.println("开始打包测试包");
							// Both templates are copied into the same Result folder, so only the
							// source folder differs between test and release builds.
							FileUtil.copyDir(templateDirPath, resultFilePath);
							processLable.setText("进度：正在复制测试包模板文件...");
						}else{
							System.out.println("开始打包正式包");
							FileUtil.copyDir(relaseTemplateDirPath, resultFilePath);
							processLable.setText("进度：正在复制正式包模板文件...");
						}
						progressBar.setValue(5);
						processLable.setText("进度：正在复制Smali文件...");
						// The smali files go into a folder named after the package path. With
						// com.example.testwallpaper that is
						// Result/smali/com/example/testwallpaper.
						FileUtil.copyDir(smaliDirPath, smaliToDirPath);
						progressBar.setValue(10);
						processLable.setText("进度：正在添加mp4视频...");
						
						// The video, preview and icon are copied to fixed names in Result, so the
						// template can refer to them without any edits.
						FileUtil.copyFile(videoPath, toVideoToPath);
						progressBar.setValue(20);
						processLable.setText("进度：正在添加预览图到...");
						FileUtil.copyFile(previewPath, toThumnnailPath);
						progressBar.setValue(30);
						processLable.setText("进度：正在添加图标...");
						FileUtil.copyFile(iconPath, toIconFilePath);
						progressBar.setValue(40);
						processLable.setText("进度：正在写入包名...");
						boolean isFitScale = fitAutoRadioButton.isSelected();
						// Replaces the template's package string in the manifest with the entered
						// name, and passes the fit mode flag along with it.
						ReplaceUtil.replaceAll(manifestFilePath, "center.h5game.mt.com.livedemo", packageName,isFitScale);
						progressBar.setValue(43);
						processLable.setText("进度：正在写入壁纸名称...");
						try {
							// Writes the name and description into strings.xml. If this throws,
							// the build stops and actionState is reset.
							XmlUtil.changeElement(valuePath, name, des);
							progressBar.setValue(46);
							processLable.setText("进度：正在写入壁纸描述...");
						} catch (Exception e) {
							e.printStackTrace();
							processLable.setText("进度：写入壁纸名称和描述失败，已停止打包");
							actionState = 0;
							return;
						}
						
						progressBar.setValue(50);
						processLable.setText("进度：正在统一化包名字符...");
						// A false result stops the build with a dialog and frees the buttons
						// again.
						if(!replaceSmaliStr()){
							JOptionPane.showMessageDialog(null, "包名修改出错，请重试...");
							actionState = 0;
							return;
						}
						progressBar.setValue(70);
						//导入资源并打包
						FileUtil.copyDir(resultFilePath, tempDir);
						// Runs on this same thread and finishes the build, setting actionState
						// back to 0 on each of its exits.
						buildAndSignApk(isTest);
					}else{
						processLable.setText("资源设置不正确，已停止打包");
						actionState = 0;
					}
					
				}
			}).start();

	}
	
	
	/**
	 * Works only on the files directly inside smaliToDirPath, not its subfolders. Each file gets
	 * two replacements: the dotted package form and the slash form. For com.example.testwallpaper
	 * the slash form is com/example/testwallpaper.
	 */
	protected boolean replaceSmaliStr() {
		try {
			File smali = new File(smaliToDirPath);
			// If the folder is missing, listFiles returns null and the loop throws. The catch then
			// turns this into a false result.
			File [] smaliFiles = smali.listFiles();
			String exchangePackage = packageName.replaceAll("\\.", "/");
			System.out.println("exchangePackage = " + exchangePackage);
			for(File f : smaliFiles){
				if(f.isFile()){
					processLable.setText("进度：替换包名" + f.getName());
					boolean isFitScale = fitAutoRadioButton.isSelected();
					ReplaceUtil.replaceAll(f.getAbsolutePath(), "center\\.h5game\\.mt\\.com\\.livedemo", packageName,isFitScale);
					ReplaceUtil.replaceAll(f.getAbsolutePath(), "center/h5game/mt/com/livedemo", exchangePackage,isFitScale);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	/**
	 * Checks the fields in order and stops at the first failure with a dialog. The fields it has
	 * already read keep their new values.
	 */
	protected boolean getValues() {
		iconPath = iconTextField.getText();
		// Any text that contains ".png" passes, so "a.png.txt" is accepted. The unchanged hint
		// text has no ".png" in it, so it is rejected.
		if(iconPath != null && iconPath.lastIndexOf(".png") < 0){
			JOptionPane.showMessageDialog(null, "图标不能为空并且必须是png格式");
			return false;
		}
		
		name = nameTextField.getText();
		// Rejects empty text and the unchanged hint text.
		if(name == null || name.length() <= 0 || name.equals("请输入动态壁纸的名称")){
			JOptionPane.showMessageDialog(null, "必须输入壁纸名称");
			return false;
		}
		
		des = desTextField.getText();
		if(des == null || des.length() <= 0 || des.equals("请输入动态壁纸的描述")){
			JOptionPane.showMessageDialog(null, "必须输入壁纸描述");
			return false;
		}
		
		packageName = packageTextField.getText();
		// Only empty text is rejected here; the format is not checked.
		if(packageName == null || packageName.length() <= 0){
			JOptionPane.showMessageDialog(null, "必须输入包名");
			return false;
		}
		// The split uses a literal dot. "com.example.testwallpaper" gives 3 parts, while "..."
		// gives 0 parts because trailing empty strings are dropped, so it is rejected. "a..b"
		// gives 3 parts, one of them empty, and is accepted.
		String toPath [] = packageName.split("\\.");
		System.out.println("packageName = " + packageName + ", toPath.length = " + toPath.length);
		if(toPath == null || toPath.length <= 0){
			JOptionPane.showMessageDialog(null, "包名命名不正确，请使用 英文 、’.‘ 的组合， 例如com.example.wallpaper");
			return false;
		}

		
		// Appends one folder per part, giving for example
		// Tool/Result/smali/com/example/testwallpaper.
		smaliToDirPath = currentPath + File.separator + "Tool" + File.separator + "Result" + File.separator + "smali";
		for(String s : toPath){
			smaliToDirPath = smaliToDirPath + File.separator + s;
		}
		
		videoPath = videoTextField.getText();
		// Uses the same substring test as the icon check, here with ".mp4".
		if(videoPath != null && videoPath.lastIndexOf(".mp4") < 0){
			JOptionPane.showMessageDialog(null, "视频不能为空并且必须是mp4格式");
			return false;
		}
		
		previewPath = previewTextField.getText();
		// Uses the same substring test as the icon check, here with ".jpg".
		if(previewPath != null && previewPath.lastIndexOf(".jpg") < 0){
			JOptionPane.showMessageDialog(null, "预览图不能为空并且必须是jpg格式");
			return false;
		}
		return true;
	}
	
	/**
	 * Runs apktool on sourceDir, then signs the built APK into the working directory, then opens
	 * that directory. A failure at either command resets actionState and stops before the next
	 * step.
	 */
	private void buildAndSignApk(boolean isTest){
		processLable.setText("进度：正在打包动态壁纸...");
		System.out.println("开始运行命令：" + toolPath+ " b -f " + resultFilePath);
		// "b -f" asks apktool to build the folder, with forced rebuilding.
		if(!runDos("java", "-jar", currentPath + File.separator + "Tool" + File.separator + "apktool.jar", "b", "-f", tempDir)){
			processLable.setText("进度：apk打包失败，已停止");
			actionState = 0;
			return;
		}
		System.out.println("运行命令：" + toolPath+ " b -f " + resultFilePath);
		progressBar.setValue(90);
		processLable.setText("进度：正在对apk进行签名...");
		if(isTest){
			// The output name comes from the wallpaper name. A test build named Waves writes
			// Waves_test.apk and a release build writes Waves.apk.
			savePath = currentPath + File.separator + name + "_test.apk" ;
		}else{
			savePath = currentPath + File.separator + name + ".apk" ;
		}
		
		// Signs unsignedApkPath with the key in keyStorePath, stored under the alias given as the
		// last word. It uses SHA1 digests and MD5withRSA signatures, and writes the signed copy to
		// savePath.
		if(!runDos("jarsigner", "-verbose", "-storepass", "KEYSTORE_PASSWORD", "-keypass", "KEY_PASSWORD",
				"-keystore", keyStorePath,
				"-signedjar", savePath,
				"-digestalg", "SHA1", "-sigalg", "MD5withRSA",
				unsignedApkPath, "huawei")){
			processLable.setText("进度：apk签名失败，已停止");
			actionState = 0;
			return;
		}
		progressBar.setValue(100);
		processLable.setText("进度：动态壁纸生成成功...");
		
		try {
			// Opens the working folder in the system file browser so the new APK is easy to find.
			// Failure here is only printed.
			Desktop.getDesktop().open(new File(currentPath));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached after both commands succeed, which frees the buttons for another build.
		actionState = 0;
	}
	
}
