/*
 * Drives device hardware by writing values as text into sysfs nodes (door relay, light control and
 * two backlights), and keeps a package-name file in the hyzn folder on external storage. Each
 * writer opens its node, prints the value, closes the streams and reports success as a boolean,
 * printing any exception instead of throwing. WriteHyznNode relies on makeNewFile to create the
 * folder and file first, and GetProtectAppPkgName later searches that same file line by line.
 */
package com.valrerix.hgt.hyznjar;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

public class Node {
    private static final String TAG = "Node";

    /**
     * @param value
     * @return Write the door relay node
     */
    public static boolean WriteDoorNode(int value) {
        boolean result = false;
        String strValue = "0";
        File file = new File("/sys/devices/platform/body-sensor/relay_en");

        // Only 1 writes "1"; every other value, such as 2 or -1, writes "0".
        if (value == 1) {
            strValue = "1";
        }

        try {
            // FileOutputStream truncates the node before the single value is written; false means
            // the node could not be opened or written.
            OutputStream output = new FileOutputStream(file);
            OutputStreamWriter writer = new OutputStreamWriter(output);
            PrintWriter printWriter = new PrintWriter(writer);
            printWriter.print(strValue);
            printWriter.flush();
            printWriter.close();
            writer.close();
            output.close();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * @param value
     * @return Write the light control node
     */
    public static boolean WriteLightNode(int value) {
        boolean result = false;

        String strValue = "0";

        File file = new File("/sys/devices/platform/body-sensor/light_ctl");

        // Values 1 to 3 are written as they are; anything else falls back to "0".
        if (value == 3) {
            strValue = "3";
        } else if (value == 2) {
            strValue = "2";
        } else if (value == 1) {
            strValue = "1";
        }

        try {
            OutputStream output = new FileOutputStream(file);
            OutputStreamWriter writer = new OutputStreamWriter(output);
            PrintWriter printWriter = new PrintWriter(writer);
            printWriter.print(strValue);
            printWriter.flush();
            printWriter.close();
            writer.close();
            output.close();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * @param value
     * @return Set backlight2 value
     */
    public static boolean WritePwm2Node(int value) {
        boolean result = false;
        // The value is written as decimal text with no range check here.
        String strValue = value + "";

        File file = new File("/sys/class/backlight/backlight2/brightness");
        try {
            OutputStream output = new FileOutputStream(file);
            OutputStreamWriter writer = new OutputStreamWriter(output);
            PrintWriter printWriter = new PrintWriter(writer);
            printWriter.print(strValue);
            printWriter.flush();
            printWriter.close();
            writer.close();
            output.close();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * @param value
     * @return Set backlight value
     */
    public static boolean WritePwmNode(int value) {
        boolean result = false;
        String strValue = value + "";

        // Works like WritePwm2Node, but on the first backlight node.
        File file = new File("/sys/class/backlight/backlight/brightness");
        try {
            OutputStream output = new FileOutputStream(file);
            OutputStreamWriter writer = new OutputStreamWriter(output);
            PrintWriter printWriter = new PrintWriter(writer);
            printWriter.print(strValue);
            printWriter.flush();
            printWriter.close();
            writer.close();
            output.close();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public static boolean WriteHyznNode(String pkgname) {
        String pkgnamefile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/hyzn/hyzn_upSystemPkg";
        // Creates the folder and file first, so the stream below opens an existing path.
        makeNewFile(pkgnamefile);
        BufferedWriter bufferedWriter = null;
        try {
            // Opening without append replaces the whole file, so only pkgname is left, with no
            // newline after it.
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(pkgnamefile)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        try {
            bufferedWriter.write(pkgname);
            bufferedWriter.flush();
            bufferedWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    public static void makeNewFile(String filePath) {
        try {
            // mkdir creates only the last level, so it needs the external storage directory to
            // exist already; failures are logged and the file step still runs.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/hyzn");
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            Log.i("error:", e + "");
        }

        try {
            File file = new File(filePath);
            if (!file.exists()) {
                // An existing file is left as is; createNewFile errors are printed, not returned.
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static boolean GetProtectAppPkgName(String PkgName) {
        String pkgnamefile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/hyzn/hyzn_upSystemPkg";
        File file = new File(pkgnamefile);
        if (!file.exists()) {
            return false;
        }
        try {
            InputStreamReader inputReader = new InputStreamReader(new FileInputStream(pkgnamefile));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            boolean result = false;
            int count = 0;
            // only the first lines of the file are checked
            while ((line = bufReader.readLine()) != null) {
                count = count + 1;
                // The whole line must match exactly, case-sensitive and without trimming.
                if (line.equals(PkgName)) {
                    result = true;
                    break;
                } else {
                    // count is checked after each miss, so at most 11 lines are read: the 11th
                    // non-matching line makes count 11 and stops the loop.
                    if (count > 10) {
                        break;
                    }
                }
            }
            bufReader.close();
            return result;
        } catch (IOException e) {
            // a read error counts as not found
        }
        return false;
    }
}
