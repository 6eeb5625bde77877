/*
 * Starts the program by printing a start message, then shows the shared ToolWindow instance.
 */
package com.obravel.wallpapertool;

import java.io.IOException;

/**
 * main函数入口
 *
 */
public class MainEntry {
    public static void main(String[] args) throws IOException {
        System.out.println("开始了");
        ToolWindow.getInstance().setVisible(true);
    }
}
