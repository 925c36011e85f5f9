// Stand-in for the Bukkit API: a player who holds the permissions it is given and prints what it is sent.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Arrays;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final PrintStream out;
    private final String[] permissions;

    public Player(PrintStream out, String... permissions) {
        this.out = out;
        this.permissions = permissions;
    }

    @Override
    public void sendMessage(String message) {
        out.println(message);
    }

    @Override
    public boolean hasPermission(String name) {
        // Case-sensitive here; Bukkit lowercases permission names.
        return Arrays.asList(permissions).contains(name);
    }
}
