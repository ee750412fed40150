// Stand-in for the Bukkit server API: a task that the server runs on its ticks, on its main thread.
package org.bukkit.scheduler;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable
{
    private Server server;

    /** Runs first after delay ticks, then every period ticks; a tick is 50 ms. */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period)
    {
        server = plugin.getServer();
        server.schedule(this, delay, period);
    }

    public void cancel()
    {
        server.cancel(this);
    }
}
