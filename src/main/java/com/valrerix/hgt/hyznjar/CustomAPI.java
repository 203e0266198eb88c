/*
 * Exposes device control through one object built around a Context. Most methods forward straight
 * to Node, WatchDogNative or Ethernet, passing the stored Context to the Ethernet calls. The rest
 * use Android services directly: system settings for the navigation and status bars, setprop
 * through Runtime.exec for system services, PackageManager for installs and removals, PowerManager
 * for shutdown and reboot, and AlarmManager for the clock and for timed shutdown. Installs and
 * deletes run asynchronously, and their outcome reaches only the log, through the two inner
 * observer classes.
 */
package com.valrerix.hgt.hyznjar;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageDeleteObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;

import hw.watchdog.WatchDogNative;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.Calendar;

public class CustomAPI {

    private static final String TAG = "CustomAPI";
    private Context mcontext = null;


    public CustomAPI(Context context) {
        mcontext = context;
    }

    public String GetApiVersion() {
        return "v1.0.6";
    }

    public boolean UpToSystem(String path) {
        return Node.WriteHyznNode(path);
    }

    public boolean isInWhiteList(String pkgName) {
        return Node.GetProtectAppPkgName(pkgName);
    }

    public int writeDataToMmc(byte[] data, int len, int mmcPos) {
        return WatchDogNative.writeDataToMmcBoot(data, len, mmcPos);
    }

    public int readDataFromMmc(byte[] data, int len, int mmcPos) {
        return WatchDogNative.readDataFromMmcBoot(data, len, mmcPos);
    }

    //门禁系统
    public boolean RelayCtl(int state) {
        return Node.WriteDoorNode(state);
    }

    //补光灯
    public boolean CtlLight(int state) {
        return Node.WriteLightNode(state);
    }

    public boolean WritePwm(int value) {
        return Node.WritePwmNode(value);
    }

    public boolean WritePwm2(int value) {
        return Node.WritePwm2Node(value);
    }

    //切换导航栏
    public boolean switchNavBar(int status) {
        // Writes first and then reads the same key back, so true means the stored value now equals
        // status. The result of putInt is not checked, and a key still missing after the write
        // gives false.
        Settings.System.putInt(mcontext.getContentResolver(), "switch_navigation_bar", status);
        int curr_status = 0;
        try {
            curr_status = Settings.System.getInt(mcontext.getContentResolver(), "switch_navigation_bar");
            if (status == curr_status) {
                return true;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    //切换状态栏
    public boolean switchStatusBar(int status) {
        // Uses the same write-then-read-back check as switchNavBar, on the switch_status_bar key.
        Settings.System.putInt(mcontext.getContentResolver(), "switch_status_bar", status);
        int curr_status = 0;
        try {
            curr_status = Settings.System.getInt(mcontext.getContentResolver(), "switch_status_bar");
            if (status == curr_status) {
                return true;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    //启动或停止系统服务，0为停止
    public void ctlSystemService(String name, final int state) {
        Runtime runtime = Runtime.getRuntime();
        try {
            // Only 0 stops the service; any other state, negative values included, starts it.
            if (0 == state) {
                // exec returns once the setprop process starts, without waiting for it or reading
                // its exit status, so a failed property change is not reported. Only an
                // IOException from launching the process is caught.
                runtime.exec("setprop ctl.stop " + name);
            } else {
                runtime.exec("setprop ctl.start " + name);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //安装应用
    public void silentInstall(String path) {
        File file = new File(path);
        if (!file.exists()) {
            Log.e(TAG, "silentInstall " + path + " is not exists!");
            return;
        }

        Uri packageUri = Uri.fromFile(file);
        PackageManager pManager = mcontext.getPackageManager();
        // Parses the archive's manifest; a file that is not a readable package gives null, and the
        // method returns without installing or logging.
        PackageInfo mPackageInfo = pManager.getPackageArchiveInfo(path,
                PackageManager.GET_ACTIVITIES);
        if (null != mPackageInfo) {
            String packageName = mPackageInfo.applicationInfo.packageName;
            int forwardLockValue = 0;
            try {
                // An installed package switches the install to replace mode. When none exists,
                // getPackageInfo throws, so forwardLockValue stays 0 and a fresh install is
                // requested.
                PackageInfo info = pManager.getPackageInfo(packageName,
                        PackageManager.GET_UNINSTALLED_PACKAGES);
                if (info != null) {
                    forwardLockValue = PackageManager.INSTALL_REPLACE_EXISTING;
                } else {
                    forwardLockValue = 0;
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "silentInstall NameNotFoundException = " + e.getMessage());
            }

            // Returns at once. The outcome only reaches the log through PackageInstallObserver.
            // installPackage and IPackageInstallObserver are vendor framework members, reached by
            // reflection; a host without them only logs.
            PackageInstallObserver observer = new PackageInstallObserver();
            try {
                Class<?> observerClass = Class.forName("android.content.pm.IPackageInstallObserver");
                // The dynamic proxy implements the observer interface without compiling against
                // it. It forwards only packageInstalled, with its name and code arguments, and
                // returns null for every other method.
                Object proxy = Proxy.newProxyInstance(observerClass.getClassLoader(), new Class<?>[]{observerClass},
                        (p, method, args) -> {
                            if (method.getName().equals("packageInstalled")) {
                                observer.packageInstalled((String) args[0], (Integer) args[1]);
                            }
                            return null;
                        });
                // Looks the method up by its exact signature; a missing method, a refused call or
                // a failure inside installPackage all land in the catch below.
                PackageManager.class.getMethod("installPackage", Uri.class, observerClass, int.class, String.class)
                        .invoke(pManager, packageUri, proxy, forwardLockValue, packageName);
            } catch (Exception e) {
                Log.e(TAG, "silentInstall installPackage unavailable: " + e);
            }
        }
    }

    //卸载应用
    public void silentDelete(String appPkgName) {
        PackageManager pManager = mcontext.getPackageManager();
        try {
            // 检查包是否已存在
            PackageInfo info = null;
            // A package that is not installed makes getPackageInfo throw, and the catch below logs
            // it, so the null branch is only a fallback.
            info = pManager.getPackageInfo(appPkgName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            if (null == info) {
                return;
            }
            String appLabel = null;
            // The label loaded here goes into the observer. The deletePackage call below, with
            // flag 0, returns before removal ends, and its outcome reaches only the log.
            appLabel = info.applicationInfo.loadLabel(pManager).toString();

            /**return code:1 == success;*/
            pManager.deletePackage(appPkgName, new PackageDeleteObserver(appLabel), 0);
            return;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "silentRemove NameNotFoundException = " + e.getMessage());
            return;
        }
    }

    //静态网络配置
    public void setEthernetStaticIP(String ip, String gateway, String dns1, String dns2, String subnetMask) {
        // Reorders the arguments: Ethernet.setEthAddr takes the mask second and the gateway third,
        // unlike this method's order.
        Ethernet.setEthAddr(mcontext, ip, subnetMask, gateway, dns1, dns2);
    }

    public String getEthernetStaticIP() {
        return Ethernet.getEthIpAddress(mcontext);
    }

    //关机
    public void shutDown(boolean confirm, String reason, boolean wait) {
        // Both power methods need the caller to hold the platform reboot permission, otherwise
        // PowerManager throws a SecurityException.
        PowerManager powerManager = (PowerManager) mcontext.getSystemService(Context.POWER_SERVICE);
        powerManager.shutdown(confirm, reason, wait);
    }

    //重启
    public void reboot(String reason) {
        PowerManager powerManager = (PowerManager) mcontext.getSystemService(Context.POWER_SERVICE);
        powerManager.reboot(reason);
    }

    //系统校时
    public void setTime(Calendar date) {
        long when = date.getTimeInMillis();//获取到设置的时间
        // A time whose seconds reach Integer.MAX_VALUE is ignored without error: 2147483647000 ms
        // divides to 2147483647 and fails the test, while 2147483646999 ms passes.
        if (when / 1000 < Integer.MAX_VALUE) {
            // Earlier times, negative ones included, are raised to 1194220800000 ms, so a Calendar
            // at epoch 0 sets the clock to that value.
            when = Math.max(when, 1194220800000L);
            AlarmManager alarm = (AlarmManager) mcontext.getSystemService(Context.ALARM_SERVICE);
            // Setting the clock needs the platform time-setting permission; without it
            // AlarmManager throws.
            alarm.setTime(when);//设置系统时间
        }
    }

    //定时关机 1为开
    public void setPowerOffTime(Calendar date, int state) {
        Intent intent = new Intent("android.intent.action.ACTION_REQUEST_SHUTDOWN");
        // Request code 0 and an equal intent make every call refer to the same pending shutdown,
        // and FLAG_CANCEL_CURRENT replaces any earlier PendingIntent object.
        PendingIntent mPowerOffIntent = PendingIntent.getActivity(mcontext, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager am = (AlarmManager) mcontext.getSystemService(Context.ALARM_SERVICE);
        long mRTC_POWEROFF_WAKEUP_time = date.getTimeInMillis();
        // Always cancels the previous alarm first, so state 1 reschedules to the new time and any
        // other state only turns the timed shutdown off.
        am.cancel(mPowerOffIntent);
        // RTC alarms do not wake a sleeping device; the shutdown request fires when the device
        // next wakes.
        if (state == 1)
            am.set(AlarmManager.RTC, mRTC_POWEROFF_WAKEUP_time, mPowerOffIntent);
    }

    public int setPowerOnTime(Calendar date, int state) {
        return WatchDogNative.setPowerOnTime(date.getTimeInMillis(), state);
    }

    //看门狗
    public int watchDogEnable(int timeout, int mode) {
        return WatchDogNative.WatchDogEnable(timeout, mode);
    }

    public int feedWatchDog() {
        return WatchDogNative.FeedWatchDog();
    }

    public String GetEthMacAddress() {
        return Ethernet.getEthMacAddress(mcontext);
    }

    public String GetWifiMacAddress() {
        return Ethernet.getWifiMacAddress(mcontext);
    }

    /**
     * 获取ETH信息
     */
    public EthernetInfo GetEthernetInfo() {
        return Ethernet.getEthernetInfo(mcontext);
    }

    /**
     * 设置ETH信息
     */
    public void SetEthernetInfo(EthernetInfo mEthernetInfo) {
        Ethernet.setEthernetInfo(mcontext, mEthernetInfo);
    }

    /**
     * 设置ETH为动态IP/DHCP
     */
    public void SetEthernetDhcp() {
        Ethernet.setEthernetDhcp(mcontext);
    }

    /**
     * 设置以太网使能
     */
    public void SetEthernetEnable(boolean enable) {
        Ethernet.setEthernetEnable(mcontext, enable);
    }

    /**
     * 设置4G使能
     */
    public void Set4gEnable(boolean enable) {
        Ethernet.set4gEnable(mcontext, enable);
    }

    /**
     * 获取以太网连接状态
     */
    public int GetEthConnectState() {
        return Ethernet.getEthConnectState(mcontext);
    }

    /**
     * 获取4G数据打开状态
     */
    public int Get4GDataState() {
        return Ethernet.get4GDataState(mcontext);
    }


    //安装回调
    class PackageInstallObserver {
        public void packageInstalled(String packageName, int returnCode) {
            // Compares against INSTALL_SUCCEEDED; every other return code is logged as a failure,
            // without the code itself.
            if (returnCode == PackageManager.INSTALL_SUCCEEDED) {
                Log.i(TAG, String.format("<%s>  install success", packageName));
            } else {
                Log.i(TAG, String.format("<%s>  install fail", packageName));
            }
        }
    }

    //卸载回调
    class PackageDeleteObserver extends IPackageDeleteObserver.Stub {
        private String mAppName = null;

        public PackageDeleteObserver(String appName) {
            mAppName = appName;
        }

        @Override
        public void packageDeleted(String packageName, int returnCode) {
            // Any code other than DELETE_SUCCEEDED is logged as a failure, again without the
            // numeric code.
            if (returnCode == PackageManager.DELETE_SUCCEEDED) {
                Log.i(TAG, String.format("<%s>  delete success", packageName));
            } else {
                Log.i(TAG, String.format("<%s>  install fail", packageName));
            }
        }
    }
}
