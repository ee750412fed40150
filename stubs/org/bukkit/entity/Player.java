// Stand-in for the Bukkit server API: an online player. Its UUID comes from its name, so it stays
// the same across restarts; an operator holds every permission; every player stands at the spawn.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender
{
    private final Server server;
    private final String name;
    private final boolean playedBefore;
    private final PlayerInventory inventory = new PlayerInventory();
    private boolean online = true;
    private boolean op;

    public Player(Server server, String name, boolean playedBefore)
    {
        super(EntityType.PLAYER, null);
        this.server = server;
        this.name = name;
        this.playedBefore = playedBefore;
    }

    @Override
    public String getName()
    {
        return name;
    }

    public UUID getUniqueId()
    {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** A player who has left gets nothing. */
    @Override
    public void sendMessage(String message)
    {
        if (online)
            server.print("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission)
    {
        return op;
    }

    public void setOp(boolean op)
    {
        this.op = op;
    }

    public boolean isOnline()
    {
        return online;
    }

    public void quit()
    {
        online = false;
    }

    public boolean hasPlayedBefore()
    {
        return playedBefore;
    }

    public PlayerInventory getInventory()
    {
        return inventory;
    }

    public World getWorld()
    {
        return server.getWorld("world");
    }

    public Location getLocation()
    {
        return new Location(getWorld(), 0, 64, 0);
    }
}
