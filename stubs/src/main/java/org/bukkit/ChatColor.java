// Stand-in for the Bukkit API: the chat formats ArchonSpawners uses, each printing as its section-sign code.
package org.bukkit;

public enum ChatColor {
    RED('c'), GRAY('7'), DARK_GRAY('8'), GREEN('a'), BOLD('l');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
