/*
 * Counts boosters down once a second with repeating Bukkit tasks that read and decrement the Time
 * entries MultiManager keeps in the data config. Each task stops itself when its booster is turned
 * off or runs out. Only when a booster runs out does the task reset the entry and announce it.
 */
package me.dev.faresmahdi.skycoins;

import me.dev.faresmahdi.skycoins.Configuration.ConfigData;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Runnables
{
    /**
     * Runs on the main thread every 20 ticks (about one second), starting with no delay. The
     * checks go in order: turned off, expired, then offline.
     */
    public void playerMultiRunner(Player player)
    {
        new BukkitRunnable()
        {
            @Override
            public void run()
            {
                // Status is read again on each run, so any write of false ends this task on its
                // next run.
                if(!MultiManager.isPlayerMultiOn(player))
                {
                    cancel();
                    return;
                }

                // A booster applied with 3 seconds is decremented on the runs at ticks 0, 20 and
                // 40, reaching 0. It is reset on the fourth run.
                if(MultiManager.getCurrentPlayerTime(player) <= 0)
                {
                    MultiManager.setDefaultPlayer(player);
                    player.sendMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &aYour multiplier has expired and set back to &c1.0!"));
                    cancel();
                    return;
                }

                // An offline player ends the task but leaves Status and the remaining Time stored,
                // so the countdown halts instead of expiring.
                if(!player.isOnline())
                {
                    cancel();
                    return;
                }

                MultiManager.updatePlayerTime(player);
            }
        }.runTaskTimer(SkyCoins.getInstance(), 0, 20);
    }

    public void serverMultiRunner()
    {
        new BukkitRunnable()
        {
            @Override
            public void run()
            {
                if(!MultiManager.isServerMultiOn())
                {
                    cancel();
                    return;
                }

                // This task has no online check, so the server booster counts down regardless of
                // who is connected.
                if(MultiManager.getCurrentServerTime() <= 0)
                {
                    MultiManager.setDefaultServer();
                    Bukkit.broadcastMessage(TextUtil.colorNoPlaceholder(ConfigData.getPrefix() + " &aServer multiplier has expired and set back to &c1.0!"));
                    cancel();
                    return;
                }

                MultiManager.updateServerTime();
            }
        }.runTaskTimer(SkyCoins.getInstance(), 0, 20);
    }
}
