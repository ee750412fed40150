// Stand-in for the Bukkit server API, which no registry here serves: the static entry to the running server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public final class Bukkit
{
    private static Server server;

    public static Server getServer()
    {
        return server;
    }

    public static void setServer(Server server)
    {
        Bukkit.server = server;
    }

    public static Player getPlayer(String name)
    {
        return server.getPlayer(name);
    }

    public static Collection<Player> getOnlinePlayers()
    {
        return server.getOnlinePlayers();
    }

    public static void broadcastMessage(String message)
    {
        server.broadcastMessage(message);
    }
}
