// Stand-in for the Bukkit server: players, one world, events, a scheduler driven by ticks, and one
// output where every message is printed with who got it.
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server
{
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final World world = new World(this, "world");
    // Each task's next tick and period.
    private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
    private long currentTick;

    public Server(PrintStream out)
    {
        this.out = out;
    }

    public void print(String line)
    {
        out.println(line);
    }

    public PluginManager getPluginManager()
    {
        return pluginManager;
    }

    /** Replaces the player object kept under that name, as a server makes a new one on each join. */
    public void addPlayer(Player player)
    {
        players.put(player.getName().toLowerCase(), player);
    }

    public Player getPlayer(String name)
    {
        Player player = players.get(name.toLowerCase());
        return player != null && player.isOnline() ? player : null;
    }

    public Collection<Player> getOnlinePlayers()
    {
        return players.values().stream().filter(Player::isOnline).toList();
    }

    public World getWorld(String name)
    {
        return world.getName().equals(name) ? world : null;
    }

    public void broadcastMessage(String message)
    {
        print("[broadcast] " + message);
    }

    public void schedule(Runnable task, long delay, long period)
    {
        tasks.put(task, new long[]{currentTick + delay, period});
    }

    public void cancel(Runnable task)
    {
        tasks.remove(task);
    }

    /** One tick of 50 ms: runs every task that is due. */
    public void tick()
    {
        currentTick++;
        for (Map.Entry<Runnable, long[]> task : new ArrayList<>(tasks.entrySet())) {
            if (tasks.containsKey(task.getKey()) && task.getValue()[0] <= currentTick) {
                task.getValue()[0] += task.getValue()[1];
                task.getKey().run();
            }
        }
    }
}
