// Stand-in for the Tencent open SDK's SystemUtils (outside code): only compareVersion, a dotted
// version comparison. Written from the app's callers (BLEService, MainActivity, VersionActivity,
// DeviceManagerActivity), which compare firmware versions such as "1.05" and "2.12".
package com.tencent.open.utils;

public class SystemUtils {

    /**
     * Compares two dotted versions part by part, numerically where both parts are numbers
     * ("1.05" < "1.10", "1.5" == "1.05"), else as text; a missing part counts as 0 ("1.0" ==
     * "1"). A null or empty version is lowest; two of them are equal.
     *
     * @return > 0 when v1 is newer, 0 when equal, < 0 when v2 is newer
     */
    public static int compareVersion(String v1, String v2) {
        boolean empty1 = v1 == null || v1.isEmpty();
        boolean empty2 = v2 == null || v2.isEmpty();
        if (empty1 || empty2) {
            return empty1 == empty2 ? 0 : (empty1 ? -1 : 1);
        }
        String[] parts1 = v1.split("\\.");
        String[] parts2 = v2.split("\\.");
        int n = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < n; i++) {
            String p1 = i < parts1.length ? parts1[i].trim() : "0";
            String p2 = i < parts2.length ? parts2[i].trim() : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(p1), Long.parseLong(p2));
            } catch (NumberFormatException e) {
                c = p1.compareTo(p2);
            }
            if (c != 0) {
                return Integer.signum(c);
            }
        }
        return 0;
    }
}
