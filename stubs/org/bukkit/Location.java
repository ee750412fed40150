// Stand-in for the Bukkit server API: a point in a world.
package org.bukkit;

public class Location
{
    private final World world;
    private final double x;
    private final double y;
    private final double z;

    public Location(World world, double x, double y, double z)
    {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public String toString()
    {
        return world.getName() + " " + x + " " + y + " " + z;
    }
}
