// Stand-in for XUtil's ShellUtils (library not served): runs a shell command through blankj's ShellUtils.
package com.xuexiang.xutil.common;

public final class ShellUtils {

    private ShellUtils() {
    }

    /**
     * Returns blankj's CommandResult, not XUtil's own result type.
     */
    public static com.blankj.utilcode.util.ShellUtils.CommandResult execCommand(String command, boolean isRoot) {
        return com.blankj.utilcode.util.ShellUtils.execCmd(command, isRoot);
    }
}
