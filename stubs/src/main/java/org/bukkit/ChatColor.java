// Stand-in for the Paper 1.21 API: only the members PrayerTimeAnnouncer calls (see README).
package org.bukkit;

public enum ChatColor {
    /**
     * Only three of Bukkit's ChatColor constants exist in this stub.
     */
    YELLOW('e'), GREEN('a'), AQUA('b');

    private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx";
    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "§" + code; }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && CODES.indexOf(chars[i + 1]) >= 0) {
                chars[i] = '§';
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }
}
