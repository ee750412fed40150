// Stand-in for the Bukkit server API: a world; an item dropped in it is printed with where it lies.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class World
{
    private final Server server;
    private final String name;

    public World(Server server, String name)
    {
        this.server = server;
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void dropItemNaturally(Location location, ItemStack item)
    {
        server.print("[drop] " + item.getType() + " x" + item.getAmount() + " at " + location);
    }
}
