// Stand-in for the real Bukkit API (stubs/): only what the Drugs plug-in calls, not Bukkit itself.
package org.bukkit.command;

public interface CommandSender {

    String getName();

    void sendMessage(String message);
}
