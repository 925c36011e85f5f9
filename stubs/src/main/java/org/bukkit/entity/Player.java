// Stand-in for the Bukkit API: a player who holds the permissions it is given and prints what it is sent.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final PrintStream out;
    private final List<String> permissions;

    public Player(PrintStream out, String... permissions) {
        this.out = out;
        this.permissions = Arrays.asList(permissions);
    }

    @Override
    public void sendMessage(String message) {
        out.println(message);
    }

    @Override
    public boolean hasPermission(String name) {
        return permissions.contains(name);
    }
}
